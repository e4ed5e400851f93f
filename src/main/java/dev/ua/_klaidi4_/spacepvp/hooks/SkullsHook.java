/*
 * Runs the PluginHook presence check against the plugin name Skulls.
 */
package dev.ua._klaidi4_.spacepvp.hooks;

import dev.ua._klaidi4_.spacepvp.SpacePvP;

public class SkullsHook extends PluginHook {
    public SkullsHook(SpacePvP plugin) {
        super("Skulls");
    }
}
