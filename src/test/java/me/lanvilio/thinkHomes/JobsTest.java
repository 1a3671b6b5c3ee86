/*
 * One test for each job that ThinkHomes offers, run through the stand-in server.
 */
package me.lanvilio.thinkHomes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

/**
 * `started` is what the server printed while starting, taken in setup before any run resets the
 * output, so it still holds the enable line and the first test can read it.
 */
class JobsTest extends ServerHarness {

    @Test
    void startSavesConfigAndStopSavesHomes() throws Exception {
        assertTrue(started.contains("[INFO] [ThinkHomes] ThinkHomes enabled!"));
        assertTrue(read("config.yml").contains("warmup-seconds: 3"));
        run("/sethome base");
        // Deleting homes.yml right after the sethome proves that stopping writes the homes held in
        // memory, rather than leaving an earlier file in place.
        Files.delete(data("homes.yml"));
        assertTrue(run("stop").contains("[INFO] [ThinkHomes] ThinkHomes disabled."));
        // The saved line is Home.serialize's world;x;y;z;yaw;pitch form, with each double and
        // float printed with a trailing .0, here for a player at 0, 64, 0 facing yaw 0 and pitch
        // 0.
        assertTrue(read("homes.yml").contains("base: world;0.0;64.0;0.0;0.0;0.0"));
    }

    @Test
    void sethomeSavesAndUpdates() {
        // (1/3) counts this home against the limit of three that a player without a rank
        // permission gets.
        assertEquals("""
                [chat] Home base set! (1/3)
                [sound] BLOCK_NOTE_BLOCK_PLING pitch 2.00
                [action bar] Home base set!
                """, run("/sethome base"));
        // Only the case differs from base and the reply is an update, so names are expected to
        // match regardless of case.
        assertTrue(run("/sethome BASE").contains("[chat] Home BASE updated."));
        assertTrue(run("/sethome").contains("Usage: /sethome <name>"));
    }

    @Test
    void homeTeleportsAfterCountdown() {
        run("/sethome base", "move 100 70 100");
        // The three-second countdown ticks once a second, raising the hat pitch 0.50, 0.75, 1.00;
        // waiting 4 seconds covers the teleport to the saved place, not to where the player moved.
        assertEquals("""
                [chat] Teleporting to home base... Don't move!
                [sound] BLOCK_NOTE_BLOCK_HAT pitch 0.50
                [action bar] Teleporting to base in 3 seconds... (don't move!)
                [sound] BLOCK_NOTE_BLOCK_HAT pitch 0.75
                [action bar] Teleporting to base in 2 seconds... (don't move!)
                [sound] BLOCK_NOTE_BLOCK_HAT pitch 1.00
                [action bar] Teleporting to base in 1 second... (don't move!)
                [teleport] world 0.0 64.0 0.0
                [sound] ENTITY_ENDERMAN_TELEPORT pitch 1.00
                [sound] BLOCK_NOTE_BLOCK_PLING pitch 2.00
                [chat] Teleported to home base.
                [action bar] Welcome home base!
                """, run("/home base", "wait 4"));
        assertTrue(run("/home nope").contains("Home nope does not exist."));
    }

    @Test
    void homeOpensMenu() {
        run("/sethome base");
        String menu = run("/home");
        assertTrue(menu.startsWith("[menu] Your Homes\n"));
        // Each menu line is slot, item type, name and lore joined by " | ", with gray panes left
        // out; a home's bed sits in one row and its delete dye nine slots below, 11 and 20 for the
        // first.
        assertTrue(menu.contains("  11 CYAN_BED base | World: world |   | Click to teleport home.\n"));
        assertTrue(menu.contains("  20 RED_DYE Delete » base |"));
        assertTrue(menu.contains("  12 GRAY_BED Empty — home2 | Click to set home2 here.\n"));
        assertTrue(menu.contains("  22 GRAY_DYE Empty — home3 |"));
        assertTrue(menu.contains("  14 BLUE_STAINED_GLASS_PANE Locked | Upgrade your rank"));
        assertTrue(menu.contains("  24 BLUE_STAINED_GLASS_PANE Locked\n"));
    }

