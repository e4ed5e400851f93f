/*
 * Has a constructor taking the plugin and a cleanup method, neither of which contains statements.
 */
package dev.ua._klaidi4_.spacepvp.managers.queue;

import dev.ua._klaidi4_.spacepvp.SpacePvP;

public class ArenaQueueManager {
    public ArenaQueueManager(SpacePvP plugin) {
    }

    public void cleanup() {
    }
}
