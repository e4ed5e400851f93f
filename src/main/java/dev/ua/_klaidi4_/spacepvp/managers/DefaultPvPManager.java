package dev.ua._klaidi4_.spacepvp.managers;

import dev.ua._klaidi4_.spacepvp.SpacePvP;

public class DefaultPvPManager {
    public DefaultPvPManager(SpacePvP plugin) {
    }

    /**
     * Has a constructor taking the plugin and a cleanup method, neither of which contains
     * statements.
     */
    public void cleanup() {
    }
}
