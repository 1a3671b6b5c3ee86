/*
 * Stand-in for the Paper server API: the item types that ThinkHomes's menus show.
 */
package org.bukkit;

public enum Material {
    GRAY_STAINED_GLASS_PANE,
    RED_STAINED_GLASS_PANE,
    GREEN_STAINED_GLASS_PANE,
    BLUE_STAINED_GLASS_PANE,
    CYAN_BED,
    GRAY_BED,
    BARRIER,
    RED_DYE,
    GRAY_DYE
}
