/*
 * Removes dropped item entities that lie inside a cabin's cuboid. It scans every entity in the
 * world of the cuboid's centre.
 */
package dev.ua._klaidi4_.spacepvp.managers;

import dev.ua._klaidi4_.spacepvp.SpacePvP;
import dev.ua._klaidi4_.spacepvp.model.cabin.Cabin;

import org.bukkit.World;
import org.bukkit.entity.Item;

public class ArenaRegenManager {
    public ArenaRegenManager(SpacePvP plugin) {
    }

    public void cleanItemsCabin(Cabin cabin) {
        World world = cabin.getCuboid().getCenter().getWorld();
        // If the cuboid's world name does not resolve to a loaded world, the centre has a null
        // world and nothing is removed.
        if (world == null) return;
        world.getEntities().stream()
                .filter(entity -> entity instanceof Item && cabin.getCuboid().isIn(entity.getLocation()))
                .forEach(entity -> entity.remove());
    }
}
