/*
 * Runs whole cabin duels. Each test writes YAML, starts the server, walks players into cabin c1,
 * and checks the status, the door block, positions, inventories, stored stats and printed lines.
 * SpacePvPAPI callbacks append one line per start and per end to events, so the expected strings
 * also fix the order in which they fired.
 */
package dev.ua._klaidi4_.spacepvp;

import dev.ua._klaidi4_.spacepvp.enums.CabinsStatus;
import dev.ua._klaidi4_.spacepvp.model.cabin.Cabin;
import dev.ua._klaidi4_.spacepvpapi.SpacePvPAPI;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class CabinTest extends PluginTest {
    /**
     * Join spawn, compared as Location text; the plugin is expected to return players here after a
     * fight.
     */
    static final String LOBBY = "world 0.5 64.0 0.5";
    final List<String> events = new ArrayList<>();
    Cabin cabin;

    /**
     * Configuration must be written before start so the plugin reads it. Callbacks are added only
     * after start, because SpacePvPAPI.get() returns the instance registered by the plugin enabled
     * there.
     */
    void startWithCabin(String settings) throws Exception {
        write("cabins.yml", CABIN);
        write("settings.yml", settings);
        start();
        cabin = plugin.getCabinsManager().getCabin("c1");
        SpacePvPAPI.get().onGameStart(e -> events.add(e.getArenaName() + " " + e.getPlayer1().getName() + " " + e.getPlayer2().getName()));
        SpacePvPAPI.get().onGameEnd(e -> events.add(e.getType() + " " + e.getReason() + " " + e.getWinner().getName()));
    }

    /**
     * The only door in CABIN, just outside the z = 10 wall: GLASS during a fight, AIR after the
     * reset.
     */
    Material door() {
        return server.getWorld("world").getBlockAt(12, 64, 9).getType();
    }

    void assertReset(Player... players) {
        assertEquals(CabinsStatus.READY, cabin.getStatus());
        assertEquals(Material.AIR, door());
        for (Player player : players) assertEquals(LOBBY, player.getLocation().toString());
    }

    /**
     * Alice kills Bob. Alice lands at 12.5, 65.0, 12.5: the middle of 10..14 plus half a block,
     * one block above the floor. Stats are stored at once, and the items dropped by the kill must
     * be gone after the seven-second reset.
     */
    @Test
    void aDeathEndsTheFightAndTheCabinResets() throws Exception {
        startWithCabin("{}");
        Player[] p = fight("127.0.0.2");
        assertEquals(CabinsStatus.BUSY, cabin.getStatus());
        assertEquals(Material.GLASS, door());
        assertEquals("world 12.5 65.0 12.5", p[0].getLocation().toString());
        assertEquals(Material.IRON_SWORD, p[1].getInventory().getItem(0).getType());
        printed("[Bob title] Fight!");
        server.kill(p[1], p[0]);
        assertEquals("[c1 Alice Bob, CABIN DEATH Alice]", events.toString());
        assertEquals(1, plugin.getDatabase().getWins(uuid(p[0])));
        assertEquals(1, plugin.getDatabase().getCurrentWinStreak(uuid(p[0])));
        assertEquals(1, plugin.getDatabase().getLosses(uuid(p[1])));
        assertTrue(server.output.stream().anyMatch(l -> l.startsWith("[Bob] ") && l.contains("Alice")));
        assertFalse(server.getWorld("world").getEntities().isEmpty());
        server.waitSeconds(7);
        printed("[Bob action bar] The cabin opens in 00:01");
        printed("[Alice sound] ENTITY_PLAYER_LEVELUP");
        assertReset(p);
        assertTrue(server.getWorld("world").getEntities().isEmpty());
    }

    /**
     * Bob leaving mid-fight counts as a QUIT loss; only Alice is checked after the reset because
     * Bob is no longer online.
     */
    @Test
    void aPlayerWhoQuitsMidFightLoses() throws Exception {
        startWithCabin("{}");
        Player[] p = fight("127.0.0.2");
        server.quit(p[1]);
        assertEquals("[c1 Alice Bob, CABIN QUIT Alice]", events.toString());
        assertEquals("Alice", cabin.getLastResult().winnerName);
        server.waitSeconds(7);
        assertReset(p[0]);
    }

    /**
     * battle_duration counts seconds: with 2 set, three seconds of ticks end the fight, and the
     * winner is still non-null, Alice.
     */
    @Test
    void aFightThatOutlastsBattleDurationTimesOut() throws Exception {
        startWithCabin("cabins: {battle_duration: 2}");
        Player[] p = fight("127.0.0.2");
        server.waitSeconds(3);
        assertEquals("[c1 Alice Bob, CABIN TIMEOUT Alice]", events.toString());
        printed("[Bob] Time is up!");
        assertReset(p);
    }

    /**
     * A second start callback cancels the event, which must leave cabin READY, the door AIR and
     * both players at spawn.
     */
    @Test
    void aCancelledStartLeavesTheCabinReadyWithBothAtTheLobby() throws Exception {
        startWithCabin("{}");
        SpacePvPAPI.get().onGameStart(e -> e.setCancelled(true));
        assertReset(fight("127.0.0.2"));
    }

    /**
     * min_play_time counts minutes. On a fresh join Alice is pushed back out; after 60 seconds,
     * 1200 ticks, the same step into the cabin is accepted.
     */
    @Test
    void aPlayerBelowMinPlayTimeIsSentBackToTheLobby() throws Exception {
        startWithCabin("cabins: {min_play_time: 1}");
        Player alice = server.join("Alice", "127.0.0.1");
        server.move(alice, 11, 64, 11);
        assertEquals(LOBBY, alice.getLocation().toString());
        assertTrue(cabin.getPlayers().isEmpty());
        printed("[Alice] You need 1 minutes");
        server.waitSeconds(60);
        server.move(alice, 11, 64, 11);
        assertEquals(List.of(alice), cabin.getPlayers());
    }

    /**
     * Both players share one IP, so the kill records neither a win nor a loss, and Alice is told
     * why.
     */
    @Test
    void twoPlayersOnOneIpCountForNothing() throws Exception {
        startWithCabin("{}");
        Player[] p = fight("127.0.0.1");
        server.kill(p[1], p[0]);
        assertEquals(0, plugin.getDatabase().getWins(uuid(p[0])));
        assertEquals(0, plugin.getDatabase().getLosses(uuid(p[1])));
        printed("[Alice] Your opponent has your IP address");
    }

    /**
     * Two kit failures. First, default is unconfirmed, so slot 0 stays empty. Then c1 is linked to
     * a kit that does not exist, forceClose(false) frees the cabin, and a second fight logs the
     * missing kit and leaves Bob's slot empty too.
     */
    @Test
    void anUnconfirmedOrMissingKitLeavesTheInventoryAlone() throws Exception {
        write("kits.yml", "kits: {default: {confirmed: false}}");
        startWithCabin("{}");
        Player[] p = fight("127.0.0.2");
        printed("Kit 'default' is not confirmed!");
        assertNull(p[0].getInventory().getItem(0));
        plugin.getConfigManager().getKitsConfig().linkedKits.cabins.put("c1", "none");
        cabin.forceClose(false);
        server.move(p[0], 11, 64, 11);
        server.move(p[1], 13, 64, 13);
        printed("Kit 'none' not found for cabin c1");
        assertNull(p[1].getInventory().getItem(0));
    }

    /**
     * Uses its own cabins.yml: the replace appends a second door whose material cannot be parsed,
     * and the valid door must still turn to GLASS.
     */
    @Test
    void anUnknownDoorMaterialIsLoggedAndTheOtherDoorsClose() throws Exception {
        write("cabins.yml", CABIN.replace("material: GLASS}", "material: GLASS}, {location: {world: world, x: 12, y: 65, z: 9}, material: NOPE}"));
        start();
        fight("127.0.0.2");
        printed("Invalid door material: NOPE");
        assertEquals(Material.GLASS, server.getWorld("world").getBlockAt(12, 64, 9).getType());
    }
}
