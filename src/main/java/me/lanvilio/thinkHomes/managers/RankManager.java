package me.lanvilio.thinkHomes.managers;

import java.util.HashMap;
import java.util.Map;

import me.lanvilio.thinkHomes.ThinkHomes;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

/**
 * Reads rank-based home limits from config.yml.
 * Checks permissions against configured ranks and returns the highest matching limit.
 *
 * config.yml format:
 *   default-homes: 3
 *   ranks:
 *     member:
 *       permission: group.member
 *       homes: 9
 *     vip:
 *       permission: group.vip
 *       homes: 18
 */
public class RankManager {

    private final ThinkHomes plugin;
    private final Map<String, Integer> rankLimits = new HashMap<>();
    private int defaultLimit;

    public RankManager(ThinkHomes plugin) { this.plugin = plugin; reload(); }

    public void reload() {
        rankLimits.clear();
        // Defaults to 2 when default-homes is absent, and the result is never lower than this.
        defaultLimit = plugin.getConfig().getInt("default-homes", 2);
        ConfigurationSection s = plugin.getConfig().getConfigurationSection("ranks");
        if (s == null) return;
        for (String key : s.getKeys(false))
            rankLimits.put(
                    s.getString(key + ".permission", "group." + key),
                    s.getInt(key + ".homes", defaultLimit)
            );
    }

    /**
     * Returns the highest limit among all matching ranks, so holding several ranks never lowers
     * the limit.
     */
    public int getMaxHomes(Player player) {
        int max = defaultLimit;
        for (Map.Entry<String, Integer> e : rankLimits.entrySet())
            if (player.hasPermission(e.getKey()))
                max = Math.max(max, e.getValue());
        return max;
    }
}
