/*
 * Keeps two lists of API callbacks and, as a Bukkit listener, passes each game-start or game-end
 * event to every callback of that kind, in the order they were added.
 */
package dev.ua._klaidi4_.spacepvp.api.listeners;

import dev.ua._klaidi4_.spacepvpapi.events.PvPGameEndEvent;
import dev.ua._klaidi4_.spacepvpapi.events.PvPGameStartEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class ApiCallbackListener implements Listener {
    /**
     * Copy-on-write lists let callbacks be added from any thread, or during dispatch, without
     * disturbing an iteration already running.
     */
    private final List<Consumer<PvPGameStartEvent>> startCallbacks = new CopyOnWriteArrayList<>();
    private final List<Consumer<PvPGameEndEvent>> endCallbacks = new CopyOnWriteArrayList<>();

    public void addStartCallback(Consumer<PvPGameStartEvent> callback) {
        startCallbacks.add(callback);
    }

    public void addEndCallback(Consumer<PvPGameEndEvent> callback) {
        endCallbacks.add(callback);
    }

    @EventHandler
    public void onGameStart(PvPGameStartEvent event) {
        // A callback that throws stops the callbacks after it from seeing this event.
        startCallbacks.forEach(callback -> callback.accept(event));
    }

    @EventHandler
    public void onGameEnd(PvPGameEndEvent event) {
        endCallbacks.forEach(callback -> callback.accept(event));
    }
}
