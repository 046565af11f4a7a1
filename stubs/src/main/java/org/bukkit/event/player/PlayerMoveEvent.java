// Stand-in for the server's Bukkit API: fired when a player moves.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * A player has moved.
 */
public class PlayerMoveEvent {

    private final Player player;

    public PlayerMoveEvent(Player player) {
        // Holds no from or to location, unlike Bukkit's event.
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }
}
