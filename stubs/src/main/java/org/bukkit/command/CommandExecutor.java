// Stand-in for the server's Bukkit API: what runs a command.
package org.bukkit.command;

/**
 * Runs a command for a sender.
 */
public interface CommandExecutor {

    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
