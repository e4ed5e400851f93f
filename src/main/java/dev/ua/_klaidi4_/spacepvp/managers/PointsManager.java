package dev.ua._klaidi4_.spacepvp.managers;

import dev.ua._klaidi4_.spacepvp.SpacePvP;

/**
 * Declares only a constructor that takes the main plugin and keeps no state.
 */
public class PointsManager {
    public PointsManager(SpacePvP plugin) {
    }
}
