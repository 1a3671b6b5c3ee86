package me.lanvilio.thinkHomes.managers;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.lanvilio.thinkHomes.ThinkHomes;
import me.lanvilio.thinkHomes.models.Home;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitTask;

/**
 * Handles all home data: storage, persistence, warmup teleportation
 * and movement cancellation.
 *
 * Warmup sequence when player clicks a home:
 *   1. Save starting location
 *   2. Show countdown: "Teleporting in 3... 2... 1..." (one tick per second)
 *   3. After warmupSeconds seconds: teleport to home + play sound
 *   4. During the countdown, any movement cancels the teleport
 */
public class HomeManager {

    private final ThinkHomes plugin;

    // All home data: player UUID -> (home name -> Home)
    private final Map<UUID, Map<String, Home>> homes = new HashMap<>();

    // Active scheduler tasks during warmup
    private final Map<UUID, BukkitTask> warmupTasks   = new HashMap<>();
    private final Map<UUID, BukkitTask> countdownTasks = new HashMap<>();

    // Where each player was when they started warming up
    private final Map<UUID, Location> warmupLocs = new HashMap<>();

    private final int warmupSeconds;

    private final File dataFile;
    private FileConfiguration dataConfig;

    public HomeManager(ThinkHomes plugin) {
        this.plugin = plugin;
        // Defaults to 3 seconds; the teleport delay is this value times 20 ticks.
        warmupSeconds = plugin.getConfig().getInt("warmup-seconds", 3);
        dataFile = new File(plugin.getDataFolder(), "homes.yml");
        loadAll();
    }

    // PERSISTENCE

    private void loadAll() {
        // With no file, dataConfig stays null until the first save creates it.
        if (!dataFile.exists()) return;
        dataConfig = YamlConfiguration.loadConfiguration(dataFile);
        for (String uuidStr : dataConfig.getKeys(false)) {
            // A top-level key that is not a valid UUID throws here and stops loading the rest.
            UUID uuid = UUID.fromString(uuidStr);
            Map<String, Home> ph = new HashMap<>();
            ConfigurationSection section = dataConfig.getConfigurationSection(uuidStr);
            if (section == null) continue;
            for (String n : section.getKeys(false)) {
                Home h = Home.deserialize(n, section.getString(n));
                // Keys are stored lowercased so lookups are case-insensitive; entries that fail to
                // deserialize are dropped.
                if (h != null) ph.put(n.toLowerCase(), h);
            }
            homes.put(uuid, ph);
        }
    }

    public void saveAll() {
        // Rebuilds the whole file from memory, discarding anything on disk that is not loaded.
        dataConfig = new YamlConfiguration();
        for (Map.Entry<UUID, Map<String, Home>> e : homes.entrySet())
            for (Map.Entry<String, Home> he : e.getValue().entrySet())
                dataConfig.set(e.getKey() + "." + he.getKey(), he.getValue().serialize());
        try { dataConfig.save(dataFile); }
        catch (IOException ex) { plugin.getLogger().severe("Could not save homes.yml: " + ex.getMessage()); }
    }

    private void savePlayer(UUID uuid) {
        if (dataConfig == null) dataConfig = new YamlConfiguration();
        // Clearing the player's section first makes deleted homes disappear from the file too.
        dataConfig.set(uuid.toString(), null);
        homes.getOrDefault(uuid, new HashMap<>()).forEach((k, v) ->
                dataConfig.set(uuid + "." + k, v.serialize()));
        try { dataConfig.save(dataFile); }
        catch (IOException e) { plugin.getLogger().severe("Could not save homes.yml: " + e.getMessage()); }
    }

    // HOME CRUD

    public Map<String, Home> getHomes(Player p) {
        // For a player with no homes this returns a fresh map, so changes to it are not stored.
        return homes.getOrDefault(p.getUniqueId(), new HashMap<>());
    }

    public Home getHome(Player p, String name) {
        return getHomes(p).get(name.toLowerCase());
    }

    public int getHomeCount(Player p) { return getHomes(p).size(); }

    public boolean setHome(Player p, String name) {
        int max = plugin.getRankManager().getMaxHomes(p);
        Map<String, Home> ph = homes.computeIfAbsent(p.getUniqueId(), k -> new HashMap<>());
        // Overwriting an existing name is always allowed, even at or over the limit.
        if (!ph.containsKey(name.toLowerCase()) && ph.size() >= max) return false;
        // The location is cloned so later movement of the player does not change the stored home.
        ph.put(name.toLowerCase(), new Home(name, p.getLocation().clone()));
        savePlayer(p.getUniqueId());
        return true;
    }

