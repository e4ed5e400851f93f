package dev.ua._klaidi4_.spacepvp.hooks;

import dev.ua._klaidi4_.spacepvp.SpacePvP;

/**
 * Only built by SpacePvP in this build.
 */
public class AntiRelogLeymoooHook {
    public AntiRelogLeymoooHook(SpacePvP plugin) {
    }
}
