package de.gardavex.multiworld.manager;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Entity;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Lookups use Entity as the map key, so getNPC finds data only for the same key createNPC stored.
 */
public class NpcManager {

    private final JavaPlugin plugin;
    private final Map<Entity, NpcData> npcs = new HashMap<>();

    public NpcManager(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    public void createNPC(Entity entity, String targetWorld) {
        // The UUID is saved as text in the data record, but lookups never use it.
        NpcData data = new NpcData(entity.getUniqueId().toString(), targetWorld);
        // Registering an entity again replaces its earlier target world.
        npcs.put(entity, data);
        plugin.getLogger().info("NPC created: " + entity.getUniqueId());
    }

    public NpcData getNPC(Entity entity) {
        return npcs.get(entity);
    }

    public void removeNPC(Entity entity) {
        npcs.remove(entity);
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
