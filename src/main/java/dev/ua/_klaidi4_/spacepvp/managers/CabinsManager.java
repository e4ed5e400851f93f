/*
 * Owns the loaded cabins, keyed by name in config order, and answers which cabin contains a given
 * location or player. loadCabins builds and initialises one Cabin per config entry. unloadCabins
 * force-closes every cabin and then empties the map. The manager also checks a player's total play
 * time against the configured minimum and teleports players to the configured lobby.
 */
package dev.ua._klaidi4_.spacepvp.managers;

import dev.ua._klaidi4_.spacepvp.SpacePvP;
import dev.ua._klaidi4_.spacepvp.config.Settings;
import dev.ua._klaidi4_.spacepvp.model.cabin.Cabin;
import dev.ua._klaidi4_.spacepvp.utils.Colorize;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Statistic;
import org.bukkit.entity.Player;

public class CabinsManager {
    private final SpacePvP plugin;
    /**
     * Insertion order follows the config, and the list menu relies on that order to map slots to
     * cabins.
     */
    private final Map<String, Cabin> cabins = new LinkedHashMap<>();
    /**
     * Backed by ConcurrentHashMap, so iterating it while it changes does not throw
     * ConcurrentModificationException. getInCombat hands out this live set, not a copy.
     */
    private final Set<UUID> inCombat = ConcurrentHashMap.newKeySet();

    public CabinsManager(SpacePvP plugin) {
        this.plugin = plugin;
    }

    public void loadCabins() {
        plugin.getConfigManager().getCabinsConfig().cabins.forEach((name, config) -> {
            Cabin cabin = new Cabin(plugin, this, name, config);
            cabin.initialize();
            cabins.put(name, cabin);
        });
    }

    public void unloadCabins() {
        cabins.values().forEach(cabin -> cabin.forceClose(true));
        cabins.clear();
    }

    public Cabin getCabin(String name) { return cabins.get(name); }
    /**
     * Returns the map's live values view; the menus copy it before indexing.
     */
    public Collection<Cabin> getCabins() { return cabins.values(); }
    public Set<UUID> getInCombat() { return inCombat; }

    /**
     * Returns the first cabin in config order whose cuboid contains the location, or null if none
     * does. When cuboids overlap, the earlier cabin wins.
     */
    public Cabin getCabinAt(Location location) {
        return cabins.values().stream().filter(c -> c.getCuboid().isIn(location)).findFirst().orElse(null);
    }

    /**
     * Searches every cabin's player list in turn; returns null if the player is in none of them.
     */
    public Cabin getPlayerCabin(Player player) {
        return cabins.values().stream().filter(c -> c.getPlayers().contains(player)).findFirst().orElse(null);
    }

    public boolean checkPlayTime(Player player) {
        // Configured minutes are converted to ticks, so 30 minutes requires 30*60*20 = 36000
        // ticks. On failure the player is told the required minutes and false is returned.
        int required = plugin.getConfigManager().getSettings().cabins.min_play_time;
        // PLAY_ONE_MINUTE counts ticks.
        if (player.getStatistic(Statistic.PLAY_ONE_MINUTE) >= required * 60 * 20) return true;
        player.sendMessage(Colorize.parseHEX(plugin.getConfigManager().getMessages().messages.cabins_play_time
                .replace("{minutes}", String.valueOf(required))));
        return false;
    }

    public void teleportToLobby(Player player) {
        Settings.LobbySettings lobby = plugin.getConfigManager().getSettings().lobbySettings;
        // Bukkit.getWorld returns null for an unknown world name, so in that case the location has
        // no world.
        player.teleport(new Location(Bukkit.getWorld(lobby.world), lobby.x, lobby.y, lobby.z, lobby.yaw, lobby.pitch));
    }
}
