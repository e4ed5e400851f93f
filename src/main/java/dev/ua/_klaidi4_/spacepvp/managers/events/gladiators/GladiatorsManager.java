package dev.ua._klaidi4_.spacepvp.managers.events.gladiators;

import dev.ua._klaidi4_.spacepvp.SpacePvP;

/**
 * Only built and cleaned up by SpacePvP: nothing in this build drives its mode.
 */
public class GladiatorsManager {
    public GladiatorsManager(SpacePvP plugin) {
    }

    public void cleanup() {
    }
}
