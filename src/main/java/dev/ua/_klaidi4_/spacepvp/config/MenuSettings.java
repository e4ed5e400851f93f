/*
 * Defines the layout of the two inventory menus: a title, a size, and items that each have a slot,
 * a material name, a display name and lore lines.
 */
package dev.ua._klaidi4_.spacepvp.config;

import java.util.List;

public class MenuSettings {
    public PvPMenu pvp_menu = new PvPMenu();
    public ListMenu list_menu = new ListMenu();

    public static class Item {
        /**
         * The inventory slot index counts from 0.
         */
        public int slot;
        public String material;
        public String name;
        public List<String> lore;

        /**
         * Builds a default item in one call. Lore is wrapped in an unmodifiable list, but a loaded
         * file replaces it with its own list.
         */
        static Item of(int slot, String material, String name, String... lore) {
            Item item = new Item();
            item.slot = slot;
            item.material = material;
            item.name = name;
            item.lore = List.of(lore);
            return item;
        }
    }

    public static class PvPMenu {
        public String title = "&8PvP";
        /**
         * 27 slots is three rows of nine; Bukkit chest inventories need a multiple of nine.
         */
        public int size = 27;
        // Placeholders: {wins}, {losses}, {streak}, {points}.
        public Item stats = Item.of(11, "PAPER", "&eYour stats",
                "&7Wins: &f{wins}", "&7Losses: &f{losses}", "&7Win streak: &f{streak}", "&7Points: &f{points}");
        public Item cabins = Item.of(15, "IRON_SWORD", "&aCabins", "&7Click to see the cabins");
    }

    public static class ListMenu {
        public String title = "&8Cabins";
        public int size = 27;
        // One item a cabin, in cabins.yml order. Placeholders: {name}, {status}, {players},
        // {time}, {last}.
        public Item cabin = Item.of(0, "IRON_DOOR", "&e{name}",
                "&7Status: &f{status}", "&7Players: &f{players}/2", "&7Fight time: &f{time}", "&7Last fight: &f{last}");
        /**
         * Placeholders: {winner} and {loser}.
         */
        public String last_result = "{winner} beat {loser}";
        /**
         * Text shown where there is no value, such as a cabin with no past fight.
         */
        public String none = "-";
    }
}
