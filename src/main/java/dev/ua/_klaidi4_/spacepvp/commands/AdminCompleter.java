/*
 * Tab-completes the admin command: the first argument offers reload and reset, and after reset the
 * second argument offers the names of the current cabins, all filtered by what has been typed so
 * far.
 */
package dev.ua._klaidi4_.spacepvp.commands;

import dev.ua._klaidi4_.spacepvp.SpacePvP;
import dev.ua._klaidi4_.spacepvp.model.cabin.Cabin;

import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class AdminCompleter implements TabCompleter {
    private final SpacePvP plugin;

    public AdminCompleter(SpacePvP plugin) {
        this.plugin = plugin;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        if (args.length == 1) {
            return matching(List.of("reload", "reset"), args[0]);
        }
        if (args.length == 2 && args[0].equalsIgnoreCase("reset")) {
            // The names are read from the cabins manager on every keystroke, so cabins added by a
            // reload show up at once.
            return matching(plugin.getCabinsManager().getCabins().stream().map(Cabin::getName).toList(), args[1]);
        }
        return List.of();
    }

    /**
     * Keeps the options that start with the typed text, ignoring case. For example, "RE" keeps
     * both reload and reset, "res" keeps only reset, and an empty string keeps every option.
     */
    static List<String> matching(List<String> options, String typed) {
        return options.stream().filter(o -> o.toLowerCase().startsWith(typed.toLowerCase())).toList();
    }
}
