/*
 * Stand-in for the Paper server API: the sounds that ThinkHomes plays.
 */
package org.bukkit;

public enum Sound {
    BLOCK_NOTE_BLOCK_BASS,
    BLOCK_NOTE_BLOCK_PLING,
    BLOCK_NOTE_BLOCK_HAT,
    ENTITY_ENDERMAN_TELEPORT
}
