/*
 * Base class for presence-check hooks. A subclass passes a plugin name, and isEnabled is true when
 * the plugin manager returns a plugin for that name.
 */
package dev.ua._klaidi4_.spacepvp.hooks;

import org.bukkit.Bukkit;

public abstract class PluginHook {
    private final String pluginName;

    protected PluginHook(String pluginName) {
        this.pluginName = pluginName;
    }

    public boolean isEnabled() {
        return Bukkit.getPluginManager().getPlugin(pluginName) != null;
    }
}
