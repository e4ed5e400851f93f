/*
 * Exercises the plugin's Database directly: values are added or set, the server restarts, and they
 * are read back. The count helper queries the tables with raw SQL through the same connect method.
 * Random UUIDs keep each run apart from rows left by earlier runs in shared databases.
 */
package dev.ua._klaidi4_.spacepvp;

import dev.ua._klaidi4_.spacepvp.database.Database;
import dev.ua._klaidi4_.spacepvp.enums.BanType;
import dev.ua._klaidi4_.spacepvp.enums.GameModeType;
import dev.ua._klaidi4_.spacepvp.model.BanData;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import static org.junit.jupiter.api.Assertions.*;

class StorageTest extends PluginTest {
    // MySQL's backend runs against the MariaDB server that .ci/run starts.
    @ParameterizedTest
    @ValueSource(strings = {"SQLITE", "MARIADB", "MYSQL"})
    void valuesSurviveARestart(String type) throws Exception {
        // The YAML anchor &db and alias *db give the mysql section the same settings as mariadb.
        write("settings.yml", "database: {type: " + type + ", mariadb: &db {database: spacepvp_test, username: spacepvp,"
                + " password: spacepvp}, mysql: *db}");
        start();
        UUID uuid = UUID.randomUUID();
        Database db = plugin.getDatabase();
        db.addWin(uuid);
        db.addLoss(uuid);
        db.addPoints(uuid, 7);
        db.incrementWinStreak(uuid);
        db.addEventWin(uuid);
        // Claiming twice must still leave one row, which the count below checks.
        db.claimReward(uuid, "first_win");
        db.claimReward(uuid, "first_win");
        // The values must come back after a full stop and start.
        restart();
        db = plugin.getDatabase();
        assertEquals("1 1 7 1 1", db.getWins(uuid) + " " + db.getLosses(uuid) + " " + db.getPoints(uuid) + " "
                + db.getCurrentWinStreak(uuid) + " " + db.getEventWins(uuid));
        assertTrue(db.isRewardClaimed(uuid, "first_win"));
        assertFalse(db.isRewardClaimed(uuid, "other"));
        assertEquals(1, count("SELECT COUNT(*) FROM claimed_rewards WHERE uuid = '" + uuid + "'"));
    }

    @Test
    void anUnreachableDatabaseDisablesThePlugin() throws Exception {
        // Port 1 has nothing listening, so the connection fails; the plugin must disable itself
        // with its own message and no generic error.
        write("settings.yml", "database: {type: MARIADB, mariadb: {port: 1}}");
        start();
        printed("Failed to initialize MARIADB database");
        assertFalse(plugin.isEnabled());
        notPrinted("Error occurred");
    }

    /**
     * Sets after adds win: addWin then setWins 10 gives 10, not 11, and addPoints 5 then setPoints
     * 3 gives 3. The streak saved as 4 is reset and incremented to 1.
     */
    @Test
    void absoluteSetsReplacePendingAddsAndTheStreakIsReplaced() throws Exception {
        start();
        UUID uuid = UUID.randomUUID();
        Database db = plugin.getDatabase();
        db.addWin(uuid);
        db.setWins(uuid, 10);
        db.addPoints(uuid, 5);
        db.setPoints(uuid, 3);
        db.setStreak(uuid, 4);
        db.savePlayerData(uuid);
        db.resetWinStreak(uuid);
        db.incrementWinStreak(uuid);
        restart();
        db = plugin.getDatabase();
        assertEquals("10 3 1", db.getWins(uuid) + " " + db.getPoints(uuid) + " " + db.getCurrentWinStreak(uuid));
    }

    /**
     * uuid's permanent ban (end -1) matches by UUID, and other's IP ban matches the queried
     * address. The expired ban and other's ban under a different address do not match, and
     * removed's ban is gone. Sorting the reasons gives "[ip, uuid]".
     */
    @Test
    void activeBansMatchByUuidAndIpLeavingOutExpiredAndRemovedOnes() throws Exception {
        start();
        Database db = plugin.getDatabase();
        UUID uuid = UUID.randomUUID(), other = UUID.randomUUID(), removed = UUID.randomUUID();
        long now = System.currentTimeMillis();
        db.addBan(new BanData(uuid, null, BanType.UUID, GameModeType.CABIN, "uuid", "admin", now, -1, true));
        db.addBan(new BanData(other, "10.0.0.9", BanType.IP, GameModeType.CABIN, "ip", "admin", now, now + 60000, true));
        db.addBan(new BanData(uuid, null, BanType.UUID, GameModeType.CABIN, "expired", "admin", now - 2, now - 1, true));
        db.addBan(new BanData(other, "10.0.0.7", BanType.UUID, GameModeType.CABIN, "other ip", "admin", now, -1, true));
        db.addBan(new BanData(removed, "10.0.0.9", BanType.UUID, GameModeType.CABIN, "removed", "admin", now, -1, true));
        db.removeBan(removed, GameModeType.CABIN);
        assertEquals("[ip, uuid]", db.getActiveBans(uuid, "10.0.0.9").stream().map(BanData::getReason).sorted().toList().toString());
        assertTrue(db.getActiveBans(removed, "10.0.0.1").isEmpty());
    }

    /**
     * Bob's quit saves his loss at once, so the sum is 1. Alice's win reaches the table only after
     * 300 seconds (6000 ticks) of autosave, making the sum 2.
     */
    @Test
    void autosaveWritesWhileRunningAndQuitSaves() throws Exception {
        start();
        Player alice = server.join("Alice", "127.0.0.1");
        Player bob = server.join("Bob", "127.0.0.1");
        server.tick();
        plugin.getDatabase().addWin(uuid(alice));
        plugin.getDatabase().addLoss(uuid(bob));
        server.quit(bob);
        server.tick();
        String sql = "SELECT SUM(wins + losses) FROM pvp_stats WHERE uuid IN ('" + uuid(alice) + "', '" + uuid(bob) + "')";
        assertEquals(1, count(sql));
        server.waitSeconds(300);
        assertEquals(2, count(sql));
    }

    /**
     * Returns the first column of the first row, or -1 with no row; a SUM over no matching rows
     * gives one NULL row, which getInt reads as 0.
     */
    int count(String sql) throws Exception {
        try (Connection conn = plugin.getDatabase().connect(); ResultSet rs = conn.createStatement().executeQuery(sql)) {
            return rs.next() ? rs.getInt(1) : -1;
        }
    }
}
