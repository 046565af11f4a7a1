package de.gardavex.multiworld.manager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Entity;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Lookups use the entity's UUID as the map key, so an NPC is still found when the server hands
 * a new entity object for it.
 */
public class NpcManager {

    private final JavaPlugin plugin;
    private final Map<UUID, NpcData> npcs = new HashMap<>();

    public NpcManager(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    public void createNPC(Entity entity, String targetWorld) {
        // The UUID is also saved as text in the data record.
        NpcData data = new NpcData(entity.getUniqueId().toString(), targetWorld);
        // Registering an entity again replaces its earlier target world.
        npcs.put(entity.getUniqueId(), data);
        plugin.getLogger().info("NPC created: " + entity.getUniqueId());
    }

    public NpcData getNPC(Entity entity) {
        return npcs.get(entity.getUniqueId());
    }

    public void removeNPC(Entity entity) {
        npcs.remove(entity.getUniqueId());
    }

    public static class NpcData {
        public final String entityId;
        public final String targetWorld;

        public NpcData(String entityId, String targetWorld) {
            this.entityId = entityId;
            this.targetWorld = targetWorld;
        }
    }
}
