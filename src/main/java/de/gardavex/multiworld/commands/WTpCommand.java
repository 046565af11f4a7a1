/*
 * Teleports the sending player to the spawn location of a named world. It requires a player sender
 * and the tp permission, checks the name with worldExists, then fetches the World and teleports to
 * its spawn point. A failed existence check and a null World both produce the same world-not-found
 * message.
 */
package de.gardavex.multiworld.commands;

import de.gardavex.multiworld.manager.WorldManager;
import de.gardavex.multiworld.util.LanguageManager;

import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Command: /wtp <world>
 * Teleports player to a world
 */
public class WTpCommand implements CommandExecutor {

    private final WorldManager worldManager;
    private final LanguageManager languageManager;

    public WTpCommand(WorldManager worldManager, LanguageManager languageManager) {
        this.worldManager = worldManager;
        this.languageManager = languageManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Check if sender is player
        if (!(sender instanceof Player)) {
            // Console and command-block senders are refused because teleporting needs a Player.
            sender.sendMessage(languageManager.getPrefix() + "Only players can use this command!");
            return true;
        }

        Player player = (Player) sender;

        // Check permission
        if (!player.hasPermission("gardavex.multiworld.tp")) {
            player.sendMessage(languageManager.getPrefix() + languageManager.getMessage("no-permission"));
            return true;
        }

        // Check arguments
        if (args.length < 1) {
            player.sendMessage(languageManager.getPrefix() + "Usage: /wtp <world>");
            return true;
        }

        // Used exactly as typed, not lowercased, so matching depends on how WorldManager compares
        // names.
        String worldName = args[0];

        // Check if world exists
        if (!worldManager.worldExists(worldName)) {
            player.sendMessage(languageManager.getPrefix() + languageManager.getMessage("world-not-found", "world", worldName));
            return true;
        }

        // Teleport player
        try {
            World world = worldManager.getWorld(worldName);
            // The result is checked for null even though worldExists passed; in that case the
            // player gets the not-found message instead of being teleported.
            if (world != null) {
                player.teleport(world.getSpawnLocation());
                player.sendMessage(languageManager.getPrefix() + languageManager.getMessage("teleported", "world", worldName));
            } else {
                player.sendMessage(languageManager.getPrefix() + languageManager.getMessage("world-not-found", "world", worldName));
            }
        } catch (Exception e) {
            // Exceptions from the lookup or the teleport are shown only to the player; nothing is
            // written to the server log, unlike in WCreateCommand.
            player.sendMessage(languageManager.getPrefix() + "§cError teleporting: " + e.getMessage());
        }

        return true;
    }
}
