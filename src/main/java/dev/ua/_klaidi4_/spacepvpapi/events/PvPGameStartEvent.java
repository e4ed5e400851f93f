/*
 * A cancellable Bukkit event fired as a duel begins, carrying the two players, the game kind and
 * the arena name; only the cancelled flag changes after construction. Its static HandlerList is
 * shared across instances and reachable through both getHandlers and getHandlerList. The cabin
 * tests expect a start cancelled by a callback to leave the cabin ready and both players in the
 * lobby.
 */
package dev.ua._klaidi4_.spacepvpapi.events;

import dev.ua._klaidi4_.spacepvpapi.enums.ApiGameType;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class PvPGameStartEvent extends Event implements Cancellable {
    private static final HandlerList HANDLERS = new HandlerList();
    private final Player player1;
    private final Player player2;
    private final ApiGameType type;
    private final String arenaName;
    private boolean cancelled;

    public PvPGameStartEvent(Player player1, Player player2, ApiGameType type, String arenaName) {
        this.player1 = player1;
        this.player2 = player2;
        this.type = type;
        this.arenaName = arenaName;
    }

    public Player getPlayer1() { return player1; }
    public Player getPlayer2() { return player2; }
    public ApiGameType getType() { return type; }
    public String getArenaName() { return arenaName; }
    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
    public HandlerList getHandlers() { return HANDLERS; }
    public static HandlerList getHandlerList() { return HANDLERS; }
}
