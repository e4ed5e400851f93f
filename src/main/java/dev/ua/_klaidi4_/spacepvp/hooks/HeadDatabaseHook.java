/*
 * Runs the PluginHook presence check against the plugin name HeadDatabase.
 */
package dev.ua._klaidi4_.spacepvp.hooks;

import dev.ua._klaidi4_.spacepvp.SpacePvP;

public class HeadDatabaseHook extends PluginHook {
    public HeadDatabaseHook(SpacePvP plugin) {
        super("HeadDatabase");
    }
}
