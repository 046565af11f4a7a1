/*
 * Teleports players who move into a registered portal block. On every PlayerMoveEvent, the block
 * at the player's current location is looked up in PortalManager, and records whose type is "npc"
 * are passed over. For the rest, the target world name is resolved through WorldManager and the
 * player is moved to its spawn with a localized message.
 */
package de.gardavex.multiworld.listeners;

import de.gardavex.multiworld.manager.PortalManager;
import de.gardavex.multiworld.manager.WorldManager;
import de.gardavex.multiworld.util.LanguageManager;

import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class PortalListener implements Listener {

    private final JavaPlugin plugin;
    private final PortalManager portalManager;
    private final WorldManager worldManager;
    private final LanguageManager languageManager;

    public PortalListener(JavaPlugin plugin, PortalManager portalManager, WorldManager worldManager, LanguageManager languageManager) {
        this.plugin = plugin;
        this.portalManager = portalManager;
        this.worldManager = worldManager;
        this.languageManager = languageManager;
    }

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        // getBlock() returns the block containing the location itself, the space the player's feet
        // occupy, not the block beneath it.
        Block block = player.getLocation().getBlock();

        // Check if the player is standing on an MW portal
        PortalManager.PortalData portal = portalManager.getPortal(block);
        if (portal != null && !portal.type.equals("npc")) {
            World targetWorld = worldManager.getWorld(portal.targetWorld);
            // Neither branch cancels the move event, so the move itself still goes through before
            // or without the teleport.
            if (targetWorld != null) {
                player.teleport(targetWorld.getSpawnLocation());
                player.sendMessage(languageManager.getPrefix() + languageManager.getMessage("teleported", "world", portal.targetWorld));
            } else {
                player.sendMessage(languageManager.getPrefix() + languageManager.getMessage("world-not-found", "world", portal.targetWorld));
            }
        }
    }
}
