// Bukkit API stand-in (stubs/).
package org.bukkit.potion;

public enum PotionEffectType {
    /**
     * Bukkit defines many more types.
     */
    SPEED, SLOWNESS, STRENGTH, REGENERATION, RESISTANCE, FIRE_RESISTANCE, ABSORPTION;

    public static PotionEffectType getByName(String name) {
        for (PotionEffectType type : values()) {
            if (type.name().equalsIgnoreCase(name)) return type;
        }
        return null;
    }
}
