/*
 * Builds a three-row confirmation inventory for deleting one home. Every slot is first filled with
 * a blank grey pane, then the cancel, home info, confirm and back items are placed at fixed slots.
 * The slot numbers and the title prefix are public, so other classes can match clicked positions
 * and titles against them. The title ends with the home's name.
 */
package me.lanvilio.thinkHomes.gui;

import java.util.List;

import me.lanvilio.thinkHomes.models.Home;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class DeleteConfirmGui {

    public static final String GUI_TITLE_PREFIX = "§3§lDelete: ";

    // Slots
    public static final int SLOT_CANCEL  = 10;
    /**
     * In a 27-slot inventory of nine columns, slots 10, 13 and 16 lie in the middle row and 22 is
     * the centre of the bottom row.
     */
    public static final int SLOT_HOME    = 13;
    public static final int SLOT_CONFIRM = 16;
    public static final int SLOT_BACK    = 22;

    public static Inventory buildGui(Home home) {
        Inventory gui = Bukkit.createInventory(null, 27, GUI_TITLE_PREFIX + home.getName());

        ItemStack grey = make(Material.GRAY_STAINED_GLASS_PANE, "§8 ", null);
        for (int i = 0; i < 27; i++) gui.setItem(i, grey);

        // Cancel
        gui.setItem(SLOT_CANCEL, make(Material.RED_STAINED_GLASS_PANE, "§c§lCancel",
                List.of("§7Click to go back.")));

        // Home info
        String world = home.getLocation().getWorld() != null
                ? home.getLocation().getWorld().getName() : "?";
        // A location whose world is null shows "?" instead of a world name.
        gui.setItem(SLOT_HOME, make(Material.CYAN_BED, "§b§l" + home.getName(),
                List.of("§7World: §b" + world, " ", "§c§lAre you sure you want to delete this?")));

        // Confirm
        gui.setItem(SLOT_CONFIRM, make(Material.GREEN_STAINED_GLASS_PANE, "§a§lConfirm Delete",
                List.of("§7Delete home §b" + home.getName() + "§7.", "§c§lThis cannot be undone!")));

        // Back
        gui.setItem(SLOT_BACK, make(Material.BARRIER, "§7§lBack",
                List.of("§7Return to your homes.")));

        return gui;
    }

    private static ItemStack make(Material mat, String name, List<String> lore) {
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
