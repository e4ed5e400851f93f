/*
 * Shows each loaded cabin as an item in a list menu and handles clicks for both the main PvP menu
 * and this list. Both menus are recognised only by comparing the open view's title with the
 * colour-parsed configured title. Slot n of the list holds the n-th cabin in the manager's
 * iteration order, and the click handler uses that same order to map a clicked slot back to a
 * cabin. updateAllGUIs reopens the list for anyone viewing it, so status and player counts are
 * redrawn.
 */
package dev.ua._klaidi4_.spacepvp.guis;

import dev.ua._klaidi4_.spacepvp.SpacePvP;
import dev.ua._klaidi4_.spacepvp.config.MenuSettings;
import dev.ua._klaidi4_.spacepvp.enums.CabinsStatus;
import dev.ua._klaidi4_.spacepvp.model.cabin.Cabin;
import dev.ua._klaidi4_.spacepvp.model.cabin.FightResult;
import dev.ua._klaidi4_.spacepvp.utils.Colorize;
import dev.ua._klaidi4_.spacepvp.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;

public class GUIPvPList implements Listener {
    private final SpacePvP plugin;

    public GUIPvPList(SpacePvP plugin) {
        this.plugin = plugin;
        // Registers itself with the plugin manager on construction, so no separate registration
        // step is needed.
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    public void open(Player player) {
        MenuSettings.ListMenu menu = plugin.getConfigManager().getMenuSettings().list_menu;
        Inventory inventory = Bukkit.createInventory(null, menu.size, Colorize.parseHEX(menu.title));
        // Copies the live values view into a list so cabins can be addressed by index.
        List<Cabin> cabins = new ArrayList<>(plugin.getCabinsManager().getCabins());
        // Stops at whichever runs out first: with 30 cabins and a 27-slot menu, only the first 27
        // cabins are shown.
        for (int slot = 0; slot < cabins.size() && slot < menu.size; slot++) {
            Cabin cabin = cabins.get(slot);
            long duration = cabin.getDuration();
            FightResult last = cabin.getLastResult();
            // A negative duration shows the configured none text. Otherwise the long is cast to
            // int seconds and formatted, so 125 is passed on as 2 minutes and 5 seconds. With no
            // last result, the none text is also used.
            inventory.setItem(slot, GUIPvP.item(menu.cabin, text -> text
                    .replace("{name}", cabin.getName())
                    .replace("{status}", cabin.getStatus().name())
                    .replace("{players}", String.valueOf(cabin.getPlayers().size()))
                    .replace("{time}", duration < 0 ? menu.none
                            : TimeUtils.formatTimeCabins((int) duration, plugin.getConfigManager().getSettings()))
                    .replace("{last}", last == null ? menu.none
                            : menu.last_result.replace("{winner}", last.winnerName).replace("{loser}", last.loserName))));
        }
        player.openInventory(inventory);
    }

    /**
     * Static, so callers need no instance. It fetches the plugin singleton and rebuilds the list
     * for every online player whose open view has the list title, which reflects the current cabin
     * state.
     */
    public static void updateAllGUIs() {
        SpacePvP plugin = SpacePvP.getInstance();
        String title = Colorize.parseHEX(plugin.getConfigManager().getMenuSettings().list_menu.title);
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (player.getOpenInventory().getTitle().equals(title)) {
                plugin.getGUIPvPList().open(player);
            }
        }
    }

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        MenuSettings menus = plugin.getConfigManager().getMenuSettings();
        String title = event.getView().getTitle();
        // Clicks from non-player entities return before any cancellation.
        if (!(event.getWhoClicked() instanceof Player player)) return;
        // Every click in the main menu is cancelled so items can't be taken out. Only the
        // configured cabins slot opens the list.
        if (title.equals(Colorize.parseHEX(menus.pvp_menu.title))) {
            event.setCancelled(true);
            if (event.getRawSlot() == menus.pvp_menu.cabins.slot) open(player);
        } else if (title.equals(Colorize.parseHEX(menus.list_menu.title))) {
            event.setCancelled(true);
            // Built in the same order that open uses, so raw slot n refers to the cabin drawn in
            // slot n.
            List<Cabin> cabins = new ArrayList<>(plugin.getCabinsManager().getCabins());
            int slot = event.getRawSlot();
            // Slots outside 0 to cabin count minus one are ignored, as are cabins that are not
            // READY. The click stays cancelled in both cases.
            if (slot < 0 || slot >= cabins.size() || cabins.get(slot).getStatus() != CabinsStatus.READY) return;
            Cabin cabin = cabins.get(slot);
            // Closes the menu, teleports the player to the cuboid centre, adds them to the cabin
            // and then tells the plugin that the queue changed.
            player.closeInventory();
            player.teleport(cabin.getCenter());
            cabin.addPlayer(player);
            plugin.onQueueUpdated();
        }
    }
}
