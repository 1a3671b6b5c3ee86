/*
 * Stand-in for the Paper server API: an object whose @EventHandler methods receive events.
 */
package org.bukkit.event;

public interface Listener {
}
