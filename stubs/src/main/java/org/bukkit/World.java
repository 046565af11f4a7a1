// Stand-in for the server's Bukkit API: a loaded world, recorded by the level.dat in its folder.
package org.bukkit;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

/**
 * A world held by the server, with the entities spawned in it.
 */
public class World {

    public enum Environment {
        NORMAL, NETHER, THE_END
    }

    private final String name;
    private final File folder;
    private final Environment environment;
    private final WorldType type;
    private final List<Entity> entities = new ArrayList<>();

    World(String name, File folder, Environment environment, WorldType type) {
        this.name = name;
        this.folder = folder;
        this.environment = environment;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public Location getSpawnLocation() {
        // Always 0, 64, 0 here; Bukkit gives the world's own spawn.
        return new Location(this, 0, 64, 0);
    }

    public Entity spawnEntity(Location location, EntityType type) {
        // The type is ignored here; Bukkit spawns that kind.
        Entity entity = new Entity(location);
        entities.add(entity);
        return entity;
    }

    public List<Entity> getEntities() {
        return entities;
    }

    /**
     * Writes the world's environment and type to its level.dat.
     */
    void save() {
        folder.mkdirs();
        Properties level = new Properties();
        level.setProperty("environment", environment.name());
        level.setProperty("type", type.name());
        try (Writer out = new FileWriter(new File(folder, "level.dat"))) {
            level.store(out, null);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public String toString() {
        return name;
    }
}
