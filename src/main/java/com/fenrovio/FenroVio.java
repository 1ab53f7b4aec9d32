/*
 * Bootstraps the plugin. onEnable stores the static instance, writes the default config, connects
 * the database, hooks the economy and wires the three commands and the GUI listener, while
 * onDisable closes the database. Other classes reach shared state through getInstance and
 * getDatabaseManager, so both only return usable values after onEnable has run.
 */
package com.fenrovio;

import com.fenrovio.commands.AdminCommand;
import com.fenrovio.commands.SpinCommand;
import com.fenrovio.commands.StatsCommand;
import com.fenrovio.database.DatabaseManager;
import com.fenrovio.economy.EconomyManager;
import com.fenrovio.listeners.GUIListener;

import org.bukkit.plugin.java.JavaPlugin;

public class FenroVio extends JavaPlugin {

    private static FenroVio instance;
    private DatabaseManager databaseManager;

    @Override
    public void onEnable() {
        // Set first because code reached through getInstance, such as the cooldown and reward
        // lookups, reads the config from this instance.
        instance = this;

        saveDefaultConfig();

        // Created and connected before the command executors are registered, so getDatabaseManager
        // already returns a connected manager when a command runs.
        databaseManager = new DatabaseManager(this);
        databaseManager.connect();

        // getCommand returns null for a command missing from plugin.yml, and the check skips
        // registration instead of failing with a NullPointerException.
        if (getCommand("spinadmin") != null) {
            getCommand("spinadmin").setExecutor(new AdminCommand(this));
        }

        // A failed economy hook only logs a warning, and startup carries on.
        if (!EconomyManager.setupEconomy(this)) {
            getLogger().warning("Vault not found! Economy features disabled.");
        } else {
            getLogger().info("Vault hooked successfully!");
        }

        if (getCommand("espin") != null) {

            getCommand("espin").setExecutor(new SpinCommand(this));

        }

        if (getCommand("spinstats") != null) {

            getCommand("spinstats").setExecutor(new StatsCommand(this));

        }

        getServer().getPluginManager().registerEvents(new GUIListener(this), this);

        getLogger().info("==================================");
        getLogger().info(" FenroVio Enabled!");
        getLogger().info(" Version: "+getDescription().getVersion());
        getLogger().info("==================================");
    }

    @Override
    public void onDisable() {
        // Null when onEnable stopped before creating the manager.
        if (databaseManager != null) {
            databaseManager.disconnect();
        }

        getLogger().info("FenroVio Disabled!");
    }

    public static FenroVio getInstance() {
        return instance;
    }

    public DatabaseManager getDatabaseManager() {
        return databaseManager;
    }

}
