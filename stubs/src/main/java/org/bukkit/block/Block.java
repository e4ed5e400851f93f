// Bukkit API stand-in (stubs/).
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.World;

/**
 * getState captures only the block type, not its block data.
 */
public class Block {
    private final World world;
    private final int x, y, z;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Material getType() { return world.getType(this); }
    public void setType(Material type) { world.setType(this, type); }
    public BlockState getState() { return new BlockState(this, getType()); }

    @Override
    public String toString() {
        return x + " " + y + " " + z;
    }
}
