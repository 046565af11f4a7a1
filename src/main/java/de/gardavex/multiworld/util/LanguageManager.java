/*
 * Supplies localized, color-coded chat text from the plugin config. The active language, one of
 * en, es or de, is read from "language" and falls back to en when invalid. Text is read from
 * "messages.<language>.<key>".
 */
package de.gardavex.multiworld.util;

import org.bukkit.plugin.java.JavaPlugin;

public class LanguageManager {

    private final JavaPlugin plugin;
    private String currentLanguage;

    public LanguageManager(JavaPlugin plugin) {
        this.plugin = plugin;
        this.currentLanguage = plugin.getConfig().getString("language", "en").toLowerCase();
        
        // Validate language
        if (!isValidLanguage(currentLanguage)) {
            currentLanguage = "en";
        }
    }

    public String getMessage(String key, String... placeholders) {
        String messageKey = "messages." + currentLanguage + "." + key;
        // A missing entry yields the key itself, e.g. "teleported" when messages.en.teleported is
        // absent.
        String message = plugin.getConfig().getString(messageKey, key);
        
        // Replace placeholders
        if (placeholders != null && placeholders.length > 0) {
            // Placeholders come in name/value pairs: ("world", "lobby") turns "%world%" into
            // "lobby". An unpaired last element is skipped because the loop stops before length-1.
            for (int i = 0; i < placeholders.length - 1; i += 2) {
                message = message.replace("%" + placeholders[i] + "%", placeholders[i + 1]);
            }
        }
        
        return translateColors(message);
    }

    public String getPrefix() {
        return translateColors(plugin.getConfig().getString("messages." + currentLanguage + ".prefix", "[MW] "));
    }

    public boolean setLanguage(String language) {
        language = language.toLowerCase();
        if (!isValidLanguage(language)) {
            return false;
        }
        
        currentLanguage = language;
        // The choice is written to the config file, so the constructor picks it up on the next
        // start.
        plugin.getConfig().set("language", language);
        plugin.saveConfig();
        return true;
    }

    public String getCurrentLanguage() {
        return currentLanguage;
    }

    public boolean isValidLanguage(String language) {
        return language.equalsIgnoreCase("en") || language.equalsIgnoreCase("es") || language.equalsIgnoreCase("de");
    }

    private String translateColors(String message) {
        // Only & followed by a digit, a–f, k–o or r becomes a § code, e.g. "&aHi" becomes "§aHi",
        // while uppercase letters are left as they are.
        return message.replaceAll("&([0-9a-fk-or])", "§$1");
    }

    public String[] getAvailableLanguages() {
        return new String[]{"en", "es", "de"};
    }
}
