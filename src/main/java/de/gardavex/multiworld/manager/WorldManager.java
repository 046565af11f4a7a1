/*
 * Creates, loads and unloads worlds kept in a subfolder of the server's world container, named by
 * the "worlds-folder" config key (default "worlds"). Each world is created under the path
 * "<folder>/<name>" but cached in loadedWorlds under the bare name. Lookups check that cache first
 * and then fall back to the server's own world list. Worlds already on disk enter the cache only
 * through loadWorlds.
 */
package de.gardavex.multiworld.manager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.WorldType;
import org.bukkit.plugin.java.JavaPlugin;

public class WorldManager {

    private final JavaPlugin plugin;
    private final Map<String, World> loadedWorlds = new HashMap<>();
    private final String worldsFolder;

    public WorldManager(JavaPlugin plugin) {
        this.plugin = plugin;
        this.worldsFolder = plugin.getConfig().getString("worlds-folder", "worlds");
    }

    public void createWorld(String name, String environment) {
        WorldCreator creator = new WorldCreator(worldsFolder + "/" + name);
        
        // The environment must be non-null, and matching ignores case: "NETHER" picks the nether,
        // while an unknown value such as "foo" falls to normal. "flat" sets only the world type
        // and leaves the environment at the creator's default.
        switch (environment.toLowerCase()) {
            case "nether":
                creator.environment(World.Environment.NETHER);
                break;
            case "end":
                creator.environment(World.Environment.THE_END);
                break;
            case "flat":
                creator.type(WorldType.FLAT);
                break;
            case "normal":
            default:
                creator.environment(World.Environment.NORMAL);
                break;
        }

        // createWorld loads the world if its folder exists and generates it otherwise, and only a
        // non-null result is cached.
        World world = creator.createWorld();
        if (world != null) {
            loadedWorlds.put(name, world);
            plugin.getLogger().info("World '" + name + "' created successfully!");
        }
    }

    public void loadWorlds() {
        File worldsDir = new File(plugin.getServer().getWorldContainer(), worldsFolder);
        if (!worldsDir.exists() || !worldsDir.isDirectory()) {
            return;
        }

        // Only subfolders holding a level.dat are loaded, each cached under its folder name.
        // listFiles returns null on an I/O error, and then nothing is loaded.
        File[] worlds = worldsDir.listFiles(File::isDirectory);
        if (worlds != null) {
            for (File worldDir : worlds) {
                if (isValidWorldDirectory(worldDir)) {
                    World world = new WorldCreator(worldsFolder + "/" + worldDir.getName()).createWorld();
                    if (world != null) {
                        loadedWorlds.put(worldDir.getName(), world);
                    }
                }
            }
        }
    }

    public void unloadWorlds() {
        for (World world : loadedWorlds.values()) {
            // The true flag saves each world as it is unloaded.
            Bukkit.unloadWorld(world, true);
        }
        loadedWorlds.clear();
    }

    public boolean worldExists(String name) {
        return loadedWorlds.containsKey(name) || Bukkit.getWorld(name) != null;
    }

    public World getWorld(String name) {
        World world = loadedWorlds.get(name);
        if (world == null) {
            world = Bukkit.getWorld(name);
        }
        return world;
    }

    public Set<String> getLoadedWorlds() {
        return new TreeSet<>(loadedWorlds.keySet());
    }

    private boolean isValidWorldDirectory(File dir) {
        return new File(dir, "level.dat").exists();
    }
}
