/*
 * Runs the PluginHook presence check against PlaceholderAPI and declares an unregister method that
 * has no statements.
 */
package dev.ua._klaidi4_.spacepvp.hooks;

import dev.ua._klaidi4_.spacepvp.SpacePvP;

public class PlaceholderAPIHook extends PluginHook {
    public PlaceholderAPIHook(SpacePvP plugin) {
        super("PlaceholderAPI");
    }

    public void unregister() {
    }
}
