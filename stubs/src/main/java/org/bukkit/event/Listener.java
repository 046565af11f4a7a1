// Stand-in for the server's Bukkit API: a class holding event handlers.
package org.bukkit.event;

/**
 * Holds methods marked with EventHandler.
 */
public interface Listener {
}
