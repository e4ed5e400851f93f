/*
 * Holds one ban record: the banned player or address, ban kind, game mode, reason, issuing admin,
 * and start and end times in epoch milliseconds. An end of -1 marks a ban with no end time.
 */
package dev.ua._klaidi4_.spacepvp.model;

import dev.ua._klaidi4_.spacepvp.enums.BanType;
import dev.ua._klaidi4_.spacepvp.enums.GameModeType;

import java.util.UUID;

public class BanData {

    private final UUID uuid;
    private final String ip;
    private final BanType type;
    private final GameModeType mode;
    private final String reason;
    private final String admin;
    private final long start;
    private final long end;
    private final boolean active;

    public BanData(UUID uuid, String ip, BanType type, GameModeType mode, String reason, String admin, long start, long end, boolean active) {
        this.uuid = uuid;
        this.ip = ip;
        this.type = type;
        this.mode = mode;
        this.reason = reason;
        this.admin = admin;
        this.start = start;
        this.end = end;
        this.active = active;
    }

    /**
     * True only for a timed ban whose end has passed. For example, end 1000 with the clock at 1001
     * gives true, while end -1 always gives false.
     */
    public boolean isExpired() {
        return end != -1 && System.currentTimeMillis() > end;
    }

    public UUID getUuid() { return uuid; }
    public String getIp() { return ip; }
    public BanType getType() { return type; }
    public GameModeType getMode() { return mode; }
    public String getReason() { return reason; }
    public String getAdmin() { return admin; }
    public long getStart() { return start; }
    public long getEnd() { return end; }
    public boolean isActive() { return active; }
}
