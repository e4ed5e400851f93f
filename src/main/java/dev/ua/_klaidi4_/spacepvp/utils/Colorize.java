/*
 * Turns config text into Minecraft colour strings and applies config-driven presentation to
 * players. parseHEX first rewrites &#RRGGBB into the §x§R§R§G§G§B§B form and then turns the
 * remaining &-codes into §-codes. applyTeleportSettings shows the configured title and subtitle.
 * applyEffects turns any effect config type into potion effects through accessor functions
 * supplied by the caller.
 */
package dev.ua._klaidi4_.spacepvp.utils;

import dev.ua._klaidi4_.spacepvp.SpacePvP;
import dev.ua._klaidi4_.spacepvp.config.Settings;

import java.util.List;
import java.util.function.Function;
import java.util.function.ToIntFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public final class Colorize {
    private static final Pattern HEX = Pattern.compile("&#([0-9a-fA-F]{6})");

    private Colorize() {
    }

    /**
     * Example: "&#ff0000Hi &l" becomes "§x§f§f§0§0§0§0Hi §l". The replacement strings contain only
     * section signs and hex digits, so appendReplacement finds no group references in them.
     */
    public static String parseHEX(String text) {
        Matcher matcher = HEX.matcher(text);
        StringBuilder out = new StringBuilder();
        while (matcher.find()) {
            StringBuilder code = new StringBuilder("\u00a7x");
            for (char c : matcher.group(1).toCharArray()) {
                code.append('\u00a7').append(c);
            }
            matcher.appendReplacement(out, code.toString());
        }
        matcher.appendTail(out);
        // Only colour and format letters are converted: 0-9, a-f, k-o, r and x, in either case. An
        // ampersand followed by anything else, such as &z, stays as typed.
        return out.toString().replaceAll("&([0-9a-fA-Fk-oK-OrRxX])", "\u00a7$1");
    }

    public static void applyTeleportSettings(Player player) {
        Settings.TeleportSettings teleport = SpacePvP.getInstance().getConfigManager().getSettings().teleport;
        // Fade-in, stay and fade-out are in ticks: half a second, two seconds and half a second.
        player.sendTitle(parseHEX(teleport.title), parseHEX(teleport.subtitle), 10, 40, 10);
    }

    public static <T> void applyEffects(Player player, boolean enabled, List<T> effects, Function<T, String> type,
                                        ToIntFunction<T> duration, ToIntFunction<T> amplifier) {
        if (!enabled) return;
        for (T effect : effects) {
            // PotionEffectType.getByName returns null for unknown names, and those entries are
            // skipped without any message.
            PotionEffectType effectType = PotionEffectType.getByName(type.apply(effect));
            if (effectType != null) {
                // Configured durations are seconds multiplied by 20, so 5 becomes 100 ticks.
                player.addPotionEffect(new PotionEffect(effectType, duration.applyAsInt(effect) * 20,
                        amplifier.applyAsInt(effect)));
            }
        }
    }
}
