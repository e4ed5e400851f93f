// Bukkit API stand-in (stubs/).
package org.bukkit.command;

import org.bukkit.Bukkit;

// Ops (and the console) have every permission; messages are printed.
public class CommandSender {
    private final String name;
    private boolean op;

    public CommandSender(String name, boolean op) {
        this.name = name;
        this.op = op;
    }

    public String getName() { return name; }
    public void setOp(boolean op) { this.op = op; }
    public boolean hasPermission(String permission) { return op; }

    public void sendMessage(String message) {
        Bukkit.getServer().print(name.equals("CONSOLE") ? message : "[" + name + "] " + message);
    }
}
