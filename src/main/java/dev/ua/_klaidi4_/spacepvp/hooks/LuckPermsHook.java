/*
 * Runs the PluginHook presence check against the plugin name LuckPerms.
 */
package dev.ua._klaidi4_.spacepvp.hooks;

import dev.ua._klaidi4_.spacepvp.SpacePvP;

public class LuckPermsHook extends PluginHook {
    public LuckPermsHook(SpacePvP plugin) {
        super("LuckPerms");
    }
}
