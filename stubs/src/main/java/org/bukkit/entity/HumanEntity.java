/*
 * Stand-in for the Paper server API: a human that can click in a menu.
 */
package org.bukkit.entity;

public interface HumanEntity {
}
