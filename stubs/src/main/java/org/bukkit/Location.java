// Stand-in for the server's Bukkit API: a position in a world.
package org.bukkit;

import org.bukkit.block.Block;

/**
 * A position in a world; the block it lies in is found by rounding down.
 */
public record Location(World world, double x, double y, double z) {

    public Block getBlock() {
        return new Block(world, (int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    /**
     * Returns a new location here, unlike Bukkit's, which changes this one and returns it.
     */
    public Location add(double x, double y, double z) {
        return new Location(world, this.x + x, this.y + y, this.z + z);
    }
}
