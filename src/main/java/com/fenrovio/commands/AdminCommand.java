/*
 * Runs the admin spin command, where every branch answers the sender and returns true, so the
 * server never adds its own usage text. A sender without fenrovio.admin is refused before any
 * argument is read. "reload" re-reads the config file. "reset <player>" clears both the in-memory
 * cooldown and the last spin time saved in the database for an online player.
 */
package com.fenrovio.commands;

import com.fenrovio.FenroVio;
import com.fenrovio.manager.CooldownManager;
import com.fenrovio.model.PlayerData;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles the admin command: reload re-reads the config, reset lets an online player spin again.
 */
public class AdminCommand implements CommandExecutor {

    private final FenroVio plugin;

    public AdminCommand(FenroVio plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        if (!sender.hasPermission("fenrovio.admin")) {

            sender.sendMessage(ChatColor.RED + "You don't have permission to use this command.");
            return true;

        }

        // "reload" counts only with no further words: "reload x" has two arguments and a first
        // word other than "reset", so it gets the usage line below.
        if (args.length == 1 && args[0].equalsIgnoreCase("reload")) {

            plugin.reloadConfig();
            sender.sendMessage(ChatColor.GREEN + "Config reloaded.");
            return true;

        }

        if (args.length != 2 || !args[0].equalsIgnoreCase("reset")) {

            sender.sendMessage(ChatColor.RED + "Usage: /spinadmin reload | reset <player>");
            return true;

        }

        // The lookup goes through the server's online players, so a name that is not online gives
        // null here.
        Player target = plugin.getServer().getPlayer(args[1]);

        if (target == null) {

            sender.sendMessage(ChatColor.RED + "Player not found.");
            return true;

        }

        // The stored last spin is cleared too, or the spin command would restore the cooldown.
        CooldownManager.clearCooldown(target.getUniqueId());

        // The saved record is loaded first so that only its last spin changes and the spin and
        // earning totals are written back unchanged. A player never saved gets a new all-zero row.
        PlayerData data = plugin.getDatabaseManager().loadPlayer(target.getUniqueId());
        data.setLastSpin(0);
        plugin.getDatabaseManager().savePlayer(data);

        sender.sendMessage(ChatColor.GREEN + "Cooldown reset for " + target.getName() + ".");
        return true;

    }

}
