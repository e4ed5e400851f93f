/*
 * Declares only a constructor that takes the main plugin and keeps no state.
 */
package dev.ua._klaidi4_.spacepvp.managers.events;

import dev.ua._klaidi4_.spacepvp.SpacePvP;

public class EventPointsManager {
    public EventPointsManager(SpacePvP plugin) {
    }
}
