package com.fenrovio.economy;

import com.fenrovio.FenroVio;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;

/**
 * Pays rewards through Vault's economy; without one, nothing is paid.
 */
public class EconomyManager {

    private static Economy economy;

    public static boolean setupEconomy(FenroVio plugin) {

        // Checked first, so a server without Vault never loads Vault's classes.
        if (plugin.getServer().getPluginManager().getPlugin("Vault") == null) {
            return false;
        }

        RegisteredServiceProvider<Economy> provider = plugin.getServer().getServicesManager().getRegistration(Economy.class);

        if (provider == null) {
            return false;
        }

        economy = provider.getProvider();
        return true;

    }

    public static void deposit(Player player, int amount) {

        if (economy != null) {
            economy.depositPlayer(player, amount);
        }

    }

}
