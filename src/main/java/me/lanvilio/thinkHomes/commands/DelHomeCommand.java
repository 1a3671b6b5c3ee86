/*
 * Handles /delhome: it rejects non-player senders, requires a name, asks the home manager to
 * delete that home, and reports the outcome by chat, a note-block sound and, on success, an
 * action-bar message. Tab completion offers the player's stored home names.
 */
package me.lanvilio.thinkHomes.commands;

import java.util.ArrayList;
import java.util.List;

import me.lanvilio.thinkHomes.ThinkHomes;
import me.lanvilio.thinkHomes.managers.MessageManager;

import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class DelHomeCommand implements CommandExecutor, TabCompleter {

    private final ThinkHomes plugin;

    public DelHomeCommand(ThinkHomes plugin) { this.plugin = plugin; }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage("§cIn-game only.");
            return true;
        }

        if (args.length == 0) {
            player.sendMessage("§7Usage: /delhome <name>");
            return true;
        }

        String name = args[0];

        // Only the first argument is used and extra words are ignored, so "/delhome a b" deletes
        // "a".
        boolean deleted = plugin.getHomeManager().deleteHome(player, name);

        if (!deleted) {
            player.sendMessage("§7Home §b" + name + " §7does not exist.");
            // Both outcomes play the same bass note: pitch 0.5 marks failure and 0.8 marks
            // success.
            player.playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1f, 0.5f);
        } else {
            player.sendMessage("§7Home §b" + name + " §7has been deleted.");
            player.playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1f, 0.8f);
            MessageManager.sendActionBar(player, "§cHome §b" + name + " §cdeleted.");
        }

        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command cmd, String alias, String[] args) {
        if (!(sender instanceof Player p) || args.length != 1) return List.of();

        List<String> out = new ArrayList<>();
        // Stored names are lower-cased and so is the typed prefix, so typing "Ba" offers "base" for
        // a home set as "Base".
        plugin.getHomeManager().getHomes(p).keySet().stream()
                .filter(n -> n.startsWith(args[0].toLowerCase()))
                .forEach(out::add);

        return out;
    }
}
