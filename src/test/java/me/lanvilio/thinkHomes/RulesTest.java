/*
 * The rules that the jobs rest on: limits, name length, what cancels a warmup, locked slots, clicks
 * outside the menu, stale confirms, unreadable saved homes and the console.
 */
package me.lanvilio.thinkHomes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class RulesTest extends ServerHarness {

    @Test
    void limitRefusesNewNamesButOverwritesExisting() {
        // Three homes reach the default limit: a fourth name is refused, while an existing name
        // may still be overwritten.
        run("/sethome a", "/sethome b", "/sethome c");
        assertTrue(run("/sethome d").contains("You have reached your home limit of 3."));
        assertTrue(run("/sethome a").contains("Home a updated."));
    }

    @Test
    void namesUpTo16Characters() {
        // Sixteen letters is the longest name allowed; the refused 17-letter name is not stored,
        // so tab offers only the first.
        assertTrue(run("/sethome abcdefghijklmnop").contains("set! (1/3)"));
        assertTrue(run("/sethome abcdefghijklmnopq").contains("Home name must be 16 characters or less."));
        assertEquals("[tab] abcdefghijklmnop\n", run("tab /home"));
    }

    @Test
    void warmupCancelledByMovingAwayOnly() {
        // The warmup starts at 0, 64, 0: a move to 0.1, 64, 0.1 (squared distance 0.02) keeps it,
        // 0.3, 64, 0 (0.09) cancels it, as does the same spot in another world, and quitting drops
        // it, so the next /home starts afresh.
        run("/sethome base", "/home base", "move 0.1 64 0.1", "wait 1.5");
        assertTrue(run("move 0.3 64 0", "wait 1").contains("[chat] Teleport cancelled — you moved!"));
        run("move 0 64 0", "/home base", "move 0 64 0 world_nether");
        assertTrue(run("wait 1").contains("Teleport cancelled"));
        assertFalse(run("move 0 64 0", "/home base", "quit", "wait 4", "join", "wait 4").contains("[teleport]"));
        assertTrue(run("/home base", "wait 4").contains("[teleport]"));
    }

    @Test
    void secondHomeDuringWarmup() {
        run("/sethome base", "/home base");
        assertTrue(run("/home base").contains("You are already being teleported!"));
        assertTrue(run("/home", "click 11").contains("[menu closed]\n[chat] You are already being teleported!"));
        // Splitting on [teleport] gives one piece more than there are teleports, so exactly one
        // teleport follows both requests.
        assertEquals(1, run("wait 4").split("\\[teleport]").length - 1);
    }

    @Test
    void lockedSlotBeatsStoredHome() throws Exception {
        run("/sethome a", "/sethome b", "/sethome c");
        // The new config.yml holds only default-homes: 1; the three saved homes stay, but the
        // second home's bed and dye become locked panes.
        restartWith("config.yml", "default-homes: 1\n");
        String menu = run("/home");
        assertTrue(menu.contains("  12 BLUE_STAINED_GLASS_PANE Locked"));
        assertTrue(menu.contains("  21 BLUE_STAINED_GLASS_PANE Locked"));
        assertTrue(run("click 12").contains("Upgrade your rank"));
        assertTrue(run("click 21").contains("Upgrade your rank"));
    }

    @Test
    void clicksInOwnInventoryOnlyCancelled() {
        run("/sethome base", "/home");
        // Raw slots 36 and 47 under the homes menu, and 27 and 30 under the confirmation, are the
        // player's own inventory; clicks there print nothing.
        assertEquals("", run("click 36", "click 47"));
        run("click 20");
        assertEquals("", run("click 27", "click 30"));
    }

    @Test
    void confirmOnDeletedHomeDoesNothing() {
        // The confirmation opened for base outlives that home, and its confirm click must not
        // touch the base made and deleted after it.
        run("/sethome base", "/home", "click 20", "/delhome base", "/sethome base", "/delhome base");
        assertEquals("", run("click 16"));
    }

    @Test
    void unreadableSavedHomesDropped() throws Exception {
        run("/sethome base");
        // Home.deserialize gives null for broken (x is not a number) and short (3 parts, not 6),
        // so both are dropped; gone parses with a null world, shows World: ?, and keeps nowhere
        // when saved again.
        restartWith("homes.yml", read("homes.yml") + "  broken: world;1;x;3;0;0\n  short: world;1;2\n  gone: nowhere;1;2;3;0;0\n");
        String menu = run("/home");
        assertTrue(menu.contains("CYAN_BED base"));
        assertTrue(menu.contains("CYAN_BED gone | World: ?"));
        assertFalse(menu.contains("broken") || menu.contains("short"));
        restart();
        assertTrue(read("homes.yml").contains("gone: nowhere;1.0;2.0;3.0;0.0;0.0"));
    }

    @Test
    void consoleIsInGameOnly() {
        assertEquals("[console] In-game only.\n".repeat(3), run("console sethome a", "console home a", "console delhome a"));
    }
}
