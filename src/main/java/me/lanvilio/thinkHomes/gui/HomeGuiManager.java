/*
 * Builds the four-row homes inventory: a grey background, then five home slots in the second row
 * with an action slot directly beneath each. An index is locked when it is at or above the
 * player's rank limit. Otherwise it shows a stored home with teleport and delete items, or an
 * empty placeholder naming the home it would create.
 */
package me.lanvilio.thinkHomes.gui;

import java.util.ArrayList;
import java.util.List;

import me.lanvilio.thinkHomes.managers.HomeManager;
import me.lanvilio.thinkHomes.models.Home;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class HomeGuiManager {

    public static final String GUI_TITLE = "§3§lYour Homes";

    // Slots
    public static final int[] HOME_SLOTS   = {11, 12, 13, 14, 15};
    /**
     * Each delete slot is its home slot plus 9, which puts it one row lower in a nine-column
     * inventory.
     */
    public static final int[] DELETE_SLOTS = {20, 21, 22, 23, 24};  // perfectly aligned beneath homes

    public static Inventory buildGui(Player player, HomeManager hm, int maxHomes) {
        Inventory gui = Bukkit.createInventory(null, 36, GUI_TITLE);

        // Fill background
        ItemStack grey = make(Material.GRAY_STAINED_GLASS_PANE, "§8 ", null);
        for (int i = 0; i < 36; i++) gui.setItem(i, grey);

        // Homes are placed in the map's iteration order; with more than five homes only the first
        // five can appear.
        List<Home> homeList = new ArrayList<>(hm.getHomes(player).values());

        for (int i = 0; i < 5; i++) {
            // The lock test runs before the home test, so with maxHomes 3, indices 3 and 4 (slots
            // 14, 15, 23 and 24) are locked even if the player has homes that would fill them.
            if (i >= maxHomes) {
                // Locked slot
                gui.setItem(HOME_SLOTS[i], make(Material.BLUE_STAINED_GLASS_PANE,
                        "§3§lLocked", List.of("§7Upgrade your rank to unlock this slot.")));
                gui.setItem(DELETE_SLOTS[i], make(Material.BLUE_STAINED_GLASS_PANE,
                        "§3§lLocked", null));
                continue;
            }

            // The name is shown only on empty slots.
            String autoName = autoName(player, hm, i);

            if (i < homeList.size()) {
                // Occupied home slot
                Home home = homeList.get(i);
                String world = home.getLocation().getWorld() != null
                        ? home.getLocation().getWorld().getName() : "?";
                gui.setItem(HOME_SLOTS[i], make(Material.CYAN_BED, "§b§l" + home.getName(),
                        List.of("§7World: §b" + world, " ", "§7Click to §ateleport§7 home.")));

                // Delete button directly below
                gui.setItem(DELETE_SLOTS[i], make(Material.RED_DYE,
                        "§c§lDelete §7» §b" + home.getName(),
                        List.of("§7Click to §cdelete §7this home.", "§c§lThis cannot be undone!")));
            } else {
                // Empty slot — placeholder shows how to set it
                gui.setItem(HOME_SLOTS[i], make(Material.GRAY_BED, "§7§lEmpty — " + autoName,
                        List.of("§7Click to §aset §b" + autoName + " §7here.")));
                gui.setItem(DELETE_SLOTS[i], make(Material.GRAY_DYE, "§7§lEmpty — " + autoName,
                        List.of("§7Click to §aset §b" + autoName + " §7here.")));
            }
        }

        return gui;
    }

    /**
     * The name an empty slot sets: index 2 gives "home3", or the next free number if that name is
     * taken.
     */
    public static String autoName(Player player, HomeManager hm, int i) {
        int n = i + 1;
        while (hm.getHome(player, "home" + n) != null) n++;
        return "home" + n;
    }

    /**
     * Shared item builder; if the item type has no metadata, the bare item is returned without a
     * name or lore.
     */
    public static ItemStack make(Material mat, String name, List<String> lore) {
        ItemStack item = new ItemStack(mat);
        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            meta.setDisplayName(name);
            if (lore != null) meta.setLore(lore);
            item.setItemMeta(meta);
        }
        return item;
    }
}
