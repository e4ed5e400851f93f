/*
 * Stores the same data in a local SQLite file through a Hikari pool. Unlike the server-backed
 * classes, the pool is created inside initialize, so connect depends on initialize having run.
 * After creating six tables and two indexes, initialize closes its connection and starts the
 * inherited auto-save and cache-cleaner tasks. The upserts use SQLite's ON CONFLICT syntax with
 * excluded.
 */
package dev.ua._klaidi4_.spacepvp.database.impl;

import dev.ua._klaidi4_.spacepvp.SpacePvP;
import com.zaxxer.hikari.HikariConfig;
import com.zaxxer.hikari.HikariDataSource;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;

public class SQLiteDatabase extends AbstractDatabase {

    /**
     * Only stores the plugin; no pool exists yet.
     */
    public SQLiteDatabase(SpacePvP plugin) {
        super(plugin);
    }

    @Override
    public void initialize() {
        try {
            HikariConfig config = new HikariConfig();
            // A data folder of plugins/SpacePvP gives jdbc:sqlite:plugins/SpacePvP/stats.db.
            // SQLite creates the file if it is absent, but not its folder.
            config.setJdbcUrl("jdbc:sqlite:" + plugin.getDataFolder() + "/stats.db");
            dataSource = new HikariDataSource(config);
            // The inner block closes the schema connection before the background tasks start.
            try (Connection conn = dataSource.getConnection();
                 Statement stmt = conn.createStatement()) {
                stmt.executeUpdate(
                        "CREATE TABLE IF NOT EXISTS pvp_stats (" +
                                "    uuid TEXT PRIMARY KEY," +
                                "    wins INTEGER DEFAULT 0," +
                                "    losses INTEGER DEFAULT 0" +
                                ");"
                );
                // The composite key gives one row per claimed reward and makes INSERT OR IGNORE
                // skip repeats.
                stmt.executeUpdate(
                        "CREATE TABLE IF NOT EXISTS claimed_rewards (" +
                                "    uuid TEXT," +
                                "    reward_key TEXT," +
                                "    PRIMARY KEY(uuid, reward_key)" +
                                ");"
                );
                stmt.executeUpdate(
                        "CREATE TABLE IF NOT EXISTS player_points (" +
                                "    uuid TEXT PRIMARY KEY," +
                                "    points INTEGER DEFAULT 0" +
                                ");"
                );
                stmt.executeUpdate(
                        "CREATE TABLE IF NOT EXISTS win_streaks (" +
                                "    uuid TEXT PRIMARY KEY," +
                                "    current_streak INTEGER DEFAULT 0" +
                                ");"
                );
                stmt.execute(
                        "CREATE TABLE IF NOT EXISTS event_stats (" +
                                "    uuid TEXT PRIMARY KEY," +
                                "    wins INTEGER DEFAULT 0" +
                                ");"
                );
                // AUTOINCREMENT keeps SQLite from reusing the ids of deleted rows.
                stmt.executeUpdate(
                        "CREATE TABLE IF NOT EXISTS pvp_bans (" +
                                "    id INTEGER PRIMARY KEY AUTOINCREMENT," +
                                "    uuid TEXT," +
                                "    ip TEXT," +
                                "    ban_type TEXT," +
                                "    mode TEXT," +
                                "    reason TEXT," +
                                "    admin TEXT," +
                                "    start_time INTEGER," +
                                "    end_time INTEGER," +
                                "    active BOOLEAN" +
                                ");"
                );
                stmt.executeUpdate("CREATE INDEX IF NOT EXISTS idx_bans_uuid ON pvp_bans (uuid);");
                stmt.executeUpdate("CREATE INDEX IF NOT EXISTS idx_bans_ip ON pvp_bans (ip);");
            }
            // Runs only if every CREATE above succeeded.
            startAutoSave();
            startCacheCleaner();
        } catch (SQLException e) {
            plugin.getLogger().log(Level.SEVERE, "SQLite initialization error", e);
            // Unchecked, so plugin startup fails rather than continuing without tables.
            throw new RuntimeException("Failed to initialize database", e);
        }
    }

    @Override
    public Connection connect() throws SQLException {
        return dataSource.getConnection();
    }

    @Override
    protected String getUpsertStatsQuery() {
        // excluded is the row that failed to insert, so its values are added as deltas: 7 wins
        // plus excluded.wins 1 gives 8.
        return "INSERT INTO pvp_stats (uuid, wins, losses) VALUES (?, ?, ?) " +
                "ON CONFLICT(uuid) DO UPDATE SET wins = wins + excluded.wins, " +
                "losses = losses + excluded.losses";
    }

    @Override
    protected String getUpsertPointsQuery() {
        return "INSERT INTO player_points (uuid, points) VALUES (?, ?) " +
                "ON CONFLICT(uuid) DO UPDATE SET points = points + excluded.points";
    }

    @Override
    protected String getUpsertStreakQuery() {
        // The streak takes the new value outright; 6 bound with 0 becomes 0.
        return "INSERT INTO win_streaks (uuid, current_streak) VALUES (?, ?) " +
                "ON CONFLICT(uuid) DO UPDATE SET current_streak = excluded.current_streak";
    }

    @Override
    protected String getRewardsInsertQuery() {
        // INSERT OR IGNORE drops a row that would break the key, so a repeat claim changes
        // nothing.
        return "INSERT OR IGNORE INTO claimed_rewards(uuid, reward_key) VALUES(?, ?)";
    }

    @Override
    protected String getUpsertEventStatsQuery() {
        // Event wins add to the stored count, as in pvp_stats.
        return "INSERT INTO event_stats (uuid, wins) VALUES (?, ?) " +
                "ON CONFLICT(uuid) DO UPDATE SET wins = wins + excluded.wins";
    }

    @Override
    protected String getInsertBanQuery() {
        return "INSERT INTO pvp_bans (uuid, ip, ban_type, mode, reason, admin, start_time, end_time, active) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)";
    }

    @Override
    protected String getDeactivateBanQuery() {
        // SQLite stores BOOLEAN as an integer, so comparing active with 1 and setting it to 0
        // works here. The update closes every active ban for that uuid and mode.
        return "UPDATE pvp_bans SET active = 0 WHERE uuid = ? AND mode = ? AND active = 1";
    }
}
