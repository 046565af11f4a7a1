// Stand-in for the server's Bukkit API: a block, equal to another at the same world and x, y, z.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.World;

/**
 * A block of a world.
 */
public record Block(World world, int x, int y, int z) {

    public World getWorld() {
        return world;
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }
}
