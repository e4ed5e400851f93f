// Bukkit API stand-in (stubs/).
package org.bukkit.block;

import org.bukkit.Material;

/**
 * update ignores force and always returns true.
 */
public class BlockState {
    private final Block block;
    private final Material type;

    public BlockState(Block block, Material type) {
        this.block = block;
        this.type = type;
    }

    public boolean update(boolean force) {
        block.setType(type);
        return true;
    }
}
