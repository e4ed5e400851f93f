/*
 * Has a constructor taking the plugin and a cleanup method, neither of which contains statements.
 */
package dev.ua._klaidi4_.spacepvp.managers;

import dev.ua._klaidi4_.spacepvp.SpacePvP;

public class AntiFarmingManager {
    public AntiFarmingManager(SpacePvP plugin) {
    }

    public void cleanup() {
    }
}
