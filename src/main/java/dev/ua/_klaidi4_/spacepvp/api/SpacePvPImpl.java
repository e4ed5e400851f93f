/*
 * Exposes the public game-start and game-end hooks by handing each callback to the shared
 * ApiCallbackListener, which stores them and calls them when the matching Bukkit event fires; this
 * class keeps no callbacks of its own.
 */
package dev.ua._klaidi4_.spacepvp.api;

import dev.ua._klaidi4_.spacepvp.SpacePvP;
import dev.ua._klaidi4_.spacepvp.api.listeners.ApiCallbackListener;
import dev.ua._klaidi4_.spacepvpapi.SpacePvPAPI;
import dev.ua._klaidi4_.spacepvpapi.events.PvPGameEndEvent;
import dev.ua._klaidi4_.spacepvpapi.events.PvPGameStartEvent;

import java.util.function.Consumer;

public class SpacePvPImpl extends SpacePvPAPI {
    private final ApiCallbackListener listener;

    public SpacePvPImpl(SpacePvP plugin, ApiCallbackListener listener) {
        this.listener = listener;
    }

    @Override
    public void onGameStart(Consumer<PvPGameStartEvent> callback) {
        listener.addStartCallback(callback);
    }

    @Override
    public void onGameEnd(Consumer<PvPGameEndEvent> callback) {
        listener.addEndCallback(callback);
    }
}
