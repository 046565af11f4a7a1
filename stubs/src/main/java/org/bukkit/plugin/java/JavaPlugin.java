// Stand-in for the server's Bukkit API: the base class of a plugin that the server loads from its jar.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * A plugin, with its data folder plugins/&lt;name&gt;/, its config.yml there and the commands its
 * plugin.yml declares.
 */
public abstract class JavaPlugin {

    private Server server;
    private File dataFolder;
    private URLClassLoader loader;
    private Map<String, PluginCommand> commands;
    private Logger logger;
    private FileConfiguration config;

    /**
     * Called by the server once, before onEnable.
     */
    public final void init(Server server, String name, File dataFolder, URLClassLoader loader, Map<String, PluginCommand> commands) {
        this.server = server;
        this.dataFolder = dataFolder;
        this.loader = loader;
        this.commands = commands;
        this.logger = server.createLogger(name);
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    /**
     * Copies config.yml from the plugin's own jar to its data folder, unless it is there.
     */
    public void saveDefaultConfig() {
        File file = configFile();
        if (!file.exists()) {
            dataFolder.mkdirs();
            try (InputStream in = loader.findResource("config.yml").openStream()) {
                Files.copy(in, file.toPath());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    public void reloadConfig() {
        // Reads the file alone. Bukkit also sets the jar's config.yml as defaults, so keys missing
        // from the file fall back to it.
        config = new FileConfiguration(configFile());
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    public void saveConfig() {
        getConfig().save(configFile());
    }

    public Logger getLogger() {
        return logger;
    }

    public Server getServer() {
        return server;
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    private File configFile() {
        return new File(dataFolder, "config.yml");
    }
}
