/*
 * Keeps points as a saved base plus a pending change. save folds the change in: base 10, plus 5,
 * minus 2 reads 13 with delta 3, then base 13 and delta 0.
 */
package dev.ua._klaidi4_.spacepvp.model;

public class PointStats {
    private int basePoints;
    private int deltaPoints;

    public PointStats(int basePoints) {
        this.basePoints = basePoints;
        this.deltaPoints = 0;
    }

    public void addPoints(int points) { deltaPoints += points; }
    public void removePoints(int points) { deltaPoints -= points; }
    public int getCurrent() { return basePoints + deltaPoints; }
    public int getDelta() { return deltaPoints; }

    public void save() {
        basePoints += deltaPoints;
        deltaPoints = 0;
    }
}
