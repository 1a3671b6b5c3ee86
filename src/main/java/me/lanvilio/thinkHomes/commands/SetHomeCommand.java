/*
 * Handles /sethome: it validates the name, notes whether a home with that name already exists,
 * then asks the home manager to save the player's position under it. The result is reported by
 * chat, sound and action bar. A false result from setHome is read as the rank limit being reached.
 * The limit from the rank manager appears in both the failure message and the count message.
 */
package me.lanvilio.thinkHomes.commands;

import java.util.ArrayList;
import java.util.List;

import me.lanvilio.thinkHomes.ThinkHomes;
import me.lanvilio.thinkHomes.managers.HomeManager;
import me.lanvilio.thinkHomes.managers.MessageManager;

import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class SetHomeCommand implements CommandExecutor, TabCompleter {

    private final ThinkHomes plugin;

    public SetHomeCommand(ThinkHomes plugin) { this.plugin = plugin; }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage("§cIn-game only.");
            return true;
        }

        if (args.length == 0) {
            player.sendMessage("§7Usage: /sethome <name>");
            return true;
        }

        String name = args[0];

        // Names of exactly 16 characters pass; a 17-character name is refused before any manager
        // call.
        if (name.length() > 16) {
            player.sendMessage("§7Home name must be §b16 §7characters or less.");
            return true;
        }

        HomeManager hm = plugin.getHomeManager();
        int max = plugin.getRankManager().getMaxHomes(player);
        // Must be read before setHome, because afterwards the name exists either way and every
        // save would look like an update.
        boolean overwrite = hm.getHome(player, name) != null;

        boolean success = hm.setHome(player, name);

        if (!success) {
            player.sendMessage("§7You have reached your home limit of §b" + max + "§7. Delete a home first.");
            player.playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1f, 0.5f);
            return true;
        }

        if (overwrite) {
            player.sendMessage("§7Home §b" + name + " §7updated.");
        } else {
            // The count is read after saving, so a player with limit 3 who sets a second home sees
            // "(2/3)".
            player.sendMessage("§7Home §b" + name + " §7set! (" + hm.getHomeCount(player) + "/" + max + ")");
        }

        player.playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_PLING, 1f, 2f);
        MessageManager.sendActionBar(player, "§3§lHome §b§l" + name + " §3§lset!");

        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command cmd, String alias, String[] args) {
        if (!(sender instanceof Player p) || args.length != 1) return List.of();

        List<String> out = new ArrayList<>();
        plugin.getHomeManager().getHomes(p).keySet().stream()
                .filter(n -> n.startsWith(args[0].toLowerCase()))
                .forEach(out::add);

        return out;
    }
}