    @Test
    void delhomeDeletes() throws Exception {
        run("/sethome base");
        assertEquals("""
                [chat] Home Base has been deleted.
                [sound] BLOCK_NOTE_BLOCK_BASS pitch 0.80
                [action bar] Home Base deleted.
                """, run("/delhome Base"));
        assertFalse(read("homes.yml").contains("base"));
        assertTrue(run("/delhome base").contains("Home base does not exist."));
        assertTrue(run("/delhome").contains("Usage: /delhome <name>"));
    }

    @Test
    void tabCompletesStoredNames() {
        run("/sethome base", "/sethome barn", "/sethome cave");
        // Names are expected to match the typed prefix regardless of case, in no fixed order, so
        // sorted orders them before comparing.
        assertEquals("[tab] barn, base\n", sorted(run("tab /home Ba")));
        assertEquals("[tab] cave\n", run("tab /sethome c"));
        assertEquals("[tab] barn, base, cave\n", sorted(run("tab /delhome")));
    }

    private static String sorted(String line) {
        // substring(6) drops "[tab] " and trim drops the newline before the names are split.
        String[] names = line.substring(6).trim().split(", ");
        Arrays.sort(names);
        return "[tab] " + String.join(", ", names) + "\n";
    }

    @Test
    void homesMenuClicks() {
        run("/sethome base", "move 5 64 5");
        // Clicking base's bed closes the menu and starts the same warmup as /home base, finished
        // by the wait that follows.
        assertTrue(run("/home", "click 11").contains("[menu closed]\n[chat] Teleporting to home base..."));
        assertTrue(run("wait 4").contains("[teleport] world 0.0 64.0 0.0"));
        // Clicking an empty slot's bed or its dye sets the home it offers at the player's place.
        assertTrue(run("/home", "click 12").contains("[chat] Home home2 set at your current location."));
        assertTrue(run("/home", "click 22").contains("[chat] Home home3 set at your current location."));
        assertTrue(run("/home", "click 14").contains("[chat] Upgrade your rank to unlock more home slots."));
        // The menu opened with the click on locked slot 14 is still open, so click 20 opens base's
        // delete confirmation; slot 4 there prints nothing.
        String confirm = run("click 20");
        assertTrue(confirm.startsWith("[menu] Delete: "));
        assertTrue(confirm.contains("  16 GREEN_STAINED_GLASS_PANE Confirm Delete"));
        assertEquals("", run("click 4"));
    }

    @Test
    void emptySlotKeepsHomeWithItsName() throws Exception {
        run("/sethome home2", "move 5 64 5");
        // With home2 taken, the second slot offers home3, and clicking it must leave home2 at its
        // saved place.
        assertTrue(run("/home").contains("  12 GRAY_BED Empty — home3 | Click to set home3 here."));
        assertTrue(run("click 12").contains("[chat] Home home3 set at your current location."));
        assertTrue(read("homes.yml").contains("home2: world;0.0;64.0;0.0"));
    }

    @Test
    void deleteMenuClicks() throws Exception {
        run("/sethome base", "/home", "click 20");
        // In the delete confirmation, slots 10 and 22 go back to the homes menu, 13 and 0 do
        // nothing, and only 16 deletes and closes it.
        assertTrue(run("click 10").startsWith("[menu] Your Homes"));
        run("click 20");
        assertTrue(run("click 22").startsWith("[menu] Your Homes"));
        run("click 20");
        assertEquals("", run("click 13", "click 0"));
        assertEquals("""
                [menu closed]
                [chat] Home base has been deleted.
                [sound] BLOCK_NOTE_BLOCK_BASS pitch 0.80
                [action bar] Home base deleted.
                """, run("click 16"));
        assertFalse(read("homes.yml").contains("base"));
    }

    @Test
    void highestRankLimitWins() {
        // Holding both group.member and group.vip gives 18, the larger limit, not the first one
        // met.
        assertTrue(run("perm group.member", "/sethome a").contains("set! (1/9)"));
        assertTrue(run("perm group.vip", "/sethome b").contains("set! (2/18)"));
    }

    @Test
    void homesPersistAcrossRestart() throws Exception {
        // Homes in two worlds must come back from homes.yml after a restart, and BASE must still
        // find the home saved as Base.
        run("/sethome Base", "move 1 2 3 world_nether", "/sethome cave");
        restart();
        assertTrue(run("/home").contains("CYAN_BED cave | World: world_nether"));
        assertTrue(run("move 9 9 9", "/home BASE", "wait 4").contains("[teleport] world 0.0 64.0 0.0"));
    }
}
