package dev.ua._klaidi4_.spacepvp.managers;

import dev.ua._klaidi4_.spacepvp.SpacePvP;

/**
 * Only built by SpacePvP: nothing in this build drives its mode.
 */
public class PointsManager {
    public PointsManager(SpacePvP plugin) {
    }
}
