/*
 * Switches the plugin's message language on command. After the permission check it lowercases the
 * argument and checks it with isValidLanguage. Only then does it call setLanguage, whose boolean
 * result selects the success or the invalid-language message. The usage text is built from the
 * list the language manager reports.
 */
package de.gardavex.multiworld.commands;

import de.gardavex.multiworld.util.LanguageManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * Command: /wlang <language>
 * Changes plugin language
 */
public class WLangCommand implements CommandExecutor {

    private final LanguageManager languageManager;

    public WLangCommand(LanguageManager languageManager) {
        this.languageManager = languageManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Check permission
        if (!sender.hasPermission("gardavex.multiworld.lang")) {
            sender.sendMessage(languageManager.getPrefix() + languageManager.getMessage("no-permission"));
            return true;
        }

        // Check arguments
        if (args.length < 1) {
            sendUsage(sender);
            return true;
        }

        // Lowercased so that, for example, EN and en are validated and set the same way.
        String language = args[0].toLowerCase();

        // Validate language
        if (!languageManager.isValidLanguage(language)) {
            sender.sendMessage(languageManager.getPrefix() + languageManager.getMessage("invalid-language"));
            sendUsage(sender);
            return true;
        }

        // Set language
        boolean changed = languageManager.setLanguage(language);

        // A false result from setLanguage is reported with the same message as a failed
        // validation, without the usage line.
        if (changed) {
            sender.sendMessage(languageManager.getPrefix() + languageManager.getMessage("language-changed"));
        } else {
            sender.sendMessage(languageManager.getPrefix() + languageManager.getMessage("invalid-language"));
        }

        return true;
    }

    private void sendUsage(CommandSender sender) {
        String[] languages = languageManager.getAvailableLanguages();
        // Joined with commas, e.g. available languages en and de give Usage: /wlang <en, de>.
        String langList = String.join(", ", languages);
        sender.sendMessage(languageManager.getPrefix() + "Usage: /wlang <" + langList + ">");
    }
}
