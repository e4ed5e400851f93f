// Bukkit API stand-in (stubs/).
package org.bukkit;

public enum Statistic {
    PLAY_ONE_MINUTE
}
