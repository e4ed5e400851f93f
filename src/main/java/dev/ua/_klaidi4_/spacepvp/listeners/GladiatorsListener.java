package dev.ua._klaidi4_.spacepvp.listeners;

import dev.ua._klaidi4_.spacepvp.SpacePvP;

import org.bukkit.event.Listener;

public class GladiatorsListener implements Listener {
    /**
     * A Listener type with no handlers; its constructor takes the plugin and keeps nothing.
     */
    public GladiatorsListener(SpacePvP plugin) {
    }
}
