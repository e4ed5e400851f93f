/*
 * Parses sound settings written as NAME or NAME:volume into a ParsedSound, and plays a sound to
 * one player at their own location with pitch 1.
 */
package dev.ua._klaidi4_.spacepvp.utils;

import dev.ua._klaidi4_.spacepvp.SpacePvP;

import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class SoundUtils {
    private final SpacePvP plugin;

    public SoundUtils(SpacePvP plugin) {
        this.plugin = plugin;
    }

    public ParsedSound parseSoundConfig(String config) {
        String[] parts = config.split(":");
        try {
            // Example: "ENTITY_PLAYER_LEVELUP:0.5" gives that sound at volume 0.5, and without a
            // colon the volume is 1. NumberFormatException is an IllegalArgumentException, so a
            // bad volume is also logged and returns null.
            return new ParsedSound(Sound.valueOf(parts[0].trim()), parts.length > 1 ? Float.parseFloat(parts[1]) : 1f);
        } catch (IllegalArgumentException e) {
            plugin.getLogger().warning("Invalid sound: " + config);
            return null;
        }
    }

    public void playSound(Player player, Sound sound, float volume) {
        player.playSound(player.getLocation(), sound, volume, 1f);
    }

    public static class ParsedSound {
        public final Sound sound;
        public final float volume;

        public ParsedSound(Sound sound, float volume) {
            this.sound = sound;
            this.volume = volume;
        }
    }
}
