/*
 * Maps cabin names, in cabins.yml order, to two corners, a centre point, a status and a list of
 * doors. Each door records its location and a material name as text.
 */
package dev.ua._klaidi4_.spacepvp.config;

import dev.ua._klaidi4_.spacepvp.enums.CabinsStatus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;

public class CabinsConfig {
    public Map<String, Cabin> cabins = new LinkedHashMap<>();

    public static class Cabin {
        public Location pos1;
        public Location pos2;
        public Location center;
        public CabinsStatus status = CabinsStatus.READY;
        public List<Door> doors = new ArrayList<>();
    }

    public static class Door {
        public Location location;
        public String material;
    }
}
