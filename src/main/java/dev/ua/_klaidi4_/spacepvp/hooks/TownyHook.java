/*
 * Runs the PluginHook presence check against the plugin name Towny.
 */
package dev.ua._klaidi4_.spacepvp.hooks;

import dev.ua._klaidi4_.spacepvp.SpacePvP;

public class TownyHook extends PluginHook {
    public TownyHook(SpacePvP plugin) {
        super("Towny");
    }
}
