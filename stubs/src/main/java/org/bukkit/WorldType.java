// Stand-in for the server's Bukkit API: the terrain type of a world.
package org.bukkit;

/**
 * Terrain types a world can be made with.
 */
public enum WorldType {
    NORMAL, FLAT
}
