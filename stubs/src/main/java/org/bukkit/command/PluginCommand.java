// Stand-in for the server's Bukkit API: a command declared in a plugin's plugin.yml.
package org.bukkit.command;

/**
 * A plugin's command, run by the executor that the plugin sets.
 */
public class PluginCommand extends Command {

    private CommandExecutor executor;

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    @Override
    public boolean execute(CommandSender sender, String label, String[] args) {
        // Without setExecutor nothing runs and false is returned, while in Bukkit the executor
        // defaults to the owning plugin and the declared permission is checked first.
        return executor != null && executor.onCommand(sender, this, label, args);
    }
}
