/*
 * Implements the player data store on a HikariCP pool. Subclasses supply the pool and the
 * dialect-specific upsert and insert SQL. Per-player stats load into a map on first use and are
 * changed in memory. A timer writes them back, and they are written again when a player is evicted
 * or the store closes. Rewards and bans bypass the cache and go straight to SQL. Cache methods are
 * synchronized on this object, so timer and command threads take turns.
 */
package dev.ua._klaidi4_.spacepvp.database.impl;

import com.zaxxer.hikari.HikariDataSource;
import dev.ua._klaidi4_.spacepvp.SpacePvP;
import dev.ua._klaidi4_.spacepvp.database.Database;
import dev.ua._klaidi4_.spacepvp.enums.BanType;
import dev.ua._klaidi4_.spacepvp.enums.GameModeType;
import dev.ua._klaidi4_.spacepvp.model.BanData;
import dev.ua._klaidi4_.spacepvp.model.EventStats;
import dev.ua._klaidi4_.spacepvp.model.PlayerStats;
import dev.ua._klaidi4_.spacepvp.model.PointStats;
import dev.ua._klaidi4_.spacepvp.model.StreakStats;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.scheduler.BukkitTask;

// Write-behind cache per player: changes are written as deltas, the streak as its value.
public abstract class AbstractDatabase implements Database {
    // 5 and 10 minutes.
    private static final long AUTO_SAVE_TICKS = 6000;
    /**
     * 6000 and 12000 ticks at 20 ticks a second give the 5 and 10 minutes noted above.
     */
    private static final long CACHE_CLEANER_TICKS = 12000;

    protected final SpacePvP plugin;
    protected HikariDataSource dataSource;
    /**
     * Concurrent map because the async auto-save reads its keys while the main thread adds and
     * removes entries.
     */
    private final Map<UUID, PlayerData> cache = new ConcurrentHashMap<>();
    private BukkitTask autoSaveTask;
    private BukkitTask cacheCleanerTask;

    /**
     * The four in-memory counters of one player, which are saved together.
     */
    private record PlayerData(PlayerStats stats, PointStats points, StreakStats streak, EventStats events) {
    }

    protected AbstractDatabase(SpacePvP plugin) {
        this.plugin = plugin;
    }

    /**
     * Parameters, in order: uuid, wins to add, losses to add.
     */
    protected abstract String getUpsertStatsQuery();

    /**
     * Parameters: uuid, points to add (may be negative).
     */
    protected abstract String getUpsertPointsQuery();

    /**
     * Parameters: uuid, current streak; the value is written as is, not added.
     */
    protected abstract String getUpsertStreakQuery();

    /**
     * Parameters: uuid, reward key.
     */
    protected abstract String getRewardsInsertQuery();

    /**
     * Parameters: uuid, event wins to add.
     */
    protected abstract String getUpsertEventStatsQuery();

    /**
     * Nine parameters: uuid (null for a ban with no player), ip, type name, mode name, reason,
     * admin, start, end, active.
     */
    protected abstract String getInsertBanQuery();

    /**
     * Parameters: uuid, mode name.
     */
    protected abstract String getDeactivateBanQuery();

    /**
     * Runs off the main thread and saves every cached player. The first run comes 5 minutes after
     * the start, then one every 5 minutes.
     */
    protected void startAutoSave() {
        autoSaveTask = Bukkit.getScheduler().runTaskTimerAsynchronously(plugin,
                () -> cache.keySet().forEach(this::savePlayerData), AUTO_SAVE_TICKS, AUTO_SAVE_TICKS);
    }

    /**
     * Runs on the main thread because it calls Bukkit.getPlayer. Offline ids are collected into a
     * list first, then each one is saved and dropped.
     */
    protected void startCacheCleaner() {
        cacheCleanerTask = Bukkit.getScheduler().runTaskTimer(plugin,
                () -> cache.keySet().stream().filter(uuid -> Bukkit.getPlayer(uuid) == null).toList()
                        .forEach(this::clearCacheForPlayer),
                CACHE_CLEANER_TICKS, CACHE_CLEANER_TICKS);
    }

    /**
     * Loads the player on first access. It is called only from synchronized methods, so the check
     * and the load happen as one step.
     */
    private PlayerData data(UUID uuid) {
        if (!cache.containsKey(uuid)) loadPlayerData(uuid);
        return cache.get(uuid);
    }

