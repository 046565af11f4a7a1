// Stand-in for the server that hosts Bukkit plugins: a small console server. It loads the plugin
// jars in plugins/, holds the worlds and one player, and takes typed lines from standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * The server: its folder is the world container, with the main world "world" and plugins/.
 */
public class Server {

    private final File container;
    private final PrintStream out;
    private final Logger logger;
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final Player player;
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            out.println(message);
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }
    };

    public Server(File container, PrintStream out) {
        this.container = container;
        this.out = out;
        // Each new Server replaces the static one, so a second server in the same JVM is accepted;
        // Bukkit's own setServer throws once a server is set.
        Bukkit.server = this;
        logger = createLogger("Server");
        player = new Player("Steve", new WorldCreator("world").createWorld().getSpawnLocation(), out);
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars != null ? jars : new File[0]) {
            server.loadPlugin(jar);
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            // A line that fails is reported, as a server console would, and the next one is read
            try {
                if (!server.run(line)) {
                    return;
                }
            } catch (RuntimeException e) {
                server.out.println("Could not run '" + line + "': " + e);
            }
        }
        server.stop();
    }

    /**
     * Loads a plugin jar (or classes folder) through its own class loader, as its plugin.yml
     * describes, and enables it.
     */
    @SuppressWarnings("unchecked")
    public void loadPlugin(File file) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[]{file.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        Map<String, PluginCommand> declared = new HashMap<>();
        for (String command : ((Map<String, Object>) description.getOrDefault("commands", Map.of())).keySet()) {
            declared.put(command, new PluginCommand());
        }
        commands.putAll(declared);
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, name, new File(container, "plugins/" + name), loader, declared);
        plugins.add(plugin);
        // The plugin is enabled as soon as it loads, before any later jar is read; Bukkit loads
        // all plugins before it enables any.
        plugin.onEnable();
    }

    /**
     * Runs one typed line; returns false once the server has stopped.
     */
    public boolean run(String line) {
        String[] words = line.trim().split("\\s+");
        switch (words[0]) {
            case "" -> { }
            case "look" -> player.lookAt(location(words).getBlock());
            case "move" -> {
                player.teleport(location(words));
                pluginManager.callEvent(new PlayerMoveEvent(player));
            }
            case "click" -> click();
            case "where" -> out.println(player.getName() + " at " + player.getLocation());
            case "stop" -> {
                stop();
                return false;
            }
            default -> dispatch(words);
        }
        return true;
    }

    /**
     * Disables every plugin.
     */
    public void stop() {
        for (JavaPlugin plugin : plugins) {
            plugin.onDisable();
        }
        plugins.clear();
    }

    public Player getPlayer() {
        return player;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public File getWorldContainer() {
        return container;
    }

    /**
     * A logger that prints each record on one line with its name.
     */
    public Logger createLogger(String name) {
        return new Logger(name, null) {
            @Override
            public void log(LogRecord record) {
                out.println("[" + record.getLevel() + "] [" + name + "] " + record.getMessage());
            }
        };
    }

    World getWorld(String name) {
        return worlds.get(name);
    }

    /**
     * Gives the loaded world of that name, or loads it from its folder's level.dat, made first
     * with the given environment and type when there is none.
     */
    World createWorld(String name, World.Environment environment, WorldType type) {
        World world = worlds.get(name);
        if (world != null) {
            return world;
        }
        File folder = new File(container, name);
        File levelDat = new File(folder, "level.dat");
        Properties level = new Properties();
        if (levelDat.exists()) {
            // level.dat is read here as a Java properties text file; the game's level.dat is
            // compressed NBT.
            try (Reader in = new FileReader(levelDat)) {
                level.load(in);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        environment = World.Environment.valueOf(level.getProperty("environment", environment.name()));
        type = WorldType.valueOf(level.getProperty("type", type.name()));
        world = new World(name, folder, environment, type);
        if (!levelDat.exists()) {
            world.save();
        }
        worlds.put(name, world);
        logger.info("Loaded world " + name + " (" + environment + ", " + type + ")");
        return world;
    }

    boolean unloadWorld(World world, boolean save) {
        if (worlds.remove(world.getName()) == null) {
            return false;
        }
        if (save) {
            world.save();
        }
        logger.info("Unloaded world " + world.getName());
        return true;
    }

    private Location location(String[] words) {
        return new Location(player.getWorld(), Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]));
    }

    private void click() {
        Location at = player.getLocation();
        Entity nearest = player.getWorld().getEntities().stream()
            .min(Comparator.comparingDouble(entity -> distanceSquared(entity.getLocation(), at)))
            .orElse(null);
        if (nearest == null) {
            out.println("No entity to click.");
            return;
        }
        pluginManager.callEvent(new PlayerInteractAtEntityEvent(player, nearest));
    }

    private static double distanceSquared(Location a, Location b) {
        return (a.x() - b.x()) * (a.x() - b.x()) + (a.y() - b.y()) * (a.y() - b.y()) + (a.z() - b.z()) * (a.z() - b.z());
    }

    /**
     * "/name args" is typed by the player, "name args" by the console.
     */
    private void dispatch(String[] words) {
        boolean byPlayer = words[0].startsWith("/");
        String label = byPlayer ? words[0].substring(1) : words[0];
        PluginCommand command = commands.get(label.toLowerCase());
        if (command == null) {
            out.println("Unknown command: " + label);
            return;
        }
        // The executor's false result is dropped, so nothing more is printed; Bukkit's
        // PluginCommand sends the command's usage message when its executor returns false.
        command.execute(byPlayer ? player : console, label, Arrays.copyOfRange(words, 1, words.length));
    }
}
