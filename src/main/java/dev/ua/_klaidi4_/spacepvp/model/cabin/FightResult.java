/*
 * Snapshot of a finished cabin fight: winner and loser names and display names are copied when it
 * is built, kept alongside the Player objects themselves.
 */
package dev.ua._klaidi4_.spacepvp.model.cabin;

import org.bukkit.entity.Player;

public class FightResult {
    public final String winnerName;
    public final String winnerDisplay;
    public final Player winnerPlayer;
    public final String loserName;
    public final String loserDisplay;
    public final Player loserPlayer;

    public FightResult(Player winner, Player loser) {
        this.winnerName = winner.getName();
        this.winnerDisplay = winner.getDisplayName();
        this.winnerPlayer = winner;
        this.loserName = loser.getName();
        this.loserDisplay = loser.getDisplayName();
        this.loserPlayer = loser;
    }
}
