/*
 * Counts event wins as a stored base plus wins added since the last reset. resetDeltas folds
 * pending wins into the base, so getWins reads the same before and after it.
 */
package dev.ua._klaidi4_.spacepvp.model;

public class EventStats {
    private int wins;
    private int deltaWins;

    public EventStats(int wins) {
        this.wins = wins;
        this.deltaWins = 0;
    }

    public int getWins() { return wins + deltaWins; }
    public void addWin() { deltaWins++; }
    public int getDeltaWins() { return deltaWins; }
    public boolean hasChanges() { return deltaWins > 0; }

    public void resetDeltas() {
        wins += deltaWins;
        deltaWins = 0;
    }

    public void setBaseStats(int wins) { this.wins = wins; }
}
