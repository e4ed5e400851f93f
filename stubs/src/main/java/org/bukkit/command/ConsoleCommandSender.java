// Bukkit API stand-in (stubs/).
package org.bukkit.command;

import org.bukkit.Bukkit;

public class ConsoleCommandSender extends CommandSender {
    public ConsoleCommandSender() {
        super("CONSOLE", true);
    }

    @Override
    public void sendMessage(String message) {
        Bukkit.getServer().print(message);
    }
}
