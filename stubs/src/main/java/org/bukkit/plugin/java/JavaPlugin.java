// Bukkit API stand-in (stubs/).
package org.bukkit.plugin.java;

import java.io.File;
import java.util.logging.*;
import org.bukkit.*;
import org.bukkit.command.Command;
import org.bukkit.plugin.*;

/**
 * The logger sends each record's raw message to the server's print, skipping handlers and
 * parameter formatting.
 */
public abstract class JavaPlugin implements Plugin {
    private Server server;
    private PluginDescriptionFile description;
    private File dataFolder;
    private Logger logger;
    private boolean enabled;

    public final void init(Server server, PluginDescriptionFile description, File dataFolder) {
        this.server = server;
        this.description = description;
        this.dataFolder = dataFolder;
        String prefix = "[" + description.getName() + "] ";
        this.logger = new Logger(description.getName(), null) {
            @Override
            public void log(LogRecord record) {
                Bukkit.getServer().print("[" + record.getLevel() + "] " + prefix + record.getMessage()
                        + (record.getThrown() == null ? "" : ": " + record.getThrown()));
            }
        };
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public final void setEnabled(boolean enabled) {
        if (this.enabled == enabled) return;
        this.enabled = enabled;
        if (enabled) onEnable(); else onDisable();
    }

    public Server getServer() { return server; }
    public PluginDescriptionFile getDescription() { return description; }
    public File getDataFolder() { return dataFolder; }
    public Logger getLogger() { return logger; }
    public boolean isEnabled() { return enabled; }
    public String getName() { return description.getName(); }

    public Command getCommand(String name) {
        Command command = server.getCommand(name);
        return command != null && command.getPlugin() == this ? command : null;
    }
}
