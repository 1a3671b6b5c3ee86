/*
 * Stand-in for the Paper server: the host's part. It loads a plug-in jar as a server does
 * (plugin.yml, main class, data folder plugins/<name>/, declared commands, onEnable), has the worlds
 * "world" and "world_nether" and one player, Steve, at 0 64 0 in "world", and takes input lines:
 *   /<command> [args]        the player runs a command
 *   console <command> [args] the console runs it
 *   tab /<command> [args]    the player's tab completions for the last word
 *   click <raw slot>         a click in the player's open menu
 *   move <x> <y> <z> [world] moves the player
 *   wait <seconds>           runs the scheduler for seconds x 20 ticks
 *   perm <node>              gives the player a permission
 *   quit, join               logs the player out and back in
 *   stop                     disables the plug-in and ends; so does the end of the input
 * What the player sees and hears is printed by the Player.
 */
package org.bukkit.standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {

    private final Server                     server;
    private final Player                     player;
    private final CommandSender              console;
    private final PrintStream                out;
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final JavaPlugin                 plugin;

    /** Loads the plug-in from its jar (or classes folder) and enables it, with workDir as the server's folder. */
    public StandInServer(File pluginJar, File workDir, PrintStream out) throws Exception {
        this.out = out;
        server = new Server(out, "world", "world_nether");
        Bukkit.setServer(server);
        player = new Player("Steve", new Location(server.getWorld("world"), 0, 64, 0, 0, 0), out);
        console = message -> out.println("[console] " + Player.plain(message));

        URLClassLoader loader = new URLClassLoader(new URL[]{pluginJar.toURI().toURL()}, StandInServer.class.getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) { description = new Yaml().load(in); }
        String name = (String) description.get("name");
        if (description.get("commands") instanceof Map<?, ?> declared)
            for (Object command : declared.keySet()) commands.put(String.valueOf(command), new PluginCommand());
        plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader)
                .getDeclaredConstructor().newInstance();
        plugin.init(server, name, new File(workDir, "plugins/" + name), commands, loader);
        plugin.onEnable();
    }

    /** Runs one input line; false once the server has stopped. */
    public boolean handle(String line) {
        String[] words = line.trim().split("\\s+");
        String[] rest = Arrays.copyOfRange(words, 1, words.length);
        switch (words[0]) {
            case "" -> { }
            case "console" -> command(console, rest);
            case "tab" -> tab(rest);
            case "click" -> click(Integer.parseInt(words[1]));
            case "move" -> move(words);
            case "wait" -> {
                for (long t = Math.round(Double.parseDouble(words[1]) * 20); t > 0; t--) server.getScheduler().tick();
            }
            case "perm" -> player.addPermission(words[1]);
            case "quit" -> {
                player.closeInventory();
                player.setOnline(false);
                out.println(player.getName() + " left the game");
            }
            case "join" -> {
                player.setOnline(true);
                out.println(player.getName() + " joined the game");
            }
            case "stop" -> { stop(); return false; }
            default -> {
                if (words[0].startsWith("/")) {
                    words[0] = words[0].substring(1);
                    command(player, words);
                } else {
                    out.println("Unknown input: " + line);
                }
            }
        }
        return true;
    }

    public void stop() { plugin.onDisable(); }

    private void command(CommandSender sender, String[] words) {
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) sender.sendMessage("Unknown command.");
        else command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    private void tab(String[] words) {
        String label = words[0].substring(1);
        PluginCommand command = commands.get(label.toLowerCase());
        // With nothing typed after the label, the word being completed is the empty first argument.
        String[] args = words.length > 1 ? Arrays.copyOfRange(words, 1, words.length) : new String[]{""};
        List<String> completions = command == null ? List.of() : command.tabComplete(player, label, args);
        out.println("[tab] " + String.join(", ", completions));
    }

    private void move(String[] words) {
        Location at = player.getLocation();
        player.moveTo(new Location(words.length > 4 ? server.getWorld(words[4]) : at.getWorld(),
                Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]),
                at.getYaw(), at.getPitch()));
    }

    private void click(int rawSlot) {
        if (player.getOpenInventory() == null) { out.println("[no menu open]"); return; }
        InventoryClickEvent event = new InventoryClickEvent(player.getOpenInventory(), rawSlot);
        server.getPluginManager().callEvent(event);
        if (!event.isCancelled()) out.println("[click not cancelled]");
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.err.println("usage: java -jar paper-api-standin-1.0.jar <plug-in jar>");
            System.exit(2);
        }
        StandInServer host = new StandInServer(new File(args[0]), new File("."), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            // Piped input is echoed, so that the output reads as a transcript.
            if (System.console() == null) System.out.println("> " + line);
            try {
                if (!host.handle(line)) return;
            } catch (RuntimeException e) {
                System.out.println("[error] " + e);
            }
        }
        host.stop();
    }
}
