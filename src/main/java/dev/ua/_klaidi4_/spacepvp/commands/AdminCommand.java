/*
 * Handles the admin command in two forms. "reload" re-reads the configuration, the webhook and the
 * cabins. "reset <cabin>" force-closes one named cabin. Both forms refresh the queue afterwards,
 * and any other input gets the usage message.
 */
package dev.ua._klaidi4_.spacepvp.commands;

import dev.ua._klaidi4_.spacepvp.SpacePvP;
import dev.ua._klaidi4_.spacepvp.config.Messages;
import dev.ua._klaidi4_.spacepvp.managers.CabinsManager;
import dev.ua._klaidi4_.spacepvp.model.cabin.Cabin;
import dev.ua._klaidi4_.spacepvp.utils.Colorize;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class AdminCommand implements CommandExecutor {
    private final SpacePvP plugin;

    public AdminCommand(SpacePvP plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Taken before any reload, so the reset and usage branches use the texts that are loaded
        // now.
        Messages.MessageTexts messages = plugin.getConfigManager().getMessages().messages;
        if (args.length == 1 && args[0].equalsIgnoreCase("reload")) {
            plugin.getConfigManager().reload();
            plugin.reloadWebhook();
            // The cabins are rebuilt only after the config reload above, so they come from the
            // files just read.
            CabinsManager cabinsManager = plugin.getCabinsManager();
            cabinsManager.unloadCabins();
            cabinsManager.loadCabins();
            plugin.onQueueUpdated();
            // Messages are fetched again instead of using the local variable, because reload
            // replaced the Messages object and this reply should use the new text.
            sender.sendMessage(Colorize.parseHEX(plugin.getConfigManager().getMessages().messages.reloaded));
        } else if (args.length == 2 && args[0].equalsIgnoreCase("reset")) {
            Cabin cabin = plugin.getCabinsManager().getCabin(args[1]);
            if (cabin == null) {
                sender.sendMessage(Colorize.parseHEX(messages.cabin_not_found.replace("{cabin}", args[1])));
            } else {
                cabin.forceClose(false);
                plugin.onQueueUpdated();
                sender.sendMessage(Colorize.parseHEX(messages.cabin_reset.replace("{cabin}", args[1])));
            }
        } else {
            sender.sendMessage(Colorize.parseHEX(messages.admin_usage));
        }
        // Always true, so Bukkit never prints the plugin.yml usage line; this method sends its own
        // usage message.
        return true;
    }
}
