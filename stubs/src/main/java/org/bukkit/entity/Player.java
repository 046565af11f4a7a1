// Stand-in for the server's Bukkit API: the player on the stand-in server.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;

/**
 * A player, who is an entity and a command sender; an operator holds every permission.
 */
public class Player extends Entity implements CommandSender {

    private final String name;
    private final PrintStream out;
    private boolean op = true;
    private Block target;

    public Player(String name, Location location, PrintStream out) {
        super(location);
        this.name = name;
        this.out = out;
    }

    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        out.println("[" + name + "] " + message);
    }

    @Override
    public boolean hasPermission(String permission) {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    /**
     * The block last looked at, or null before any.
     */
    public Block getTargetBlock(Set<?> transparent, int maxDistance) {
        // Arguments are ignored and null comes before any look. Bukkit instead returns an air
        // block when nothing is in range.
        return target;
    }

    public void lookAt(Block block) {
        target = block;
    }
}
