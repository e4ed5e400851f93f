/*
 * Builds the main PvP menu for one player. It holds a stats item whose name and lore get the
 * player's wins, losses, streak and points from the database, and a cabins item shown exactly as
 * configured. The static item helper turns a menu item config and a placeholder function into an
 * ItemStack, and the cabin list menu reuses it. Clicks in this menu are handled by the list menu's
 * listener, which recognises this menu by its title.
 */
package dev.ua._klaidi4_.spacepvp.guis;

import dev.ua._klaidi4_.spacepvp.SpacePvP;
import dev.ua._klaidi4_.spacepvp.config.MenuSettings;
import dev.ua._klaidi4_.spacepvp.database.Database;
import dev.ua._klaidi4_.spacepvp.utils.Colorize;

import java.util.UUID;
import java.util.function.UnaryOperator;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class GUIPvP {
    private final SpacePvP plugin;

    public GUIPvP(SpacePvP plugin) {
        this.plugin = plugin;
    }

    public void open(Player player) {
        MenuSettings.PvPMenu menu = plugin.getConfigManager().getMenuSettings().pvp_menu;
        Database database = plugin.getDatabase();
        UUID uuid = player.getUniqueId();
        Inventory inventory = Bukkit.createInventory(null, menu.size, Colorize.parseHEX(menu.title));
        // The database is read four times each time the menu opens. Each replace is literal, so a
        // config line that lacks a given token is not changed by it.
        inventory.setItem(menu.stats.slot, item(menu.stats, text -> text
                .replace("{wins}", String.valueOf(database.getWins(uuid)))
                .replace("{losses}", String.valueOf(database.getLosses(uuid)))
                .replace("{streak}", String.valueOf(database.getCurrentWinStreak(uuid)))
                .replace("{points}", String.valueOf(database.getPoints(uuid)))));
        inventory.setItem(menu.cabins.slot, item(menu.cabins, text -> text));
        player.openInventory(inventory);
    }

    /**
     * Material.valueOf throws IllegalArgumentException unless the configured material is an exact
     * enum name. Placeholders are applied before colour parsing, so substituted values are
     * colour-parsed as well.
     */
    static ItemStack item(MenuSettings.Item config, UnaryOperator<String> placeholders) {
        ItemStack item = new ItemStack(Material.valueOf(config.material));
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(Colorize.parseHEX(placeholders.apply(config.name)));
        meta.setLore(config.lore.stream().map(line -> Colorize.parseHEX(placeholders.apply(line))).toList());
        item.setItemMeta(meta);
        return item;
    }
}
