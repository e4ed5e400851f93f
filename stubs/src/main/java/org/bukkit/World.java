// Bukkit API stand-in (stubs/).
package org.bukkit;

import java.util.*;
import org.bukkit.block.Block;
import org.bukkit.entity.*;
import org.bukkit.inventory.ItemStack;

/**
 * Block types sit in a coordinate-keyed map, so unset blocks read as AIR, not generated terrain.
 */
public class World {
    private final String name;
    private final Map<String, Material> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() { return name; }

    public Block getBlockAt(int x, int y, int z) {
        return new Block(this, x, y, z);
    }

    public Material getType(Block block) {
        return blocks.getOrDefault(block.toString(), Material.AIR);
    }

    public void setType(Block block, Material type) {
        blocks.put(block.toString(), type);
    }

    public List<Entity> getEntities() {
        return new ArrayList<>(entities);
    }

    public Item dropItem(Location location, ItemStack stack) {
        Item item = new Item(location.clone(), stack);
        entities.add(item);
        return item;
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }
}
