/*
 * Bukkit plugin entry point. On enable it builds the rank and home managers, binds /home, /sethome
 * and /delhome to executors that also handle tab completion, and registers the GUI listener.
 * Commands and listeners receive this plugin object and reach the shared managers through its
 * getters. On disable every home is saved.
 */
package me.lanvilio.thinkHomes;

import me.lanvilio.thinkHomes.commands.DelHomeCommand;
import me.lanvilio.thinkHomes.commands.HomeCommand;
import me.lanvilio.thinkHomes.commands.SetHomeCommand;
import me.lanvilio.thinkHomes.listeners.GuiListener;
import me.lanvilio.thinkHomes.managers.HomeManager;
import me.lanvilio.thinkHomes.managers.RankManager;

import org.bukkit.plugin.java.JavaPlugin;

public class ThinkHomes extends JavaPlugin {

    /**
     * Set at the start of onEnable, so getInstance returns null until the plugin has been enabled.
     */
    private static ThinkHomes instance;
    private HomeManager homeManager;
    private RankManager rankManager;

    @Override
    public void onEnable() {
        instance = this;

        // Save default config if not present
        saveDefaultConfig();

        // Init managers
        rankManager  = new RankManager(this);
        homeManager  = new HomeManager(this);

        // Register commands
        HomeCommand homeCmd = new HomeCommand(this);
        // Each command name must be declared in the plugin descriptor for getCommand to find it;
        // one object serves as both executor and tab completer.
        getCommand("home").setExecutor(homeCmd);
        getCommand("home").setTabCompleter(homeCmd);

        SetHomeCommand setHomeCmd = new SetHomeCommand(this);
        getCommand("sethome").setExecutor(setHomeCmd);
        getCommand("sethome").setTabCompleter(setHomeCmd);

        DelHomeCommand delHomeCmd = new DelHomeCommand(this);
        getCommand("delhome").setExecutor(delHomeCmd);
        getCommand("delhome").setTabCompleter(delHomeCmd);

        // Register GUI listener
        getServer().getPluginManager().registerEvents(new GuiListener(this), this);

        getLogger().info("ThinkHomes enabled!");
    }

    @Override
    public void onDisable() {
        // Save all homes on disable so no data is lost
        homeManager.saveAll();
        getLogger().info("ThinkHomes disabled.");
    }

    public static ThinkHomes getInstance() { return instance; }
    public HomeManager getHomeManager() { return homeManager; }
    public RankManager getRankManager() { return rankManager; }
}
