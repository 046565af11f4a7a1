// Stand-in for the server's Bukkit API: whoever types a command, the console or a player.
package org.bukkit.command;

/**
 * Who types a command.
 */
public interface CommandSender {

    void sendMessage(String message);

    boolean hasPermission(String permission);
}
