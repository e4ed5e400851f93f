/*
 * Suggests only "list" for the first argument, filtered by the typed prefix through
 * AdminCompleter.matching, and nothing for later arguments.
 */
package dev.ua._klaidi4_.spacepvp.commands;

import dev.ua._klaidi4_.spacepvp.SpacePvP;

import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class MainCompleter implements TabCompleter {
    public MainCompleter(SpacePvP plugin) {
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        return args.length == 1 ? AdminCompleter.matching(List.of("list"), args[0]) : List.of();
    }
}
