package dev.ua._klaidi4_.spacepvp.managers.events;

import dev.ua._klaidi4_.spacepvp.SpacePvP;

/**
 * Only built by SpacePvP: nothing in this build drives its mode.
 */
public class EventPointsManager {
    public EventPointsManager(SpacePvP plugin) {
    }
}
