/*
 * Tracks a streak as a saved base and a live value that starts equal to it. getDelta is the change
 * since the last save, so base 4 reset to 0 gives -4.
 */
package dev.ua._klaidi4_.spacepvp.model;

public class StreakStats {
    private int baseStreak;
    private int currentStreak;

    public StreakStats(int base) {
        this.baseStreak = base;
        this.currentStreak = base;
    }

    public void set(int amount) { this.currentStreak = amount; }
    public void increment() { this.currentStreak++; }
    public void reset() { this.currentStreak = 0; }
    public int getCurrent() { return currentStreak; }
    public int getBase() { return baseStreak; }
    public void save() { this.baseStreak = currentStreak; }
    public int getDelta() { return currentStreak - baseStreak; }
}
