/*
 * Lists the worlds that WorldManager reports as loaded, after a permission check. A prefixed
 * header is always sent first. It is followed by either a single fixed message for an empty set or
 * one localized line per world name.
 */
package de.gardavex.multiworld.commands;

import de.gardavex.multiworld.manager.WorldManager;
import de.gardavex.multiworld.util.LanguageManager;

import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * Command: /wlist
 * Lists all loaded worlds
 */
public class WListCommand implements CommandExecutor {

    private final WorldManager worldManager;
    private final LanguageManager languageManager;

    public WListCommand(WorldManager worldManager, LanguageManager languageManager) {
        this.worldManager = worldManager;
        this.languageManager = languageManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Check permission
        if (!sender.hasPermission("gardavex.multiworld.list")) {
            sender.sendMessage(languageManager.getPrefix() + languageManager.getMessage("no-permission"));
            return true;
        }

        // Get loaded worlds
        Set<String> worlds = worldManager.getLoadedWorlds();

        // Display header
        sender.sendMessage(languageManager.getPrefix() + languageManager.getMessage("world-list-header"));

        if (worlds.isEmpty()) {
            // This empty-list text is hard-coded, not taken from the language messages, so it does
            // not change with /wlang.
            sender.sendMessage(languageManager.getPrefix() + "§cNo worlds loaded.");
        } else {
            // Display each world
            for (String world : worlds) {
                // Entries are sent without the prefix, and each name fills the world placeholder
                // of world-list-entry; the order is the set's iteration order.
                sender.sendMessage(languageManager.getMessage("world-list-entry", "world", world));
            }
        }

        return true;
    }
}
