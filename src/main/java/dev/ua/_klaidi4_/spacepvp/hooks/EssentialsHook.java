/*
 * Runs the PluginHook presence check against the plugin name Essentials.
 */
package dev.ua._klaidi4_.spacepvp.hooks;

import dev.ua._klaidi4_.spacepvp.SpacePvP;

public class EssentialsHook extends PluginHook {
    public EssentialsHook(SpacePvP plugin) {
        super("Essentials");
    }
}
