/*
 * Runs the PluginHook presence check against the plugin name CMI.
 */
package dev.ua._klaidi4_.spacepvp.hooks;

import dev.ua._klaidi4_.spacepvp.SpacePvP;

public class CMIHook extends PluginHook {
    public CMIHook(SpacePvP plugin) {
        super("CMI");
    }
}
