/*
 * Connects to a MariaDB server through a Hikari connection pool built in the constructor, so
 * connect works as soon as the object exists. initialize creates six tables and two ban indexes,
 * then starts the inherited auto-save and cache-cleaner tasks. The query getters give
 * AbstractDatabase MySQL-dialect upserts, in which stats, points and event wins add deltas and the
 * streak is overwritten. The JDBC URL uses the mysql scheme.
 */
package dev.ua._klaidi4_.spacepvp.database.impl;

import dev.ua._klaidi4_.spacepvp.SpacePvP;
import com.zaxxer.hikari.HikariConfig;
import com.zaxxer.hikari.HikariDataSource;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;

public class MariaDBDatabase extends AbstractDatabase {
    public MariaDBDatabase(SpacePvP plugin, String host, int port, String dbName, String user, String password) {
        super(plugin);
        HikariConfig config = new HikariConfig();
        config.setJdbcUrl("jdbc:mysql://" + host + ":" + port + "/" + dbName);
        config.setUsername(user);
        config.setPassword(password);
        // Driver-side prepared statement cache: enabled, up to 250 statements per connection, for
        // SQL text up to 2048 characters.
        config.addDataSourceProperty("cachePrepStmts", true);
        config.addDataSourceProperty("prepStmtCacheSize", 250);
        config.addDataSourceProperty("prepStmtCacheSqlLimit", 2048);
        // dataSource is the inherited field that connect reads.
        dataSource = new HikariDataSource(config);
    }

    @Override
    public Connection connect() throws SQLException {
        return dataSource.getConnection();
    }

    @Override
    public void initialize() {
        // Try-with-resources closes the statement and returns the connection to the pool, even
        // when a CREATE fails.
        try (Connection conn = connect();
             Statement stmt = conn.createStatement()) {
            // IF NOT EXISTS makes repeated startups harmless, but an existing table is never
            // altered, so column changes here do not reach an existing database.
            stmt.executeUpdate(
                    "CREATE TABLE IF NOT EXISTS pvp_stats (" +
                            "    uuid VARCHAR(36) PRIMARY KEY," +
                            "    wins INT DEFAULT 0," +
                            "    losses INT DEFAULT 0" +
                            ");"
            );
            // The composite key allows one row per player and reward; the INSERT IGNORE in
            // getRewardsInsertQuery relies on it to make a second claim a no-op.
            stmt.executeUpdate(
                    "CREATE TABLE IF NOT EXISTS claimed_rewards (" +
                            "    uuid VARCHAR(36)," +
                            "    reward_key VARCHAR(255)," +
                            "    PRIMARY KEY(uuid, reward_key)" +
                            ");"
            );
            stmt.executeUpdate(
                    "CREATE TABLE IF NOT EXISTS player_points (" +
                            "    uuid VARCHAR(36) PRIMARY KEY," +
                            "    points INT DEFAULT 0" +
                            ");"
            );
            stmt.executeUpdate(
                    "CREATE TABLE IF NOT EXISTS win_streaks (" +
                            "    uuid VARCHAR(36) PRIMARY KEY," +
                            "    current_streak INT DEFAULT 0" +
                            ");"
            );
            stmt.execute(
                    "CREATE TABLE IF NOT EXISTS event_stats (" +
                            "    uuid VARCHAR(36) PRIMARY KEY," +
                            "    wins INT DEFAULT 0" +
                            ");"
            );
            // Bans are never deleted by the queries in this class; getDeactivateBanQuery sets
            // active to 0 and leaves the row in place. VARCHAR(45) fits the longest textual IPv6
            // address.
            stmt.executeUpdate(
                    "CREATE TABLE IF NOT EXISTS pvp_bans (" +
                            "    id INT AUTO_INCREMENT PRIMARY KEY," +
                            "    uuid VARCHAR(36)," +
                            "    ip VARCHAR(45)," +
                            "    ban_type VARCHAR(20)," +
                            "    mode VARCHAR(20)," +
                            "    reason TEXT," +
                            "    admin VARCHAR(50)," +
                            "    start_time BIGINT," +
                            "    end_time BIGINT," +
                            "    active BOOLEAN" +
                            ");"
            );
            stmt.executeUpdate("CREATE INDEX IF NOT EXISTS idx_bans_uuid ON pvp_bans (uuid);");
            stmt.executeUpdate("CREATE INDEX IF NOT EXISTS idx_bans_ip ON pvp_bans (ip);");
            // Tasks start only after every statement succeeded; if one throws, neither task is
            // started.
            startAutoSave();
            startCacheCleaner();
        } catch (SQLException e) {
            plugin.getLogger().log(Level.SEVERE, "MariaDB initialization error", e);
            // Rethrown unchecked so startup stops instead of running without tables.
            throw new RuntimeException("Failed to initialize MariaDB database", e);
        }
    }

    @Override
    protected String getUpsertStatsQuery() {
        // Bound values are deltas, not totals: a row with 10 wins and 3 losses, bound with (uuid,
        // 2, 1), becomes 12 and 4; a new player gets 2 and 1.
        return "INSERT INTO pvp_stats (uuid, wins, losses) VALUES (?, ?, ?) " +
                "ON DUPLICATE KEY UPDATE wins = wins + VALUES(wins), losses = losses + VALUES(losses)";
    }

    @Override
    protected String getUpsertPointsQuery() {
        return "INSERT INTO player_points (uuid, points) VALUES (?, ?) " +
                "ON DUPLICATE KEY UPDATE points = points + VALUES(points)";
    }

    @Override
    protected String getUpsertStreakQuery() {
        // Overwrites rather than adds: a streak of 4 bound with 0 becomes 0.
        return "INSERT INTO win_streaks (uuid, current_streak) VALUES (?, ?) " +
                "ON DUPLICATE KEY UPDATE current_streak = VALUES(current_streak)";
    }

    @Override
    protected String getRewardsInsertQuery() {
        // INSERT IGNORE turns the duplicate-key error into a warning, so claiming the same key
        // twice leaves one row.
        return "INSERT IGNORE INTO claimed_rewards(uuid, reward_key) VALUES(?, ?)";
    }

    @Override
    protected String getUpsertEventStatsQuery() {
        return "INSERT INTO event_stats (uuid, wins) VALUES (?, ?) " +
                "ON DUPLICATE KEY UPDATE wins = wins + VALUES(wins)";
    }

    @Override
    protected String getInsertBanQuery() {
        // The nine placeholders follow this column order, and the binding code must match it.
        return "INSERT INTO pvp_bans (uuid, ip, ban_type, mode, reason, admin, start_time, end_time, active) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)";
    }

    @Override
    protected String getDeactivateBanQuery() {
        // Matches on uuid and mode only: every active row for that pair is closed, and rows stored
        // under another uuid stay active even if they share its ip.
        return "UPDATE pvp_bans SET active = 0 WHERE uuid = ? AND mode = ? AND active = 1";
    }
}
