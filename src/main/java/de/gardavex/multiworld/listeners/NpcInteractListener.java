/*
 * Turns a right-click on a registered entity into a trip to another world. The clicked entity is
 * looked up in NpcManager. On a hit, the record's target world name is resolved through
 * WorldManager, and the player is sent to that world's spawn with a localized message from
 * LanguageManager.
 */
package de.gardavex.multiworld.listeners;

import de.gardavex.multiworld.manager.NpcManager;
import de.gardavex.multiworld.manager.WorldManager;
import de.gardavex.multiworld.util.LanguageManager;

import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class NpcInteractListener implements Listener {

    private final JavaPlugin plugin;
    private final NpcManager npcManager;
    private final WorldManager worldManager;
    private final LanguageManager languageManager;

    public NpcInteractListener(JavaPlugin plugin, NpcManager npcManager, WorldManager worldManager, LanguageManager languageManager) {
        this.plugin = plugin;
        this.npcManager = npcManager;
        this.worldManager = worldManager;
        this.languageManager = languageManager;
    }

    @EventHandler
    public void onPlayerInteractEntity(PlayerInteractAtEntityEvent event) {
        Player player = event.getPlayer();
        Entity entity = event.getRightClicked();

        // Check if it's an MW NPC
        NpcManager.NpcData npc = npcManager.getNPC(entity);
        // Entities with no NpcManager record are ignored, and their event is left untouched.
        if (npc != null) {
            World targetWorld = worldManager.getWorld(npc.targetWorld);
            if (targetWorld != null) {
                player.teleport(targetWorld.getSpawnLocation());
                player.sendMessage(languageManager.getPrefix() + languageManager.getMessage("teleported", "world", npc.targetWorld));
                // Cancelling only after a successful teleport suppresses the entity's normal
                // right-click handling. When the world is missing, the player gets a message and
                // the event is not cancelled.
                event.setCancelled(true);
            } else {
                player.sendMessage(languageManager.getPrefix() + languageManager.getMessage("world-not-found", "world", npc.targetWorld));
            }
        }
    }
}
