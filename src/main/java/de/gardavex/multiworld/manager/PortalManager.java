/*
 * Keeps an in-memory map from blocks to portal records, each holding a type string and a target
 * world name. createPortal and createNPC both write into this one map, with createNPC fixing the
 * type to "npc", and getPortal reads it back.
 */
package de.gardavex.multiworld.manager;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.plugin.java.JavaPlugin;

public class PortalManager {

    private final JavaPlugin plugin;
    /**
     * Keys are Block objects, so a lookup hits only when the Block passed in equals a stored one.
     * Creating a second record on the same block replaces the earlier one.
     */
    private final Map<Block, PortalData> portals = new HashMap<>();

    public PortalManager(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    public void createPortal(Block block, String type, String targetWorld) {
        PortalData data = new PortalData(type, targetWorld);
        portals.put(block, data);
        plugin.getLogger().info("Portal created at: " + block.getLocation());
    }

    public void createNPC(Block block, String targetWorld) {
        PortalData data = new PortalData("npc", targetWorld);
        portals.put(block, data);
        plugin.getLogger().info("NPC created at: " + block.getLocation());
    }

    public PortalData getPortal(Block block) {
        return portals.get(block);
    }

    public static class PortalData {
        public final String type;
        public final String targetWorld;

        public PortalData(String type, String targetWorld) {
            this.type = type;
            this.targetWorld = targetWorld;
        }
    }
}