    @Override
    public synchronized void loadPlayerData(UUID uuid) {
        // Flushes any pending changes of an existing entry first; otherwise the fresh row read
        // below would replace the cache entry and those deltas would be lost.
        savePlayerData(uuid);
        // The arrays start at 0, so a player with no row in a table reads as 0 there.
        int[] stats = new int[2], points = new int[1], streak = new int[1], events = new int[1];
        try (Connection conn = connect()) {
            read(conn, stats, "SELECT wins, losses FROM pvp_stats WHERE uuid = ?", uuid.toString());
            read(conn, points, "SELECT points FROM player_points WHERE uuid = ?", uuid.toString());
            read(conn, streak, "SELECT current_streak FROM win_streaks WHERE uuid = ?", uuid.toString());
            read(conn, events, "SELECT wins FROM event_stats WHERE uuid = ?", uuid.toString());
        } catch (SQLException e) {
            plugin.getLogger().log(Level.SEVERE, "Could not load the data of " + uuid, e);
        }
        cache.put(uuid, new PlayerData(new PlayerStats(stats[0], stats[1]), new PointStats(points[0]),
                new StreakStats(streak[0]), new EventStats(events[0])));
    }

    @Override
    public synchronized void savePlayerData(UUID uuid) {
        PlayerData data = cache.get(uuid);
        if (data == null) return;
        String id = uuid.toString();
        try (Connection conn = connect()) {
            // One transaction, so the four upserts commit together or not at all. If the commit
            // fails, the in-memory deltas are kept for the next try.
            conn.setAutoCommit(false);
            if (data.stats.hasChanges()) {
                // For example, if 10 wins are loaded and 2 are added in game, a delta of 2 is
                // written here.
                update(conn, getUpsertStatsQuery(), id, data.stats.getDeltaWins(), data.stats.getDeltaLosses());
            }
            if (data.points.getDelta() != 0) {
                update(conn, getUpsertPointsQuery(), id, data.points.getDelta());
            }
            if (data.streak.getDelta() != 0) {
                // The streak is written only when it changed, but it is written as the full
                // current value.
                update(conn, getUpsertStreakQuery(), id, data.streak.getCurrent());
            }
            if (data.events.hasChanges()) {
                update(conn, getUpsertEventStatsQuery(), id, data.events.getDeltaWins());
            }
            conn.commit();
            // Runs only after a successful commit. Making the current totals the new base and
            // clearing the deltas stops the next save from adding the same wins again.
            data.stats.setBaseStats(data.stats.getWins(), data.stats.getLosses());
            data.stats.resetDeltas();
            data.points.save();
            data.streak.save();
            data.events.resetDeltas();
        } catch (SQLException e) {
            plugin.getLogger().log(Level.SEVERE, "Could not save the data of " + uuid, e);
        }
    }

    /**
     * Each change and read goes through data(uuid), so a player who is not cached is loaded first.
     */
    @Override
    public synchronized void addWin(UUID uuid) { data(uuid).stats.addWin(); }
    @Override
    public synchronized void addLoss(UUID uuid) { data(uuid).stats.addLoss(); }
    @Override
    public synchronized int getWins(UUID uuid) { return data(uuid).stats.getWins(); }
    @Override
    public synchronized int getLosses(UUID uuid) { return data(uuid).stats.getLosses(); }
    @Override
    public synchronized void addEventWin(UUID uuid) { data(uuid).events.addWin(); }
    @Override
    public synchronized int getEventWins(UUID uuid) { return data(uuid).events.getWins(); }
    @Override
    public synchronized void addPoints(UUID uuid, int amount) { data(uuid).points.addPoints(amount); }
    @Override
    public synchronized void removePoints(UUID uuid, int amount) { data(uuid).points.removePoints(amount); }
    @Override
    public synchronized int getPoints(UUID uuid) { return data(uuid).points.getCurrent(); }
    @Override
    public synchronized int getCurrentWinStreak(UUID uuid) { return data(uuid).streak.getCurrent(); }
    @Override
    public synchronized void incrementWinStreak(UUID uuid) { data(uuid).streak.increment(); }
    @Override
    public synchronized void resetWinStreak(UUID uuid) { data(uuid).streak.reset(); }
    @Override
    public synchronized void setStreak(UUID uuid, int streak) { data(uuid).streak.set(streak); }

    // The absolute sets save what is pending, then add the difference to the stored value.

    @Override
    public synchronized void setWins(UUID uuid, int wins) {
        PlayerStats stats = saved(uuid).stats;
        execute(getUpsertStatsQuery(), uuid.toString(), wins - stats.getWins(), 0);
        stats.setBaseStats(wins, stats.getLosses());
    }

    @Override
    public synchronized void setLosses(UUID uuid, int losses) {
        PlayerStats stats = saved(uuid).stats;
        execute(getUpsertStatsQuery(), uuid.toString(), 0, losses - stats.getLosses());
        stats.setBaseStats(stats.getWins(), losses);
    }

    @Override
    public synchronized void setPoints(UUID uuid, int amount) {
        PointStats points = saved(uuid).points;
        // For example, with 40 points cached and setPoints(uuid, 25), a delta of -15 is written
        // directly. The same -15 is applied in memory, and save() settles it so the auto-save does
        // not write it again.
        execute(getUpsertPointsQuery(), uuid.toString(), amount - points.getCurrent());
        points.addPoints(amount - points.getCurrent());
        points.save();
    }

