/*
 * Entry point that wires the multi-world feature together when the server enables the plugin.
 * onEnable loads the config and builds the language manager and the three managers. It then hands
 * them to five command executors and two listeners, and loads worlds if the config allows it.
 * onDisable unloads the managed worlds. The managers are created once here and shared by
 * reference, so every command and listener works on the same state, and the getters expose those
 * same instances to other code.
 */
package de.gardavex.multiworld;

import de.gardavex.multiworld.commands.WCreateCommand;
import de.gardavex.multiworld.commands.WLangCommand;
import de.gardavex.multiworld.commands.WListCommand;
import de.gardavex.multiworld.commands.WPortalCommand;
import de.gardavex.multiworld.commands.WTpCommand;
import de.gardavex.multiworld.listeners.NpcInteractListener;
import de.gardavex.multiworld.listeners.PortalListener;
import de.gardavex.multiworld.manager.NpcManager;
import de.gardavex.multiworld.manager.PortalManager;
import de.gardavex.multiworld.manager.WorldManager;
import de.gardavex.multiworld.util.LanguageManager;

import org.bukkit.command.CommandExecutor;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * MultiWorldSystem - Main Plugin
 */
public class MultiWorldPlugin extends JavaPlugin {

    /**
     * Assigned only in onEnable, so each is null until the plugin is enabled; the getters below
     * return whatever is held at the time of the call.
     */
    private WorldManager worldManager;
    private PortalManager portalManager;
    private NpcManager npcManager;
    private LanguageManager languageManager;

    @Override
    public void onEnable() {
        // Create config files
        saveDefaultConfig();        // Creates config.yml
        // saveDefaultConfig writes the bundled config.yml only when no file exists yet;
        // reloadConfig then reads the file from disk so that later getConfig calls see the saved
        // values.
        reloadConfig();

        // Built before the managers and commands because every command executor and both listeners
        // take it in their constructors, and the enable log at the end reads its current language.
        languageManager = new LanguageManager(this);

        // Initialize managers
        worldManager = new WorldManager(this);
        // The managers must exist before the executors and listeners below are built, since those
        // receive the references at construction.
        portalManager = new PortalManager(this);
        npcManager = new NpcManager(this);

        // Register command executors (safe, with null check)
        registerCommand("wcreate", new WCreateCommand(this, worldManager, languageManager));
        // Each name here has to match a command declared in plugin.yml; a name with no match only
        // logs a warning in registerCommand, so the remaining registrations and the rest of enable
        // still run.
        registerCommand("wtp", new WTpCommand(worldManager, languageManager));
        registerCommand("wportal", new WPortalCommand(portalManager, npcManager, languageManager));
        registerCommand("wlist", new WListCommand(worldManager, languageManager));
        registerCommand("wlang", new WLangCommand(languageManager));

        // Register event listeners
        getServer().getPluginManager().registerEvents(
            new PortalListener(this, portalManager, worldManager, languageManager),
            this
        );
        getServer().getPluginManager().registerEvents(
            new NpcInteractListener(this, npcManager, worldManager, languageManager),
            this
        );

        // Load worlds on start if enabled
        if (getConfig().getBoolean("auto-load-on-start", true)) {
            // The key defaults to true, so worlds are loaded on start when the config does not set
            // it.
            worldManager.loadWorlds();
        }

        String language = languageManager.getCurrentLanguage();
        getLogger().info("MultiWorldSystem enabled!");
        getLogger().info("Language set to: " + language.toUpperCase());
    }

    @Override
    public void onDisable() {
        // Unload managed worlds
        if (worldManager != null) {
            // worldManager stays null if onEnable stopped before assigning it, so the check keeps
            // disable from throwing a NullPointerException.
            worldManager.unloadWorlds();
        }
        getLogger().info("MultiWorldSystem disabled!");
    }

    public WorldManager getWorldManager() {
        return worldManager;
    }

    public PortalManager getPortalManager() {
        return portalManager;
    }

    public NpcManager getNpcManager() {
        return npcManager;
    }

    public LanguageManager getLanguageManager() {
        return languageManager;
    }

    /**
     * Safely register a command executor.
     * If the command is not found (e.g., missing in plugin.yml), it logs a warning instead of crashing.
     */
    private void registerCommand(String name, CommandExecutor executor) {
        PluginCommand cmd = getCommand(name);
        if (cmd == null) {
            getLogger().warning("Command '" + name + "' not defined in plugin.yml or failed to load.");
            return;
        }
        cmd.setExecutor(executor);
    }
}
