/*
 * Handles /home: with no argument it opens the homes inventory sized to the player's rank limit.
 * Otherwise it looks up the named home and starts a teleport warmup through the home manager. The
 * warmup check stops a player from stacking a second teleport while one is pending. Tab completion
 * works the same as in the other home commands.
 */
package me.lanvilio.thinkHomes.commands;

import java.util.ArrayList;
import java.util.List;

import me.lanvilio.thinkHomes.ThinkHomes;
import me.lanvilio.thinkHomes.gui.HomeGuiManager;
import me.lanvilio.thinkHomes.managers.HomeManager;
import me.lanvilio.thinkHomes.models.Home;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class HomeCommand implements CommandExecutor, TabCompleter {

    private final ThinkHomes plugin;

    public HomeCommand(ThinkHomes plugin) { this.plugin = plugin; }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage("§cIn-game only.");
            return true;
        }

        HomeManager hm = plugin.getHomeManager();

        // No args → open GUI
        if (args.length == 0) {
            // The rank limit decides how many of the five GUI slots are usable rather than locked.
            int maxHomes = plugin.getRankManager().getMaxHomes(player);
            player.openInventory(HomeGuiManager.buildGui(player, hm, maxHomes));
            return true;
        }

        Home home = hm.getHome(player, args[0]);

        if (home == null) {
            player.sendMessage("§7Home §b" + args[0] + " §7does not exist.");
            return true;
        }

        // Checked after the lookup, so an unknown name is still reported while a warmup is
        // running.
        if (hm.isInWarmup(player)) {
            player.sendMessage("§7You are already being teleported!");
            return true;
        }

        // Uses the stored home's name rather than the typed argument, so the message shows the
        // name as it was saved.
        player.sendMessage("§7Teleporting to home §b" + home.getName() + "§7... Don't move!");
        hm.startWarmup(player, home);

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
