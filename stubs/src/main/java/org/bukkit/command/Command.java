// Bukkit API stand-in (stubs/).
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

/**
 * The executor starts null here, whereas Bukkit's PluginCommand defaults it to its owning plugin.
 */
public class Command {
    private final String name, permission;
    private final Plugin plugin;
    private CommandExecutor executor;
    private TabCompleter completer;

    public Command(String name, String permission, Plugin plugin) {
        this.name = name;
        this.permission = permission;
        this.plugin = plugin;
    }

    public String getName() { return name; }
    public String getPermission() { return permission; }
    public Plugin getPlugin() { return plugin; }
    public CommandExecutor getExecutor() { return executor; }
    public void setExecutor(CommandExecutor executor) { this.executor = executor; }
    public TabCompleter getTabCompleter() { return completer; }
    public void setTabCompleter(TabCompleter completer) { this.completer = completer; }
}
