/*
 * Stand-in for the Paper server API: the server's worlds, plug-in manager and scheduler, and the
 * stream on which the host shows what its player sees and hears.
 */
package org.bukkit;

import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {

    private final Map<String, World> worlds = new HashMap<>();
    private final PluginManager      pluginManager = new PluginManager();
    private final BukkitScheduler    scheduler     = new BukkitScheduler();
    private final PrintStream        out;

    public Server(PrintStream out, String... worldNames) {
        this.out = out;
        for (String name : worldNames) worlds.put(name, new World(name));
    }

    public World getWorld(String name) { return worlds.get(name); }
    public PluginManager getPluginManager() { return pluginManager; }
    public BukkitScheduler getScheduler() { return scheduler; }
    public PrintStream getOut() { return out; }
}
