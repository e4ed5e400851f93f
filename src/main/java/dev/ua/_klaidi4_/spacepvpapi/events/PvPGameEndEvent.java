/*
 * A cancellable Bukkit event that reports a finished duel. The winner, loser, game kind, end
 * reason and arena name are set once in the constructor, and only the cancelled flag, false at
 * first, can change afterwards. One static HandlerList is shared by all instances. It is returned
 * both by getHandlers and by the static getHandlerList that Bukkit looks up when listeners
 * register.
 */
package dev.ua._klaidi4_.spacepvpapi.events;

import dev.ua._klaidi4_.spacepvpapi.enums.ApiGameEndReason;
import dev.ua._klaidi4_.spacepvpapi.enums.ApiGameType;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class PvPGameEndEvent extends Event implements Cancellable {
    private static final HandlerList HANDLERS = new HandlerList();
    private final Player winner;
    private final Player loser;
    private final ApiGameType type;
    private final ApiGameEndReason reason;
    private final String arenaName;
    private boolean cancelled;

    public PvPGameEndEvent(Player winner, Player loser, ApiGameType type, ApiGameEndReason reason, String arenaName) {
        this.winner = winner;
        this.loser = loser;
        this.type = type;
        this.reason = reason;
        this.arenaName = arenaName;
    }

    public Player getWinner() { return winner; }
    public Player getLoser() { return loser; }
    public ApiGameType getType() { return type; }
    public ApiGameEndReason getReason() { return reason; }
    public String getArenaName() { return arenaName; }
    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
    public HandlerList getHandlers() { return HANDLERS; }
    public static HandlerList getHandlerList() { return HANDLERS; }
}
