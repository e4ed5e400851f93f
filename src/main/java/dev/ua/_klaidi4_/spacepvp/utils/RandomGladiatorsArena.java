/*
 * Declares only a constructor that takes the main plugin and keeps no state.
 */
package dev.ua._klaidi4_.spacepvp.utils;

import dev.ua._klaidi4_.spacepvp.SpacePvP;

public class RandomGladiatorsArena {
    public RandomGladiatorsArena(SpacePvP plugin) {
    }
}
