/*
 * Drives the pvp and spacepvp commands through Server.dispatch, menu clicks and tab completion,
 * with cabin c1 loaded before every test.
 */
package dev.ua._klaidi4_.spacepvp;

import dev.ua._klaidi4_.spacepvp.enums.CabinsStatus;
import dev.ua._klaidi4_.spacepvp.model.cabin.Cabin;

import java.util.List;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class CommandsTest extends PluginTest {
    @BeforeEach
    void startWithCabin() throws Exception {
        write("cabins.yml", CABIN);
        start();
    }

    /**
     * The stats item sits in slot 11 of the main menu; the regex strips each section sign and the
     * code letter after it before the lore is compared.
     */
    @Test
    void pvpShowsThePlayersStats() throws Exception {
        Player alice = server.join("Alice", "127.0.0.1");
        plugin.getDatabase().addWin(uuid(alice));
        plugin.getDatabase().addPoints(uuid(alice), 12);
        server.dispatch(alice, "pvp");
        assertTrue(alice.getOpenInventory().getTitle().endsWith("PvP"));
        assertEquals(List.of("Wins: 1", "Losses: 0", "Win streak: 0", "Points: 12"),
                alice.getOpenInventory().getTopInventory().getItem(11).getItemMeta().getLore().stream()
                        .map(line -> line.replaceAll("\u00a7.", "")).toList());
    }

    /**
     * Slot 15 of the main menu opens the cabin list, and the click is cancelled so nothing is
     * taken. Alice clicking slot 0 joins c1, and a tick refreshes Bob's open list to 1/2. Bob's
     * click then fills the cabin and starts the fight.
     */
    @Test
    void theListOpensFromTheMenuAndAClickJoinsACabin() throws Exception {
        Player alice = server.join("Alice", "127.0.0.1");
        Player bob = server.join("Bob", "127.0.0.2");
        server.dispatch(alice, "pvp");
        assertTrue(server.click(alice, 15).isCancelled());
        assertTrue(alice.getOpenInventory().getTitle().endsWith("Cabins"));
        server.dispatch(bob, "pvp list");
        server.click(alice, 0);
        server.tick();
        assertTrue(bob.getOpenInventory().getTopInventory().getItem(0).getItemMeta().getLore().get(1).endsWith("1/2"));
        server.click(bob, 0);
        assertEquals(CabinsStatus.BUSY, plugin.getCabinsManager().getCabin("c1").getStatus());
    }

    /**
     * The file changes after start, so only the reload command can make c1 disappear and c2
     * appear.
     */
    @Test
    void reloadPicksUpAChangedFile() throws Exception {
        write("cabins.yml", CABIN.replace("c1:", "c2:"));
        server.dispatch(server.getConsoleSender(), "spacepvp reload");
        assertNull(plugin.getCabinsManager().getCabin("c1"));
        assertNotNull(plugin.getCabinsManager().getCabin("c2"));
        printed("SpacePvP reloaded.");
    }

    /**
     * Reset ends the running fight, leaving the cabin READY and Bob back at spawn; an unknown name
     * is reported, not thrown.
     */
    @Test
    void resetClosesABusyCabinAndNamesAnUnknownOne() throws Exception {
        Player[] p = fight("127.0.0.2");
        Cabin cabin = plugin.getCabinsManager().getCabin("c1");
        server.dispatch(server.getConsoleSender(), "spacepvp reset c1");
        assertEquals(CabinsStatus.READY, cabin.getStatus());
        assertEquals("world 0.5 64.0 0.5", p[1].getLocation().toString());
        printed("Cabin c1 has been reset");
        server.dispatch(server.getConsoleSender(), "spacepvp reset nope");
        printed("No cabin named nope.");
    }

    /**
     * "spacepvp reset " ends with a space, so the completer gets an empty last argument and
     * answers every cabin name, here just c1.
     */
    @Test
    void commandsRefuseTheConsoleOrAPlayerWithoutPermissionAndComplete() throws Exception {
        Player bob = server.join("Bob", "127.0.0.1");
        server.dispatch(server.getConsoleSender(), "pvp");
        printed("This command is for players.");
        server.dispatch(bob, "spacepvp reload");
        printed("[Bob] I'm sorry, but you do not have permission");
        assertEquals(List.of("reload", "reset"), server.tab(bob, "spacepvp re"));
        assertEquals(List.of("c1"), server.tab(bob, "spacepvp reset "));
        assertEquals(List.of("list"), server.tab(bob, "pvp l"));
    }
}
