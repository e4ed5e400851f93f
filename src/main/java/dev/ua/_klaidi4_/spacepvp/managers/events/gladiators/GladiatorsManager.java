/*
 * Has a constructor taking the plugin and a cleanup method, neither of which contains statements.
 */
package dev.ua._klaidi4_.spacepvp.managers.events.gladiators;

import dev.ua._klaidi4_.spacepvp.SpacePvP;

public class GladiatorsManager {
    public GladiatorsManager(SpacePvP plugin) {
    }

    public void cleanup() {
    }
}
