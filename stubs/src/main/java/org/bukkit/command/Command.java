// Stand-in for the server's Bukkit API: a command that the server runs for a sender.
package org.bukkit.command;

/**
 * A command typed by a sender.
 */
public abstract class Command {

    public abstract boolean execute(CommandSender sender, String label, String[] args);
}
