/*
 * Stand-in for the Paper server API: a loaded plug-in, as the server's methods take it.
 */
package org.bukkit.plugin;

public interface Plugin {
}
