/*
 * Runs the PluginHook presence check against the plugin name ViaVersion.
 */
package dev.ua._klaidi4_.spacepvp.hooks;

import dev.ua._klaidi4_.spacepvp.SpacePvP;

public class ViaVersionHook extends PluginHook {
    public ViaVersionHook(SpacePvP plugin) {
        super("ViaVersion");
    }
}
