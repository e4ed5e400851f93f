/*
 * Holds the arenas from arenas.yml by name, in file order, each with a status that starts as READY
 * and two corner locations.
 */
package dev.ua._klaidi4_.spacepvp.config;

import dev.ua._klaidi4_.spacepvp.enums.ArenaStatus;
import dev.ua._klaidi4_.spacepvp.utils.Cuboid;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Location;

public class ArenasConfig {
    public Map<String, Arena> arenas = new LinkedHashMap<>();

    public static class Arena {
        public ArenaStatus status = ArenaStatus.READY;
        public Location pos1;
        public Location pos2;

        /**
         * Returns null until both corners are set, so callers must check for null before using the
         * region.
         */
        public Cuboid getCuboid() {
            return pos1 == null || pos2 == null ? null : new Cuboid(pos1, pos2);
        }
    }
}