    public boolean deleteHome(Player p, String name) {
        Map<String, Home> ph = homes.get(p.getUniqueId());
        if (ph == null) return false;
        boolean removed = ph.remove(name.toLowerCase()) != null;
        if (removed) savePlayer(p.getUniqueId());
        return removed;
    }

    // WARMUP / TELEPORT

    public boolean isInWarmup(Player p) { return warmupTasks.containsKey(p.getUniqueId()); }

    /**
     * Cancel a pending warmup for this player (called on movement or disconnect).
     */
    public void cancelWarmup(Player p) {
        UUID id = p.getUniqueId();
        BukkitTask warmup = warmupTasks.remove(id);
        if (warmup != null) warmup.cancel();
        BukkitTask countdown = countdownTasks.remove(id);
        if (countdown != null) countdown.cancel();
        warmupLocs.remove(id);
    }

    /**
     * Start the teleport warmup countdown for a player.
     *
     * Two scheduler tasks are used:
     *   - The repeating task ticks every 1 second to show the countdown in the action bar
     *   - The delayed task fires after `warmupSeconds` seconds to actually teleport
     *
     * Both tasks are tracked in maps so they can be cancelled on movement or logout.
     */
    public void startWarmup(Player player, Home home) {
        UUID pid = player.getUniqueId();
        // Cancelling first keeps at most one countdown and one teleport task per player.
        cancelWarmup(player); // clear any previous warmup first
        warmupLocs.put(pid, player.getLocation().clone());

        // Repeating 1-second countdown
        int[] rem = {warmupSeconds}; // array so it can be mutated inside the lambda
        BukkitTask countdown = plugin.getServer().getScheduler().runTaskTimer(plugin, () -> {
            if (!player.isOnline()) { cancelWarmup(player); return; }
            if (hasMoved(player)) {
                cancelWarmup(player);
                player.sendMessage("§cTeleport cancelled — you moved!");
                player.playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1f, 0.5f);
                MessageManager.sendActionBar(player, "§cTeleport cancelled — you moved!");
                return;
            }
            if (rem[0] > 0) {
                // Rising pitch: 0.5, 0.75, 1.0 …
                player.playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_HAT, 0.6f,
                        0.5f + (warmupSeconds - rem[0]) * 0.25f);
                MessageManager.sendActionBar(player,
                        "§3Teleporting to §b§l" + home.getName()
                                + " §3in §b§l" + rem[0] + " §3second" + (rem[0] == 1 ? "" : "s") + "§3... §7(don't move!)");
                // Once rem reaches 0 the timer keeps running, still checking movement, until the
                // teleport task cancels it.
                rem[0]--;
            }
        }, 0L, 20L); // period = 20 ticks = 1 second
        countdownTasks.put(pid, countdown);

        // Delayed task that fires after warmupSeconds seconds to do the actual teleport
        BukkitTask tp = plugin.getServer().getScheduler().runTaskLater(plugin, () -> {
            // Clean up warmup tracking
            warmupTasks.remove(pid);
            // The teleport task cancels the countdown itself, so the countdown never outlives the
            // warmup.
            BukkitTask c = countdownTasks.remove(pid);
            if (c != null) c.cancel();
            // Movement is checked once more here, before the start location is dropped, because the
            // countdown runs only once a second and may not have caught a late move.
            boolean moved = hasMoved(player);
            warmupLocs.remove(pid);

            if (!player.isOnline()) return;
            if (moved) {
                player.sendMessage("§cTeleport cancelled — you moved!");
                player.playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1f, 0.5f);
                return;
            }

            player.teleport(home.getLocation());
            player.playSound(player.getLocation(), Sound.ENTITY_ENDERMAN_TELEPORT, 1f, 1f);
            player.playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_PLING, 1f, 2f);
            player.sendMessage("§7Teleported to home §b" + home.getName() + "§7.");
            MessageManager.sendActionBar(player, "§3§lWelcome home §b§l" + home.getName() + "§3§l!");
        }, warmupSeconds * 20L);
        warmupTasks.put(pid, tp);
    }

    // HELPER FUNCTION: Check if a player moved since their warmup started.
    // A small squared-distance threshold ignores tiny position changes; a world change counts as moving.
    private boolean hasMoved(Player p) {
        Location s = warmupLocs.get(p.getUniqueId());
        // 0.04 is 0.2 blocks squared, so moving more than 0.2 blocks counts; with no saved start
        // location this reports no movement.
        return s != null && (s.getWorld() != p.getLocation().getWorld() || p.getLocation().distanceSquared(s) > 0.04);
    }
}
