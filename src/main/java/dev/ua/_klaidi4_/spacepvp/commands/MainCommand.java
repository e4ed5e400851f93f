/*
 * Routes the player command. A console sender gets the player-only message, "list" as the first
 * argument opens the cabin list menu held by the plugin, and any other input opens the PvP menu.
 */
package dev.ua._klaidi4_.spacepvp.commands;

import dev.ua._klaidi4_.spacepvp.SpacePvP;
import dev.ua._klaidi4_.spacepvp.guis.GUIPvP;
import dev.ua._klaidi4_.spacepvp.utils.Colorize;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MainCommand implements CommandExecutor {
    private final SpacePvP plugin;

    public MainCommand(SpacePvP plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage(Colorize.parseHEX(plugin.getConfigManager().getMessages().messages.player_only));
        } else if (args.length > 0 && args[0].equalsIgnoreCase("list")) {
            plugin.getGUIPvPList().open(player);
        } else {
            // A new GUIPvP is built on each call, unlike the list menu, which is one shared
            // instance.
            new GUIPvP(plugin).open(player);
        }
        return true;
    }
}
