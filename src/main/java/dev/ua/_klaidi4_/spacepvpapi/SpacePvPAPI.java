/*
 * A static field holds one implementation: register replaces it, unregister sets it back to null,
 * and get returns it, which is null until register runs. Consumers subscribe to game start and
 * game end through the two abstract methods.
 */
package dev.ua._klaidi4_.spacepvpapi;

import dev.ua._klaidi4_.spacepvpapi.events.PvPGameEndEvent;
import dev.ua._klaidi4_.spacepvpapi.events.PvPGameStartEvent;

import java.util.function.Consumer;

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

    public abstract void onGameStart(Consumer<PvPGameStartEvent> callback);

    public abstract void onGameEnd(Consumer<PvPGameEndEvent> callback);
}