    /**
     * Loads the player if needed, then flushes pending deltas so the cached totals match the
     * database before an absolute set.
     */
    private PlayerData saved(UUID uuid) {
        PlayerData data = data(uuid);
        savePlayerData(uuid);
        return data;
    }

    @Override
    public boolean isRewardClaimed(UUID uuid, String achKey) {
        // read stores 1 only when a matching row exists; with no row or an SQL error, this returns
        // false.
        int[] found = new int[1];
        try (Connection conn = connect()) {
            read(conn, found, "SELECT 1 FROM claimed_rewards WHERE uuid = ? AND reward_key = ?", uuid.toString(), achKey);
        } catch (SQLException e) {
            plugin.getLogger().log(Level.SEVERE, "Could not read the rewards of " + uuid, e);
        }
        return found[0] == 1;
    }

    @Override
    public void claimReward(UUID uuid, String achKey) {
        // Written at once on its own connection, not through the cache.
        execute(getRewardsInsertQuery(), uuid.toString(), achKey);
    }

    @Override
    public synchronized void clearCacheForPlayer(UUID uuid) {
        // Saves before removing, so pending changes survive the eviction.
        savePlayerData(uuid);
        cache.remove(uuid);
    }

    @Override
    public void addBan(BanData ban) {
        // The uuid is sent as null when the ban has none, as for a ban by IP only.
        execute(getInsertBanQuery(), ban.getUuid() == null ? null : ban.getUuid().toString(), ban.getIp(),
                ban.getType().name(), ban.getMode().name(), ban.getReason(), ban.getAdmin(), ban.getStart(),
                ban.getEnd(), ban.isActive());
    }

    @Override
    public void removeBan(UUID uuid, GameModeType mode) {
        execute(getDeactivateBanQuery(), uuid.toString(), mode.name());
    }

    @Override
    public List<BanData> getActiveBans(UUID uuid, String ip) {
        List<BanData> bans = new ArrayList<>();
        try (Connection conn = connect();
             PreparedStatement statement = conn.prepareStatement(
                     "SELECT uuid, ip, ban_type, mode, reason, admin, start_time, end_time FROM pvp_bans "
                             + "WHERE active = ? AND (uuid = ? OR (ban_type = ? AND ip = ?))")) {
            statement.setBoolean(1, true);
            statement.setString(2, uuid.toString());
            statement.setString(3, BanType.IP.name());
            statement.setString(4, ip);
            try (ResultSet rs = statement.executeQuery()) {
                while (rs.next()) {
                    String banned = rs.getString(1);
                    // Every row is built as active because the query only selects active rows. On
                    // an SQL error the bans read so far are returned.
                    BanData ban = new BanData(banned == null ? null : UUID.fromString(banned), rs.getString(2),
                            BanType.valueOf(rs.getString(3)), GameModeType.valueOf(rs.getString(4)),
                            rs.getString(5), rs.getString(6), rs.getLong(7), rs.getLong(8), true);
                    if (!ban.isExpired()) bans.add(ban);
                }
            }
        } catch (SQLException e) {
            plugin.getLogger().log(Level.SEVERE, "Could not read the bans of " + uuid, e);
        }
        return bans;
    }

    @Override
    public synchronized void close() {
        // The timers are cancelled before the final flush, so no scheduled save runs after the
        // pool is closed.
        if (autoSaveTask != null) autoSaveTask.cancel();
        if (cacheCleanerTask != null) cacheCleanerTask.cancel();
        // With no pool, nothing has been saved through it, so there is nothing to flush.
        if (dataSource == null) return;
        cache.keySet().forEach(this::savePlayerData);
        dataSource.close();
    }

    /**
     * Uses its own auto-commit connection; errors are logged and not thrown, so the caller cannot
     * tell whether the write happened.
     */
    private void execute(String sql, Object... params) {
        try (Connection conn = connect()) {
            update(conn, sql, params);
        } catch (SQLException e) {
            plugin.getLogger().log(Level.SEVERE, "Database error", e);
        }
    }

    /**
     * Binds the parameters in order to the 1-based placeholders, letting the driver choose each
     * SQL type.
     */
    private static void update(Connection conn, String sql, Object... params) throws SQLException {
        try (PreparedStatement statement = conn.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                statement.setObject(i + 1, params[i]);
            }
            statement.executeUpdate();
        }
    }

    /**
     * Reads only the first row, copying columns 1 to n into values. With no row, values keep what
     * they held, which is zero here.
     */
    private static void read(Connection conn, int[] values, String sql, Object... params) throws SQLException {
        try (PreparedStatement statement = conn.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                statement.setObject(i + 1, params[i]);
            }
            try (ResultSet rs = statement.executeQuery()) {
                if (rs.next()) {
                    for (int i = 0; i < values.length; i++) values[i] = rs.getInt(i + 1);
                }
            }
        }
    }
}
