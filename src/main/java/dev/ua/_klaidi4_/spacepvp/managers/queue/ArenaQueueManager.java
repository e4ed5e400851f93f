package dev.ua._klaidi4_.spacepvp.managers.queue;

import dev.ua._klaidi4_.spacepvp.SpacePvP;

/**
 * Only built and cleaned up by SpacePvP: nothing in this build drives its mode.
 */
public class ArenaQueueManager {
    public ArenaQueueManager(SpacePvP plugin) {
    }

    public void cleanup() {
    }
}
