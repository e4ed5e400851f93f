/*
 * Connects to a MySQL server through a Hikari pool created in the constructor, then builds the
 * schema in initialize. Once the six tables and two indexes exist, initialize starts the inherited
 * auto-save and cache-cleaner tasks. The query getters feed AbstractDatabase MySQL upsert syntax.
 * Stats, points and event wins accumulate the bound values, while the streak is replaced.
 */
package dev.ua._klaidi4_.spacepvp.database.impl;

import dev.ua._klaidi4_.spacepvp.SpacePvP;
import com.zaxxer.hikari.HikariConfig;
import com.zaxxer.hikari.HikariDataSource;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;

public class MySQLDatabase extends AbstractDatabase {
    public MySQLDatabase(SpacePvP plugin, String host, int port, String dbName, String user, String password) {
        super(plugin);
        HikariConfig config = new HikariConfig();
        config.setJdbcUrl("jdbc:mysql://" + host + ":" + port + "/" + dbName);
        config.setUsername(user);
        config.setPassword(password);
        // Caches prepared statements per connection: at most 250 of them, each with SQL no longer
        // than 2048 characters.
        config.addDataSourceProperty("cachePrepStmts", true);
        config.addDataSourceProperty("prepStmtCacheSize", 250);
        config.addDataSourceProperty("prepStmtCacheSqlLimit", 2048);
        // Assigns the inherited dataSource field, which connect depends on.
        dataSource = new HikariDataSource(config);
    }

    @Override
    public Connection connect() throws SQLException {
        // Borrows a connection from the pool; closing it returns it rather than ending the
        // session.
        return dataSource.getConnection();
    }

    @Override
    public void initialize() {
        // Both resources are released even if a statement throws partway through.
        try (Connection conn = connect();
             Statement stmt = conn.createStatement()) {
            // CREATE TABLE IF NOT EXISTS leaves an existing table's columns untouched, so schema
            // edits here need a separate migration for existing data.
            stmt.executeUpdate(
                    "CREATE TABLE IF NOT EXISTS pvp_stats (" +
                            "    uuid VARCHAR(36) PRIMARY KEY," +
                            "    wins INT DEFAULT 0," +
                            "    losses INT DEFAULT 0" +
                            ");"
            );
            // One row per player per reward key; a repeated claim collides with this key and is
            // skipped by INSERT IGNORE.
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
            // Ban rows form a history: deactivation flips active to 0 instead of deleting. The ip
            // column's 45 characters cover the longest IPv6 text form.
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
            // Reached only after every CREATE succeeded, so the tasks never run against a missing
            // table.
            startAutoSave();
            startCacheCleaner();
        } catch (SQLException e) {
            plugin.getLogger().log(Level.SEVERE, "MySQL initialization error", e);
            // Unchecked wrapper; the caller's startup fails rather than continuing with no schema.
            throw new RuntimeException("Failed to initialize MySQL database", e);
        }
    }

    @Override
    protected String getUpsertStatsQuery() {
        // Adds to the stored counts: 5 wins plus a bound 1 gives 6, and a missing row starts at
        // the bound values.
        return "INSERT INTO pvp_stats (uuid, wins, losses) VALUES (?, ?, ?) " +
                "ON DUPLICATE KEY UPDATE wins = wins + VALUES(wins), losses = losses + VALUES(losses)";
    }

    @Override
    protected String getUpsertPointsQuery() {
        // Points accumulate: 50 stored plus 20 bound gives 70.
        return "INSERT INTO player_points (uuid, points) VALUES (?, ?) " +
                "ON DUPLICATE KEY UPDATE points = points + VALUES(points)";
    }

    @Override
    protected String getUpsertStreakQuery() {
        // Replaces the stored streak with the bound value instead of adding to it.
        return "INSERT INTO win_streaks (uuid, current_streak) VALUES (?, ?) " +
                "ON DUPLICATE KEY UPDATE current_streak = VALUES(current_streak)";
    }

    @Override
    protected String getRewardsInsertQuery() {
        // The duplicate (uuid, reward_key) pair is silently skipped, keeping a single claim row.
        return "INSERT IGNORE INTO claimed_rewards(uuid, reward_key) VALUES(?, ?)";
    }

    @Override
    protected String getUpsertEventStatsQuery() {
        // Event wins accumulate like pvp_stats wins.
        return "INSERT INTO event_stats (uuid, wins) VALUES (?, ?) " +
                "ON DUPLICATE KEY UPDATE wins = wins + VALUES(wins)";
    }

    @Override
    protected String getInsertBanQuery() {
        // Nine placeholders in exactly this column order.
        return "INSERT INTO pvp_bans (uuid, ip, ban_type, mode, reason, admin, start_time, end_time, active) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)";
    }

    @Override
    protected String getDeactivateBanQuery() {
        // Closes every active ban for the given uuid and mode in one statement; bans stored under
        // other uuids are unaffected.
        return "UPDATE pvp_bans SET active = 0 WHERE uuid = ? AND mode = ? AND active = 1";
    }
}
