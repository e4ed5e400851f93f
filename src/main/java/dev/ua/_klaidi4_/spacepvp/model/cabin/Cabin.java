/*
 * Runs one duel cabin as a state machine: READY while waiting, BUSY during the fight, OPENING
 * during the post-fight countdown, then READY again after resetCabin. addPlayer starts the fight
 * once two players are inside, and a death, quit or the battle timer ends it, each firing
 * PvPGameEndEvent. The fight and the countdown share the players list, status and two scheduled
 * tasks, and the ending paths cancel the battle timer before the next phase. Doors are configured
 * blocks that closeDoors places and openDoors turns to air.
 */
package dev.ua._klaidi4_.spacepvp.model.cabin;

import dev.ua._klaidi4_.spacepvp.SpacePvP;
import dev.ua._klaidi4_.spacepvp.config.CabinsConfig;
import dev.ua._klaidi4_.spacepvp.config.KitsConfig;
import dev.ua._klaidi4_.spacepvp.config.Settings;
import dev.ua._klaidi4_.spacepvp.config.Sounds;
import dev.ua._klaidi4_.spacepvp.enums.CabinsStatus;
import dev.ua._klaidi4_.spacepvp.managers.CabinsManager;
import dev.ua._klaidi4_.spacepvp.utils.Colorize;
import dev.ua._klaidi4_.spacepvp.utils.Cuboid;
import dev.ua._klaidi4_.spacepvp.utils.PvPUtils;
import dev.ua._klaidi4_.spacepvp.utils.SoundUtils;
import dev.ua._klaidi4_.spacepvp.utils.TimeUtils;
import dev.ua._klaidi4_.spacepvpapi.enums.ApiGameEndReason;
import dev.ua._klaidi4_.spacepvpapi.enums.ApiGameType;
import dev.ua._klaidi4_.spacepvpapi.events.PvPGameEndEvent;
import dev.ua._klaidi4_.spacepvpapi.events.PvPGameStartEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class Cabin {
    private final SpacePvP plugin;
    private final CabinsManager manager;
    private final String name;
    private final CabinsConfig.Cabin config;
    private final Cuboid cuboid;
    private CabinsStatus status;
    /**
     * Fighters in join order; startCombat treats index 0 and 1 as the pair and needs exactly two.
     */
    private final List<Player> players = new ArrayList<>();
    private BukkitTask battleTimer;
    private BukkitTask openingTimer;
    /**
     * Epoch milliseconds when the current fight began; 0 until the first fight starts.
     */
    private long combatStartTime = 0;
    /**
     * Set on a death or quit whose end event was not cancelled and cleared by resetCabin, so it
     * can be read during the opening countdown.
     */
    private FightResult lastResult;

    public Cabin(SpacePvP plugin, CabinsManager manager, String name, CabinsConfig.Cabin config) {
        this.plugin = plugin;
        this.manager = manager;
        this.name = name;
        this.config = config;
        this.cuboid = new Cuboid(config.pos1, config.pos2);
        this.status = config.status;
    }

    public CabinsConfig.Cabin getConfig() {
        return config;
    }

    /**
     * Matches the door blocks to the current status: open for READY, closed for anything else.
     */
    public void initialize() {
        if (status == CabinsStatus.READY) {
            openDoors();
        } else {
            closeDoors();
        }
    }

    /**
     * Players already inside are ignored, and a player who fails the manager's play-time check
     * goes to the lobby without joining. The fight starts only when a second player arrives while
     * the cabin is READY.
     */
    public void addPlayer(Player player) {
        if (players.contains(player)) return;

        if (!manager.checkPlayTime(player)) {
            manager.teleportToLobby(player);
            return;
        }

        players.add(player);
        if (players.size() >= 2 && status == CabinsStatus.READY) {
            startCombat();
        }
    }

    /**
     * When a fighter leaves a BUSY fight, the other listed player wins. If none is present, the
     * winner is null and no result is stored, though the quit event still fires. An OPENING cabin
     * left empty resets at once instead of waiting for its countdown.
     */
    public void removePlayer(Player player) {
        if (status == CabinsStatus.BUSY && players.contains(player)) {
            Player winner = players.stream()
                    .filter(p -> !p.getUniqueId().equals(player.getUniqueId()))
                    .findFirst()
                    .orElse(null);

            PvPGameEndEvent event = new PvPGameEndEvent(
                    winner,
                    player,
                    ApiGameType.CABIN,
                    ApiGameEndReason.QUIT,
                    name
            );
            Bukkit.getPluginManager().callEvent(event);

            if (!event.isCancelled() && winner != null) {
                lastResult = new FightResult(winner, player);
            }

            if (battleTimer != null) {
                battleTimer.cancel();
            }
            startOpeningCountdown();
        }
        players.remove(player);
        manager.getInCombat().remove(player.getUniqueId());

        if (status == CabinsStatus.OPENING && players.isEmpty()) {
            resetCabin();
        }
    }

    /**
     * Returns without changing anything unless exactly two players are online. A cancelled start
     * event resets the cabin and sends both to the lobby. Otherwise the cabin turns BUSY, closes
     * its doors, flags both players as in combat, teleports them to the center with optional kit
     * and effects, and schedules the notices and the battle timer.
     */
    private void startCombat() {
        if (players.size() != 2) return;

        Player player1 = players.get(0);
        Player player2 = players.get(1);

        if (player1 == null || !player1.isOnline() ||
                player2 == null || !player2.isOnline()) return;

        PvPGameStartEvent event = new PvPGameStartEvent(
                player1,
                player2,
                ApiGameType.CABIN,
                name
        );
        Bukkit.getPluginManager().callEvent(event);

        if (event.isCancelled()) {
            resetCabin();
            return;
        }

        combatStartTime = System.currentTimeMillis();

        status = CabinsStatus.BUSY;
        closeDoors();

        players.forEach(p -> {
            manager.getInCombat().add(p.getUniqueId());
            Colorize.applyTeleportSettings(p);
            p.teleport(getCenter());

            if (plugin.getConfigManager().getSettings().cabins.enable_kit) {
                applyKit(p);
            }
        });

        Settings.CabinsSettings cabinConfig = plugin.getConfigManager().getSettings().cabins;
        Colorize.applyEffects(player1, cabinConfig.enable_effects, cabinConfig.effects,
                e -> e.type, e -> e.duration, e -> e.amplifier);
        Colorize.applyEffects(player2, cabinConfig.enable_effects, cabinConfig.effects,
                e -> e.type, e -> e.duration, e -> e.amplifier);

        PvPUtils.initCombatMechanics(plugin, player1, player2);

        int battleDuration = cabinConfig.battle_duration;
        String formattedTime = TimeUtils.formatTimeCabins(battleDuration, plugin.getConfigManager().getSettings());

        // 60 ticks is three seconds at 20 ticks per second; the notice is skipped if the fight has
        // already ended.
        Bukkit.getScheduler().runTaskLater(plugin, () -> {
            if (status == CabinsStatus.BUSY && !players.isEmpty()) {
                players.forEach(p -> {
                    if (p.isOnline()) {
                        p.sendActionBar(Colorize.parseHEX(
                                plugin.getConfigManager().getMessages().messages.cabins_auto_open_in
                                        .replace("{time}", formattedTime)
                        ));
                    }
                });
            }
        }, 60);

        // Clears the message above 3 seconds after it is shown. It sends an empty action bar
        // without checking status.
        new BukkitRunnable() {
            @Override
            public void run() {
                players.forEach(p -> p.sendActionBar(Colorize.parseHEX("")));
            }
        }.runTaskLater(plugin, 120);

        // Fires after battle_duration seconds converted to ticks, so 180 becomes 3600. Only a
        // fight still BUSY times out. The message depends on the end event, but the cabin resets
        // either way, with no countdown and no stored result.
        battleTimer = new BukkitRunnable() {
            @Override
            public void run() {
                if (status == CabinsStatus.BUSY) {
                    // Guards against a shrunken list, so either side of the end event can be null.
                    Player p1 = players.size() > 0 ? players.get(0) : null;
                    Player p2 = players.size() > 1 ? players.get(1) : null;

                    PvPGameEndEvent endEvent = new PvPGameEndEvent(
                            p1,
                            p2,
                            ApiGameType.CABIN,
                            ApiGameEndReason.TIMEOUT,
                            name
                    );
                    Bukkit.getPluginManager().callEvent(endEvent);

                    if (!endEvent.isCancelled()) {
                        players.forEach(p -> p.sendMessage(Colorize.parseHEX(
                                plugin.getConfigManager().getMessages().messages.cabins_battle_timeout)));
                    }
                    resetCabin();
                }
            }
        }.runTaskLater(plugin, battleDuration * 20L);
    }

    /**
     * The winner is the first listed player other than the victim, falling back to the killer.
     * Stats and victory messages run only for an uncancelled event with a winner. The battle timer
     * is cancelled and the countdown starts regardless.
     */
    public void handleCabinDeath(Player killer, Player victim) {
        if (status != CabinsStatus.BUSY) return;

        Player actualWinner = players.stream()
                .filter(p -> !p.getUniqueId().equals(victim.getUniqueId()))
                .findFirst()
                .orElse(killer);

        PvPGameEndEvent event = new PvPGameEndEvent(
                actualWinner,
                victim,
                ApiGameType.CABIN,
                ApiGameEndReason.DEATH,
                name
        );
        Bukkit.getPluginManager().callEvent(event);

        if (!event.isCancelled() && actualWinner != null) {
            lastResult = new FightResult(actualWinner, victim);

            Settings.CabinsSettings cabinConfig = plugin.getConfigManager().getSettings().cabins;
            PvPUtils.processKillStats(plugin, actualWinner, victim,
                    cabinConfig.enable_stats_system, cabinConfig.enable_ip_protection, "cabin");
            PvPUtils.processVictoryMessages(plugin, actualWinner.getUniqueId(), victim.getUniqueId(),
                    cabinConfig.cross_server.broadcast_victory, cabinConfig.enable_victory_messages, "cabin",
                    plugin.getConfigManager().getMessages().victory_messages.groups_cabins);
        }

        if (battleTimer != null) battleTimer.cancel();
        startOpeningCountdown();
    }

    /**
     * OPENING is set first, so death and quit handling stop treating the cabin as fighting. The
     * task runs every second from now: with opening_duration 5 it shows 5, 4, 3, 2, 1 and resets
     * on the sixth run.
     */
    private void startOpeningCountdown() {
        status = CabinsStatus.OPENING;
        Sounds.OpeningCountdown countdownConfig = plugin.getConfigManager().getSounds().opening_countdown;

        openingTimer = new BukkitRunnable() {
            int timeLeft = plugin.getConfigManager().getSettings().cabins.opening_duration;

            @Override
            public void run() {
                if (timeLeft <= 0) {
                    // Copied because resetCabin clears players, yet the finish sound must still
                    // reach them in the lobby.
                    List<Player> playersCopy = new ArrayList<>(players);
                    resetCabin();
                    cancel();

                    if (countdownConfig.enabled && countdownConfig.finish_sound != null) {
                        SoundUtils.ParsedSound finishSound = plugin.getSoundUtils()
                                .parseSoundConfig(countdownConfig.finish_sound);
                        playersCopy.forEach(p -> {
                            if (p != null && p.isOnline() && finishSound != null) {
                                plugin.getSoundUtils().playSound(p, finishSound.sound, finishSound.volume);
                            }
                        });
                    }
                    return;
                }

                // Sounds are keyed by seconds remaining, so only the configured seconds play one.
                if (countdownConfig.enabled && countdownConfig.sounds.containsKey(timeLeft)) {
                    String soundConfig = countdownConfig.sounds.get(timeLeft);
                    SoundUtils.ParsedSound sound = plugin.getSoundUtils().parseSoundConfig(soundConfig);
                    players.forEach(p -> {
                        if (sound != null) {
                            plugin.getSoundUtils().playSound(p, sound.sound, sound.volume);
                        }
                    });
                }

                String formattedTime = TimeUtils.formatTimeCabins(timeLeft, plugin.getConfigManager().getSettings());
                players.forEach(p -> {
                    p.sendActionBar(Colorize.parseHEX(
                            plugin.getConfigManager().getMessages().messages.cabins_opening_countdown
                                    .replace("{time}", formattedTime)));
                    // Anyone who steps outside the cuboid during the countdown is pulled back to
                    // the center.
                    if (!cuboid.isIn(p.getLocation())) {
                        p.teleport(getCenter());
                    }
                });
                timeLeft--;
            }
        }.runTaskTimer(plugin, 0, 20);
    }

    /**
     * Kit items are stripped only when kits and post-battle clearing are both enabled. With
     * regeneration on, status is REGEN while the manager cleans the cabin's items, then READY.
     */
    public void resetCabin() {
        cancelTimers();

        players.forEach(p -> {
            Settings.CabinsSettings cabinsConfig = plugin.getConfigManager().getSettings().cabins;
            if (cabinsConfig.enable_kit && cabinsConfig.clear_inventory_after_battle) {
                p.getInventory().clear();
                p.getInventory().setArmorContents(new ItemStack[4]);
                p.getInventory().setItemInOffHand(new ItemStack(Material.AIR));
            }
            manager.teleportToLobby(p);
        });
        players.clear();
        lastResult = null;

        if (plugin.getConfigManager().getSettings().cabins.enable_regeneration) {
            status = CabinsStatus.REGEN;
            plugin.getArenaRegenManager().cleanItemsCabin(this);
        }
        status = CabinsStatus.READY;
        openDoors();
    }

    /**
     * Unlike resetCabin, leaves inventories and dropped items alone and fires no end event. The
     * log line is suppressed while the plugin shuts down.
     */
    public void forceClose(boolean pluginDisabling) {
        cancelTimers();

        List<Player> playersCopy = new ArrayList<>(players);
        playersCopy.forEach(p -> {
            manager.teleportToLobby(p);
        });

        players.clear();
        status = CabinsStatus.READY;
        openDoors();

        if (!pluginDisabling) {
            plugin.getLogger().info("Cabin " + name + " has been reset");
        }
    }

    private void cancelTimers() {
        if (battleTimer != null) battleTimer.cancel();
        if (openingTimer != null) openingTimer.cancel();
    }

    /**
     * Doors whose world is not loaded are skipped; the others become air with a forced state
     * update.
     */
    public void openDoors() {
        config.doors.forEach(door -> {
            Location loc = door.location;
            if (loc.getWorld() == null) return;
            Block block = loc.getBlock();
            block.setType(Material.AIR);
            block.getState().update(true);
        });
    }

    /**
     * An unknown material name logs a warning and leaves that block as it is, while the other
     * doors still close.
     */
    private void closeDoors() {
        config.doors.forEach(door -> {
            try {
                door.location.getBlock().setType(Material.valueOf(door.material));
            } catch (IllegalArgumentException e) {
                plugin.getLogger().warning("Invalid door material: " + door.material);
            }
        });
    }

    /**
     * A configured center is cloned so callers moving the result leave the config intact.
     * Otherwise the cuboid center is shifted half a block on X and Z.
     */
    public Location getCenter() {
        return config.center != null ?
                config.center.clone() :
                cuboid.getCenter().add(0.5, 0, 0.5);
    }

    /**
     * Uses the kit linked to this cabin's name, else the default kit_name. A missing or
     * unconfirmed kit logs a warning and equips nothing.
     */
    private void applyKit(Player player) {
        if (!plugin.getConfigManager().getSettings().cabins.enable_kit) return;

        KitsConfig.LinkedKits linkedKits = plugin.getConfigManager().getKitsConfig().linkedKits;
        String kitName = linkedKits.cabins.getOrDefault(name, plugin.getConfigManager().getSettings().cabins.kit_name);
        KitsConfig.Kit kit = plugin.getConfigManager().getKitsConfig().kits.get(kitName);

        if (kit == null) {
            plugin.getLogger().warning("Kit '" + kitName + "' not found for cabin " + name);
            return;
        }

        if (!kit.confirmed) {
            plugin.getLogger().warning("Kit '" + kitName + "' is not confirmed!");
            return;
        }

        PvPUtils.equipKit(player, kit);
    }

    /**
     * Whole seconds since the fight began, so 95400 ms gives 95; -1 outside BUSY or before any
     * fight.
     */
    public long getDuration() {
        if (status == CabinsStatus.BUSY && combatStartTime != 0) {
            return (System.currentTimeMillis() - combatStartTime) / 1000;
        }
        return -1;
    }

    public Cuboid getCuboid() { return cuboid; }
    public CabinsStatus getStatus() { return status; }
    /**
     * Read-only view, so fighters join and leave only through addPlayer and removePlayer.
     */
    public List<Player> getPlayers() { return Collections.unmodifiableList(players); }
    public FightResult getLastResult() { return lastResult; }
    public String getName() { return name; }
}
