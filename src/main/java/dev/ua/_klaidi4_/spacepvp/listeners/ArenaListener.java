/*
 * A Listener type with no handlers; its constructor takes the plugin and keeps nothing.
 */
package dev.ua._klaidi4_.spacepvp.listeners;

import dev.ua._klaidi4_.spacepvp.SpacePvP;

import org.bukkit.event.Listener;

public class ArenaListener implements Listener {
    public ArenaListener(SpacePvP plugin) {
    }
}
