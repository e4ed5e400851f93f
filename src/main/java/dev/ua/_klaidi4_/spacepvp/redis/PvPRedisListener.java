/*
 * When a Redis manager exists, subscribes to the victory channel and broadcasts each received
 * message to all online players. The broadcast is moved to the main thread with runTask, because
 * Lettuce delivers pub/sub callbacks on its own threads.
 */
package dev.ua._klaidi4_.spacepvp.redis;

import dev.ua._klaidi4_.spacepvp.SpacePvP;

import org.bukkit.Bukkit;

public class PvPRedisListener {
    public static final String VICTORY_CHANNEL = "spacepvp:victory";

    public PvPRedisListener(SpacePvP plugin) {
        RedisManager redis = plugin.getRedisManager();
        if (redis == null) return;
        redis.subscribe(VICTORY_CHANNEL, message -> Bukkit.getScheduler().runTask(plugin,
                () -> Bukkit.getOnlinePlayers().forEach(player -> player.sendMessage(message))));
    }
}
