package me.lanvilio.thinkHomes.managers;

import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.entity.Player;

public class MessageManager {
    // No prefix. Colors added per-message via the color helpers below.
    public static String prefix() { return ""; }

    // Wrap text in aqua, then switch back to gray -- used for home names, highlights, success
    public static String blue(String text) { return "§b" + text + "§7"; }

    // Wrap text in gray -- used for body copy, descriptions, neutral info
    public static String gray(String text) { return "§7" + text; }

    /** Send a message to the player's action bar (above the hotbar). */
    public static void sendActionBar(Player player, String message) {
        // Parses legacy § colour codes into an Adventure component for the action bar.
        player.sendActionBar(LegacyComponentSerializer.legacySection().deserialize(message));
    }
}
