/*
 * An axis-aligned block box stored as a world name and min/max block coordinates. The corners are
 * normalised, so either corner order gives the same box. isIn checks the world and inclusive
 * bounds on block coordinates, and getCenter builds a location at the integer midpoint.
 */
package dev.ua._klaidi4_.spacepvp.utils;

import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class Cuboid {
    private final String world;
    private final int minX, minY, minZ, maxX, maxY, maxZ;

    public Cuboid(Location pos1, Location pos2) {
        // A null world here makes isIn false for every location, because any real location has a
        // non-null world name.
        this.world = pos1.getWorld() == null ? null : pos1.getWorld().getName();
        this.minX = Math.min(pos1.getBlockX(), pos2.getBlockX());
        this.minY = Math.min(pos1.getBlockY(), pos2.getBlockY());
        this.minZ = Math.min(pos1.getBlockZ(), pos2.getBlockZ());
        this.maxX = Math.max(pos1.getBlockX(), pos2.getBlockX());
        this.maxY = Math.max(pos1.getBlockY(), pos2.getBlockY());
        this.maxZ = Math.max(pos1.getBlockZ(), pos2.getBlockZ());
    }

    public boolean isIn(Location loc) {
        // Bounds are inclusive, so a box from x=0 to x=10 contains block 10. Fractional positions
        // are reduced to their block first.
        return loc.getWorld() != null && Objects.equals(loc.getWorld().getName(), world)
                && loc.getBlockX() >= minX && loc.getBlockX() <= maxX
                && loc.getBlockY() >= minY && loc.getBlockY() <= maxY
                && loc.getBlockZ() >= minZ && loc.getBlockZ() <= maxZ;
    }

    public boolean isIn(Player player) {
        return isIn(player.getLocation());
    }

    public Location getCenter() {
        return new Location(world == null ? null : Bukkit.getWorld(world),
                Math.floorDiv(minX + maxX, 2), Math.floorDiv(minY + maxY, 2), Math.floorDiv(minZ + maxZ, 2));
    }
}
