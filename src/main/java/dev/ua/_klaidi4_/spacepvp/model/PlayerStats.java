/*
 * Tracks wins and losses as loaded base values plus unsaved deltas, so totals read as base plus
 * delta and only the change needs saving.
 */
package dev.ua._klaidi4_.spacepvp.model;

public class PlayerStats {
    private int baseWins;
    private int baseLosses;
    private int deltaWins;
    private int deltaLosses;

    public PlayerStats(int baseWins, int baseLosses) {
        this.baseWins = baseWins;
        this.baseLosses = baseLosses;
        this.deltaWins = 0;
        this.deltaLosses = 0;
    }

    public void addWin() { deltaWins++; }
    public void addLoss() { deltaLosses++; }
    public int getWins() { return baseWins + deltaWins; }
    public int getLosses() { return baseLosses + deltaLosses; }
    public int getDeltaWins() { return deltaWins; }
    public int getDeltaLosses() { return deltaLosses; }
    public boolean hasChanges() { return deltaWins != 0 || deltaLosses != 0; }

    /**
     * Only zeroes the deltas and leaves the base as loaded, so totals drop back unless
     * setBaseStats supplies the new values. For example, base 3 plus delta 2 reads 3 afterward.
     */
    public void resetDeltas() {
        deltaWins = 0;
        deltaLosses = 0;
    }

    public void setBaseStats(int baseWins, int baseLosses) {
        this.baseWins = baseWins;
        this.baseLosses = baseLosses;
    }
}
