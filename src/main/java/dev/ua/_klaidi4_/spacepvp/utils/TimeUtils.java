/*
 * Splits seconds into minutes and remaining seconds for the configured format string; for example,
 * 125 gives 2 and 5.
 */
package dev.ua._klaidi4_.spacepvp.utils;

import dev.ua._klaidi4_.spacepvp.config.Settings;

public final class TimeUtils {
    private TimeUtils() {
    }

    public static String formatTimeCabins(int seconds, Settings settings) {
        return String.format(settings.cabins.time_format, seconds / 60, seconds % 60);
    }
}
