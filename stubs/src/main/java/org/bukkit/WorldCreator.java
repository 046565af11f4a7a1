// Stand-in for the server's Bukkit API: describes a world to load or make.
package org.bukkit;

/**
 * Names a world and the environment and type it is made with when its folder has none yet.
 */
public class WorldCreator {

    private final String name;
    private World.Environment environment = World.Environment.NORMAL;
    private WorldType type = WorldType.NORMAL;

    public WorldCreator(String name) {
        this.name = name;
    }

    public WorldCreator environment(World.Environment environment) {
        this.environment = environment;
        return this;
    }

    public WorldCreator type(WorldType type) {
        this.type = type;
        return this;
    }

    public World createWorld() {
        return Bukkit.server.createWorld(name, environment, type);
    }
}
