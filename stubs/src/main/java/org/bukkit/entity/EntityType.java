// Stand-in for the server's Bukkit API: the kinds of entity that can be spawned.
package org.bukkit.entity;

/**
 * Kinds of entity.
 */
public enum EntityType {
    VILLAGER
}
