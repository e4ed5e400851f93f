/*
 * Defines the kits by name, each as lists of item and armor material names. It also defines which
 * cabins use which kit.
 */
package dev.ua._klaidi4_.spacepvp.config;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class KitsConfig {
    /**
     * The map starts with one kit named "default", which matches the default kit_name in
     * settings.yml.
     */
    public Map<String, Kit> kits = new LinkedHashMap<>(Map.of("default", new Kit()));
    public LinkedKits linkedKits = new LinkedKits();

    public static class Kit {
        public boolean confirmed = true;
        /**
         * Items are kept as material name strings, not resolved materials.
         */
        public List<String> items = new ArrayList<>(List.of("IRON_SWORD", "BOW", "ARROW", "GOLDEN_APPLE", "COOKED_BEEF"));
        public List<String> armor = new ArrayList<>(List.of("IRON_BOOTS", "IRON_LEGGINGS", "IRON_CHESTPLATE", "IRON_HELMET"));
    }

    public static class LinkedKits {
        // Cabin name -> kit name; other cabins use settings.yml cabins.kit_name.
        public Map<String, String> cabins = new LinkedHashMap<>();
    }
}
