/*
 * Stand-in for the Paper server API: the base of a plug-in's main class. The host creates it and
 * hands it its server, data folder, declared commands and jar through init, before onEnable.
 */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * Keeps what init hands it and serves it back; init's logger prints each record with level and
 * plug-in name to the server's output.
 */
public abstract class JavaPlugin implements Plugin {

    private Server                     server;
    private File                       dataFolder;
    private Map<String, PluginCommand> commands;
    private URLClassLoader             jar;
    private Logger                     logger;
    private FileConfiguration          config;

    public final void init(Server server, String name, File dataFolder, Map<String, PluginCommand> commands, URLClassLoader jar) {
        this.server = server;
        this.dataFolder = dataFolder;
        this.commands = commands;
        this.jar = jar;
        logger = Logger.getAnonymousLogger();
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override public void publish(LogRecord r) { server.getOut().println("[" + r.getLevel() + "] [" + name + "] " + r.getMessage()); }
            @Override public void flush() {}
            @Override public void close() {}
        });
    }

    public void onEnable() {}
    public void onDisable() {}

    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (file.exists()) return;
        URL resource = jar.findResource("config.yml");
        try (InputStream in = resource.openStream()) {
            dataFolder.mkdirs();
            Files.copy(in, file.toPath());
        } catch (IOException e) {
            logger.severe("Could not save config.yml: " + e.getMessage());
        }
    }

    /**
     * Unlike Paper, which sets defaults from the jar's config.yml, this stub loads only the saved
     * file.
     */
    public FileConfiguration getConfig() {
        if (config == null) config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        return config;
    }

    public File getDataFolder() { return dataFolder; }
    public Logger getLogger() { return logger; }
    public Server getServer() { return server; }
    public PluginCommand getCommand(String name) { return commands.get(name); }
}
