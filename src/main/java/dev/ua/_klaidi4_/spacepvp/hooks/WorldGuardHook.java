/*
 * Runs the PluginHook presence check against the plugin name WorldGuard.
 */
package dev.ua._klaidi4_.spacepvp.hooks;

import dev.ua._klaidi4_.spacepvp.SpacePvP;

public class WorldGuardHook extends PluginHook {
    public WorldGuardHook(SpacePvP plugin) {
        super("WorldGuard");
    }
}
