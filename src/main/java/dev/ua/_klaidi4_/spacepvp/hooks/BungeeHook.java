package dev.ua._klaidi4_.spacepvp.hooks;

import dev.ua._klaidi4_.spacepvp.SpacePvP;

/**
 * Only built by SpacePvP in this build.
 */
public class BungeeHook {
    public BungeeHook(SpacePvP plugin) {
    }
}
