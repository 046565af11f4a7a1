// Stand-in for the server's Bukkit API: static access to the one running stand-in server.
package org.bukkit;

/**
 * Static access to the running server.
 */
public final class Bukkit {

    static Server server;

    private Bukkit() {
    }

    public static World getWorld(String name) {
        return server.getWorld(name);
    }

    public static boolean unloadWorld(World world, boolean save) {
        return server.unloadWorld(world, save);
    }
}
