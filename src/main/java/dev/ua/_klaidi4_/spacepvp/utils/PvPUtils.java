/*
 * Static helpers for a fight: resetting both fighters before combat, recording a kill in the
 * database, announcing the victory locally or across servers, and equipping a kit. Kill stats and
 * victory messages each return early when their enabled flag is off. Kill stats are also skipped
 * when IP protection is on and both players share an address.
 */
package dev.ua._klaidi4_.spacepvp.utils;

import dev.ua._klaidi4_.spacepvp.SpacePvP;
import dev.ua._klaidi4_.spacepvp.config.KitsConfig;
import dev.ua._klaidi4_.spacepvp.database.Database;
import dev.ua._klaidi4_.spacepvp.redis.PvPRedisListener;
import dev.ua._klaidi4_.spacepvp.redis.RedisManager;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public final class PvPUtils {
    private PvPUtils() {
    }

    /**
     * For both players, restores health and food, puts out fire and turns flight off, so neither
     * starts the fight flying or burning.
     */
    public static void initCombatMechanics(SpacePvP plugin, Player player1, Player player2) {
        for (Player player : List.of(player1, player2)) {
            player.setHealth(20);
            player.setFoodLevel(20);
            player.setFireTicks(0);
            player.setFlying(false);
            player.setAllowFlight(false);
        }
    }

    public static void processKillStats(SpacePvP plugin, Player winner, Player victim, boolean statsEnabled,
                                        boolean ipProtection, String mode) {
        if (!statsEnabled) return;
        // When the addresses match, no win, loss or streak change is recorded, and only the winner
        // gets the same-IP message.
        if (ipProtection && ip(winner).equals(ip(victim))) {
            winner.sendMessage(Colorize.parseHEX(plugin.getConfigManager().getMessages().messages.same_ip));
            return;
        }
        // The winner gets a win and a streak increment, the victim gets a loss and a streak reset,
        // and then a PvP menu update is requested.
        Database database = plugin.getDatabase();
        database.addWin(winner.getUniqueId());
        database.incrementWinStreak(winner.getUniqueId());
        database.addLoss(victim.getUniqueId());
        database.resetWinStreak(victim.getUniqueId());
        plugin.updatePvPMenu();
    }

    private static String ip(Player player) {
        // Compares the host address without the port, so two clients behind one public address
        // count as the same IP.
        return player.getAddress().getAddress().getHostAddress();
    }

    public static void processVictoryMessages(SpacePvP plugin, UUID winnerId, UUID victimId, boolean crossServer,
                                              boolean enabled, String mode, List<List<String>> groups) {
        if (!enabled || groups.isEmpty()) return;
        // One message group is chosen at random with equal odds, and its lines are joined with
        // newlines.
        List<String> group = groups.get(ThreadLocalRandom.current().nextInt(groups.size()));
        // Names are looked up by UUID when the message is built, so both players must still be
        // online at that point.
        String message = Colorize.parseHEX(String.join("\n", group)
                .replace("{winner}", Bukkit.getPlayer(winnerId).getName())
                .replace("{loser}", Bukkit.getPlayer(victimId).getName()));

        RedisManager redis = plugin.getRedisManager();
        // With cross-server enabled and Redis present, the message is published instead of
        // broadcast. Otherwise it is sent to this server's online players.
        if (crossServer && redis != null) {
            redis.publish(PvPRedisListener.VICTORY_CHANNEL, message);
        } else {
            Bukkit.getOnlinePlayers().forEach(p -> p.sendMessage(message));
        }
        // The webhook receives the message in both cases, and its manager strips the § codes that
        // parseHEX added.
        plugin.getWebhookManager().send(message);
    }

    public static void equipKit(Player player, KitsConfig.Kit kit) {
        PlayerInventory inventory = player.getInventory();
        // Clearing first means the kit replaces the player's whole inventory, including armour,
        // instead of adding to it.
        inventory.clear();
        kit.items.forEach(item -> inventory.addItem(new ItemStack(Material.valueOf(item))));
        // setArmorContents takes boots, leggings, chestplate, helmet in that order. An invalid
        // material name throws IllegalArgumentException from Material.valueOf.
        inventory.setArmorContents(kit.armor.stream().map(item -> new ItemStack(Material.valueOf(item)))
                .toArray(ItemStack[]::new));
    }
}
