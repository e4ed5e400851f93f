/*
 * Keeps cabin membership in step with where players are and what happens to them. Walking into a
 * READY cabin's cuboid adds the player and walking out of a READY cabin removes them. A death is
 * handed to the player's cabin, and quitting removes the player. Each of these changes is followed
 * by plugin.onQueueUpdated.
 */
package dev.ua._klaidi4_.spacepvp.listeners;

import dev.ua._klaidi4_.spacepvp.SpacePvP;
import dev.ua._klaidi4_.spacepvp.enums.CabinsStatus;
import dev.ua._klaidi4_.spacepvp.managers.CabinsManager;
import dev.ua._klaidi4_.spacepvp.model.cabin.Cabin;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class CabinsListener implements Listener {
    private final SpacePvP plugin;

    public CabinsListener(SpacePvP plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        CabinsManager manager = plugin.getCabinsManager();
        Cabin current = manager.getPlayerCabin(player);
        Cabin target = manager.getCabinAt(event.getTo());
        // Staying inside the same cabin, or staying outside every cabin, changes nothing.
        if (current == target) return;

        // Leaving only counts while the cabin is READY. In any other state, members stay
        // registered even if they step outside the cuboid.
        if (current != null && current.getStatus() == CabinsStatus.READY) {
            current.removePlayer(player);
            plugin.onQueueUpdated();
        }
        // Entering likewise only counts for a READY cabin, so walking into a busy cabin does not
        // add the player.
        if (target != null && target.getStatus() == CabinsStatus.READY) {
            target.addPlayer(player);
            plugin.onQueueUpdated();
        }
    }

    @EventHandler
    public void onDeath(PlayerDeathEvent event) {
        Player victim = event.getEntity();
        Cabin cabin = plugin.getCabinsManager().getPlayerCabin(victim);
        if (cabin != null) {
            // getKiller can be null, for example after a fall death. The value is passed to
            // handleCabinDeath as it is.
            cabin.handleCabinDeath(victim.getKiller(), victim);
            plugin.onQueueUpdated();
        }
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        Cabin cabin = plugin.getCabinsManager().getPlayerCabin(event.getPlayer());
        if (cabin != null) {
            cabin.removePlayer(event.getPlayer());
            plugin.onQueueUpdated();
        }
    }
}
