package dev.ua._klaidi4_.spacepvp.utils;

import dev.ua._klaidi4_.spacepvp.SpacePvP;

/**
 * Only built by SpacePvP: nothing in this build drives its mode.
 */
public class RandomArena {
    public RandomArena(SpacePvP plugin) {
    }
}
