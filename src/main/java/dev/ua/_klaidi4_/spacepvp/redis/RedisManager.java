/*
 * Wraps a Lettuce client with two connections: a regular one for ping and publish, and a separate
 * pub/sub connection, since a connection in subscribe mode cannot issue ordinary commands.
 * subscribe adds a listener that filters on the channel name and then subscribes synchronously.
 * close shuts the pub/sub connection, then the regular connection, then the client.
 */
package dev.ua._klaidi4_.spacepvp.redis;

import io.lettuce.core.RedisClient;
import io.lettuce.core.api.StatefulRedisConnection;
import io.lettuce.core.pubsub.RedisPubSubAdapter;
import io.lettuce.core.pubsub.StatefulRedisPubSubConnection;

import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

public class RedisManager {
    private final RedisClient client;
    private final StatefulRedisConnection<String, String> connection;
    private final StatefulRedisPubSubConnection<String, String> pubSub;

    public RedisManager(RedisClient client) {
        this.client = client;
        // Both connections are opened here, so construction throws if the server cannot be
        // reached.
        this.connection = client.connect();
        this.pubSub = client.connectPubSub();
    }

    public CompletableFuture<String> isConnected() {
        return connection.async().ping().toCompletableFuture();
    }

    public void publish(String channel, String message) {
        // The returned future is not awaited, so publish errors are not reported to the caller.
        connection.async().publish(channel, message);
    }

    public void subscribe(String channel, Consumer<String> handler) {
        pubSub.addListener(new RedisPubSubAdapter<>() {
            @Override
            public void message(String messageChannel, String message) {
                // Every registered listener sees every message on the pub/sub connection, so this
                // check keeps each handler to its own channel.
                if (messageChannel.equals(channel)) handler.accept(message);
            }
        });
        pubSub.sync().subscribe(channel);
    }

    public void close() {
        pubSub.close();
        connection.close();
        client.shutdown();
    }
}
