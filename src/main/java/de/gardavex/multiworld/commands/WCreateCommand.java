/*
 * Handles world creation from a command. It checks the create permission and requires a name. It
 * lowercases the optional environment argument and checks it against four accepted values. It
 * refuses names that already exist and then asks WorldManager to create the world. Every path
 * returns true, so Bukkit never prints the usage text from plugin.yml, and all feedback goes to
 * the sender as prefixed messages.
 */
package de.gardavex.multiworld.commands;

import de.gardavex.multiworld.MultiWorldPlugin;
import de.gardavex.multiworld.manager.WorldManager;
import de.gardavex.multiworld.util.LanguageManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * Command: /wcreate <world_name> [environment]
 * Creates a new world
 */
public class WCreateCommand implements CommandExecutor {

    /**
     * Used only for its logger when creation fails.
     */
    private final MultiWorldPlugin plugin;
    private final WorldManager worldManager;
    private final LanguageManager languageManager;

    public WCreateCommand(MultiWorldPlugin plugin, WorldManager worldManager, LanguageManager languageManager) {
        this.plugin = plugin;
        this.worldManager = worldManager;
        this.languageManager = languageManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Check permission
        if (!sender.hasPermission("gardavex.multiworld.create")) {
            sender.sendMessage(languageManager.getPrefix() + languageManager.getMessage("no-permission"));
            return true;
        }

        // Check arguments
        if (args.length < 1) {
            sender.sendMessage(languageManager.getPrefix() + "Usage: /wcreate <name> [normal|nether|end|flat]");
            return true;
        }

        String worldName = args[0];
        // Only the environment is lowercased; the world name is passed on as typed, e.g. /wcreate
        // Lobby NETHER gives the name Lobby and the environment nether. With no second argument
        // the environment is normal.
        String environment = args.length > 1 ? args[1].toLowerCase() : "normal";

        // Validate environment
        if (!isValidEnvironment(environment)) {
            sender.sendMessage(languageManager.getPrefix() + languageManager.getMessage("invalid-world-type"));
            return true;
        }

        // Check if world exists
        if (worldManager.worldExists(worldName)) {
            sender.sendMessage(languageManager.getPrefix() + languageManager.getMessage("world-exists", "world", worldName));
            return true;
        }

        // Create world
        try {
            // Any exception from creation is caught here. The sender sees its message and the
            // server log records it, and the command still returns true.
            worldManager.createWorld(worldName, environment);
            sender.sendMessage(languageManager.getPrefix() + languageManager.getMessage("world-created", "world", worldName));
        } catch (Exception e) {
            sender.sendMessage(languageManager.getPrefix() + "§cError creating world: " + e.getMessage());
            plugin.getLogger().warning("Failed to create world: " + e.getMessage());
        }

        return true;
    }

    /**
     * Exact, case-sensitive comparison that relies on the caller having lowercased the input; flat
     * is accepted here and passed to createWorld just like the other three values.
     */
    private boolean isValidEnvironment(String environment) {
        return environment.equals("normal") || environment.equals("nether") || 
               environment.equals("end") || environment.equals("flat");
    }
}
