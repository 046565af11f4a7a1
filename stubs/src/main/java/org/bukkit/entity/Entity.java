// Stand-in for the server's Bukkit API: something that stands in a world.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;

/**
 * An entity with its own id and position.
 */
public class Entity {

    private final UUID uniqueId = UUID.randomUUID();
    private Location location;

    public Entity(Location location) {
        this.location = location;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public World getWorld() {
        return location.world();
    }

    public Location getLocation() {
        return location;
    }

    public boolean teleport(Location location) {
        this.location = location;
        return true;
    }
}
