package dev.ua._klaidi4_.spacepvpapi;

import dev.ua._klaidi4_.spacepvpapi.events.PvPGameEndEvent;
import dev.ua._klaidi4_.spacepvpapi.events.PvPGameStartEvent;

import java.util.function.Consumer;

/**
 * What other plugins reach SpacePvP through. get() is null while SpacePvP is not enabled.
 */
public abstract class SpacePvPAPI {
    private static SpacePvPAPI instance;

    public static void register(SpacePvPAPI api) {
        instance = api;
    }

    public static void unregister() {
        instance = null;
    }

    public static SpacePvPAPI get() {
        return instance;
    }

    /**
     * Called when a game starts; the callback may cancel the event.
     */
    public abstract void onGameStart(Consumer<PvPGameStartEvent> callback);

    /**
     * Called when a game ends; the callback may cancel the event.
     */
    public abstract void onGameEnd(Consumer<PvPGameEndEvent> callback);
}
