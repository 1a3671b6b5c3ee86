package me.lanvilio.thinkHomes.listeners;

import java.util.ArrayList;
import java.util.List;

import me.lanvilio.thinkHomes.ThinkHomes;
import me.lanvilio.thinkHomes.gui.DeleteConfirmGui;
import me.lanvilio.thinkHomes.gui.HomeGuiManager;
import me.lanvilio.thinkHomes.managers.HomeManager;
import me.lanvilio.thinkHomes.managers.MessageManager;
import me.lanvilio.thinkHomes.models.Home;

import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

/**
 * Routes clicks in the homes menu and the delete-confirm menu, matched by the window titles and
 * slot numbers that the GUI builders publish.
 */
public class GuiListener implements Listener {

    private final ThinkHomes plugin;
    public GuiListener(ThinkHomes plugin) { this.plugin = plugin; }

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        if (!(event.getWhoClicked() instanceof Player player)) return;
        String title = event.getView().getTitle();

        // --- Homes Menu ---
        if (title.equals(HomeGuiManager.GUI_TITLE)) {
            event.setCancelled(true);
            // Raw slots 36 and above are the player's own inventory below the menu; they are
            // cancelled but otherwise ignored.
            if (event.getRawSlot() >= 36) return;

            int slot = event.getRawSlot();
            HomeManager hm = plugin.getHomeManager();
            int max = plugin.getRankManager().getMaxHomes(player);
            // Slot index i maps to the i-th entry of this list, so order follows the HashMap's
            // iteration order, not the order homes were set, and can shift after a set or delete.
            List<Home> homeList = new ArrayList<>(hm.getHomes(player).values());

            // If clicked slot is in HOME_SLOTS
            for (int i = 0; i < HomeGuiManager.HOME_SLOTS.length; i++) {
                if (slot == HomeGuiManager.HOME_SLOTS[i]) {
                    handleHomeSlot(player, hm, homeList, max, i);
                    return;
                }
            }

            // If clicked slot is in DELETE_SLOTS -- open confirm delete dialog if home exists
            // If home doesn't exist, set a new home!
            for (int i = 0; i < HomeGuiManager.DELETE_SLOTS.length; i++) {
                if (slot == HomeGuiManager.DELETE_SLOTS[i]) {
                    // Slots at or past the rank limit are locked even if older homes beyond the
                    // current limit still exist.
                    if (i >= max) {
                        player.sendMessage("§7Upgrade your rank to unlock more home slots.");
                        player.playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1f, 0.5f);
                        return;
                    }
                    // A delete slot with no home behind it acts as a "set home" button instead.
                    if (i < homeList.size()) {
                        // Delete confirm dialog
                        player.openInventory(DeleteConfirmGui.buildGui(homeList.get(i)));
                        player.playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1f, 0.8f);
                    } else {
                        // No home exists! Set new home.
                        setAuto(player, hm, i);
                    }
                    return;
                }
            }
        }

        // Handle clicks on the confirmation GUI
        if (title.startsWith(DeleteConfirmGui.GUI_TITLE_PREFIX)) {
            event.setCancelled(true);
            // Raw slots 27 and above belong to the player's inventory under the 27-slot confirm
            // window.
            if (event.getRawSlot() >= 27) return;
            int slot = event.getRawSlot();
            // The home name is read back from the window title, so a name containing the prefix
            // text still resolves because only the leading prefix length is cut.
            String homeName = title.substring(DeleteConfirmGui.GUI_TITLE_PREFIX.length());
            HomeManager hm = plugin.getHomeManager();
            int max = plugin.getRankManager().getMaxHomes(player);

            // The cancel and back slots both cancel and reopen the homes menu with a freshly read
            // limit.
            if (slot == DeleteConfirmGui.SLOT_CANCEL || slot == DeleteConfirmGui.SLOT_BACK) {
                // Cancel
                player.openInventory(HomeGuiManager.buildGui(player, hm, max));
                player.playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_PLING, 1f, 1.5f);
                return;
            }

            // Only the confirm slot confirms; if the home is already gone, deleteHome returns false
            // and nothing is shown or closed.
            if (slot == DeleteConfirmGui.SLOT_CONFIRM && hm.deleteHome(player, homeName)) {
                player.closeInventory();
                player.sendMessage("§7Home §b" + homeName + " §7has been deleted.");
                player.playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1f, 0.8f);
                MessageManager.sendActionBar(player, "§cHome §b" + homeName + " §cdeleted.");
            }
        }
    }

    // HELPER FUNCTION: What happens when you click on a home slot.
    private void handleHomeSlot(Player player, HomeManager hm, List<Home> homeList, int max, int i) {
        // Same lock rule as the delete slots: slots past the rank limit never teleport or set.
        if (i >= max) {
            player.sendMessage("§7Upgrade your rank to unlock more home slots.");
            player.playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1f, 0.5f);
            return;
        }
        if (i < homeList.size()) {
            // Teleport!
            Home home = homeList.get(i);
            player.closeInventory();
            // The menu closes before this check, so a second click during warmup just closes the
            // menu and shows the message.
            if (hm.isInWarmup(player)) { player.sendMessage("§7You are already being teleported!"); return; }
            player.sendMessage("§7Teleporting to home §b" + home.getName() + "§7... Don't move!");
            hm.startWarmup(player, home);
        } else {
            // No home in this slot! Set a new one.
            setAuto(player, hm, i);
        }
    }

    // HELPER FUNCTION: Attempt to auto-name and set new home at this location. Called for empty home or delete slots.
    private void setAuto(Player player, HomeManager hm, int i) {
        player.closeInventory();
        // The name uses the 1-based slot, e.g. slot index 0 becomes "home1"; if that name already
        // exists the next free number is used, as the menu's placeholder shows.
        String name = HomeGuiManager.autoName(player, hm, i);
        // setHome returns false only when the name is new and the player is already at the limit.
        if (hm.setHome(player, name)) {
            player.sendMessage("§7Home §b" + name + " §7set at your current location.");
            player.playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_PLING, 1f, 2f);
            MessageManager.sendActionBar(player, "§3§lHome §b§l" + name + " §3§lset!");
        } else {
            player.sendMessage("§7You have reached your home limit.");
            player.playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1f, 0.5f);
        }
    }
}
