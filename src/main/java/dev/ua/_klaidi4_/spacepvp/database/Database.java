/*
 * Declares the storage contract for player statistics: PvP wins and losses, event wins, points,
 * current win streaks, claimed reward keys and per-mode bans, plus loading, saving and clearing of
 * a per-player cache. The implementations shown create their tables in initialize. SQLiteDatabase
 * builds its connection pool only inside initialize, so there initialize must run before connect.
 */
package dev.ua._klaidi4_.spacepvp.database;

import dev.ua._klaidi4_.spacepvp.enums.GameModeType;
import dev.ua._klaidi4_.spacepvp.model.BanData;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.UUID;

public interface Database {

    /**
     * Each returned connection must be closed by the caller; the implementations shown hand out
     * pooled connections.
     */
    Connection connect() throws SQLException;

    void close();

    void initialize() throws SQLException;

    void loadPlayerData(UUID uuid);

    void savePlayerData(UUID uuid);

    void addWin(UUID uuid);

    void addLoss(UUID uuid);

    int getWins(UUID uuid);

    int getLosses(UUID uuid);

    void addEventWin(UUID uuid);

    int getEventWins(UUID uuid);

    void setWins(UUID uuid, int wins);

    void setLosses(UUID uuid, int losses);

    void setStreak(UUID uuid, int streak);

    void addPoints(UUID uuid, int amount);

    void setPoints(UUID uuid, int amount);

    int getPoints(UUID uuid);

    void removePoints(UUID uuid, int amount);

    boolean isRewardClaimed(UUID uuid, String achKey);

    void claimReward(UUID uuid, String achKey);

    int getCurrentWinStreak(UUID uuid);

    void incrementWinStreak(UUID uuid);

    void resetWinStreak(UUID uuid);

    /**
     * Removes the player's cached entries.
     */
    void clearCacheForPlayer(UUID uuid);

    void addBan(BanData ban);

    void removeBan(UUID uuid, GameModeType mode);

    List<BanData> getActiveBans(UUID uuid, String ip);
}
