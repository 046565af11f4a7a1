/*
 * Places a portal or a teleporting villager at the block a player is looking at. Only players may
 * run it, because it needs a line of sight and a world. After the permission check, the first
 * argument selects the type and the optional second names the destination world, which defaults to
 * the player's current world. The npc type goes through both PortalManager and NpcManager, and the
 * other two types only through PortalManager.createPortal. Any exception is reported to the
 * player, and the command still returns true.
 */
package de.gardavex.multiworld.commands;

import de.gardavex.multiworld.manager.NpcManager;
import de.gardavex.multiworld.manager.PortalManager;
import de.gardavex.multiworld.util.LanguageManager;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

/**
 * Command: /wportal <nether|end|npc> [world]
 * Creates a portal or NPC at the targeted block
 */
public class WPortalCommand implements CommandExecutor {

    private final PortalManager portalManager;
    private final NpcManager npcManager;
    private final LanguageManager languageManager;

    public WPortalCommand(PortalManager portalManager, NpcManager npcManager, LanguageManager languageManager) {
        this.portalManager = portalManager;
        this.npcManager = npcManager;
        this.languageManager = languageManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Check if sender is player
        if (!(sender instanceof Player)) {
            sender.sendMessage(languageManager.getPrefix() + "Only players can use this command!");
            return true;
        }

        Player player = (Player) sender;

        // Check permission
        if (!player.hasPermission("gardavex.multiworld.portal")) {
            player.sendMessage(languageManager.getPrefix() + languageManager.getMessage("no-permission"));
            return true;
        }

        // Check arguments
        if (args.length < 1) {
            player.sendMessage(languageManager.getPrefix() + "Usage: /wportal <nether|end|npc> [world]");
            return true;
        }

        String type = args[0].toLowerCase();
        // The destination name is not checked against existing worlds here; e.g. /wportal end run
        // without a second argument while standing in lobby targets lobby itself.
        String targetWorld = args.length > 1 ? args[1] : player.getWorld().getName();

        // Validate type
        if (!isValidPortalType(type)) {
            player.sendMessage(languageManager.getPrefix() + "§cInvalid portal type. Use: nether, end, npc");
            return true;
        }

        // Get targeted block
        Block targetBlock = player.getTargetBlock(null, 100);
        if (targetBlock == null) {
            player.sendMessage(languageManager.getPrefix() + "§cNo block in sight!");
            return true;
        }

        // Create portal or NPC
        try {
            if (type.equals("npc")) {
                // The block is registered with PortalManager first. Then a villager is spawned one
                // block above it, with 0.5 added on x and z to centre it, and that entity is
                // registered with NpcManager for the same destination world.
                portalManager.createNPC(targetBlock, targetWorld);
                // The NPC is a villager standing on the block, sending whoever right-clicks it
                npcManager.createNPC(targetBlock.getWorld().spawnEntity(targetBlock.getLocation().add(0.5, 1, 0.5), EntityType.VILLAGER), targetWorld);
                player.sendMessage(languageManager.getPrefix() + languageManager.getMessage("npc-created"));
            } else {
                // type can only be nether or end here, since the validation above rejects
                // everything except these and npc.
                portalManager.createPortal(targetBlock, type, targetWorld);
                player.sendMessage(languageManager.getPrefix() + languageManager.getMessage("portal-created"));
            }
        } catch (Exception e) {
            player.sendMessage(languageManager.getPrefix() + "§cError creating portal: " + e.getMessage());
        }

        return true;
    }

    private boolean isValidPortalType(String type) {
        // Case-sensitive comparison that depends on type having been lowercased when it was read.
        return type.equals("nether") || type.equals("end") || type.equals("npc");
    }
}
