/*
 * Runs the PluginHook presence check against the plugin name WorldEdit.
 */
package dev.ua._klaidi4_.spacepvp.hooks;

import dev.ua._klaidi4_.spacepvp.SpacePvP;

public class WorldEditHook extends PluginHook {
    public WorldEditHook(SpacePvP plugin) {
        super("WorldEdit");
    }
}
