/*
 * Stand-in for the Paper server API: the one online player. What the player is told, hears, where
 * the player is teleported and each menu opened or closed are printed, colour codes removed.
 */
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Player implements HumanEntity, CommandSender {

    private final String      name;
    private final UUID        uuid;
    private final PrintStream out;
    private final Set<String> permissions = new HashSet<>();
    private Location          location;
    private boolean           online = true;
    private InventoryView     openView;

    public Player(String name, Location location, PrintStream out) {
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes());
        this.location = location;
        this.out = out;
    }

    public static String plain(String text) { return text.replaceAll("§.", ""); }

    @Override
    public void sendMessage(String message) { out.println("[chat] " + plain(message)); }

    public void sendActionBar(Component message) {
        out.println("[action bar] " + plain(LegacyComponentSerializer.legacySection().serialize(message)));
    }

    /**
     * Only the sound and pitch are printed; location and volume are ignored, while Paper plays the
     * sound at that place and loudness.
     */
    public void playSound(Location at, Sound sound, float volume, float pitch) {
        out.printf("[sound] %s pitch %.2f%n", sound, pitch);
    }

    public Location getLocation() { return location.clone(); }

    /**
     * Always succeeds here, whereas in Paper a teleport can fail and return false.
     */
    public boolean teleport(Location to) {
        location = to.clone();
        out.println("[teleport] " + location);
        return true;
    }

    public InventoryView openInventory(Inventory inventory) {
        openView = new InventoryView(inventory, this);
        out.println("[menu] " + plain(inventory.getTitle()));
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item == null || item.getType() == Material.GRAY_STAINED_GLASS_PANE) continue;
            ItemMeta meta = item.getItemMeta();
            String lore = meta.getLore() == null ? "" : " | " + plain(String.join(" | ", meta.getLore()));
            out.println("  " + slot + " " + item.getType() + " " + plain(meta.getDisplayName()) + lore);
        }
        return openView;
    }

    public void closeInventory() {
        if (openView != null) out.println("[menu closed]");
        openView = null;
    }

    public UUID getUniqueId() { return uuid; }
    public String getName() { return name; }
    /**
     * Only nodes added through addPermission count, unlike Paper, where operators and plugin.yml
     * defaults also grant permissions.
     */
    public boolean hasPermission(String node) { return permissions.contains(node); }
    public boolean isOnline() { return online; }
    public InventoryView getOpenInventory() { return openView; }

    public void addPermission(String node) { permissions.add(node); }
    public void setOnline(boolean online) { this.online = online; }
    public void moveTo(Location to) { location = to; }
}
