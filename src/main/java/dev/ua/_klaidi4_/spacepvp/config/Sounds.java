/*
 * Sets the sounds for the cabin opening countdown: a sound for chosen seconds-left values and one
 * sound when the countdown finishes, all switched by one flag.
 */
package dev.ua._klaidi4_.spacepvp.config;

import java.util.LinkedHashMap;
import java.util.Map;

public class Sounds {
    public OpeningCountdown opening_countdown = new OpeningCountdown();

    public static class OpeningCountdown {
        public boolean enabled = true;
        // Seconds left -> sound.
        public Map<Integer, String> sounds = new LinkedHashMap<>(Map.of(
                3, "BLOCK_NOTE_BLOCK_HAT:1.0", 2, "BLOCK_NOTE_BLOCK_HAT:1.0", 1, "BLOCK_NOTE_BLOCK_HAT:1.0"));
        /**
         * Uses the same "NAME:number" form as the countdown entries.
         */
        public String finish_sound = "ENTITY_PLAYER_LEVELUP:1.0";
    }
}
