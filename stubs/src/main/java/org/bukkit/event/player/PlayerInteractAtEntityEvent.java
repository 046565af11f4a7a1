// Stand-in for the server's Bukkit API: fired when a player right-clicks an entity.
package org.bukkit.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

/**
 * A player has right-clicked an entity; a handler may cancel it.
 */
public class PlayerInteractAtEntityEvent {

    private final Player player;
    private final Entity clicked;
    private boolean cancelled;

    public PlayerInteractAtEntityEvent(Player player, Entity clicked) {
        this.player = player;
        this.clicked = clicked;
    }

    public Player getPlayer() {
        return player;
    }

    public Entity getRightClicked() {
        return clicked;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
