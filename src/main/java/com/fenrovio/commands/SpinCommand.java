/*
 * Handles the spin command. It rejects non-players and players without the use permission,
 * enforces the spin cooldown, and otherwise opens the spin menu. The cooldown check first asks the
 * in-memory CooldownManager map. If that reports none, it seeds the map from the last spin time
 * stored in the database, so a cooldown survives a restart.
 */
package com.fenrovio.commands;

import com.fenrovio.FenroVio;
import com.fenrovio.gui.SpinGUI;
import com.fenrovio.manager.CooldownManager;
import com.fenrovio.model.PlayerData;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SpinCommand implements CommandExecutor {

    private final FenroVio plugin;

    public SpinCommand(FenroVio plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        if (!(sender instanceof Player player)) {
            sender.sendMessage("Players only.");
            return true;
        }

        if (!player.hasPermission("fenrovio.use")) {

            player.sendMessage(ChatColor.RED + "You don't have permission to use this command.");
            return true;

        }

        // Restore the cooldown from the stored last spin time if it is not tracked in memory
        if (!CooldownManager.isOnCooldown(player.getUniqueId())) {

            PlayerData data = plugin.getDatabaseManager().loadPlayer(player.getUniqueId());

            // A stored value of 0 or less means no recorded spin, so no cooldown is seeded.
            if (data.getLastSpin() > 0) {

                CooldownManager.setCooldown(player.getUniqueId(), data.getLastSpin());

            }

        }

        if (CooldownManager.isOnCooldown(player.getUniqueId())) {

            long remaining = CooldownManager.getRemainingTime(player.getUniqueId());

            // Converts the remaining milliseconds to whole hours and leftover minutes, dropping
            // seconds. For example, 5,400,000 ms is 5400 s, which gives 1h 30m.
            long hours = (remaining / 1000) / 60 / 60;
            long minutes = (remaining / 1000) / 60 % 60;

            player.sendMessage(ChatColor.RED + "You can spin again in " + hours + "h " + minutes + "m");

            return true;

        }

        SpinGUI.open(player);

        return true;

    }

}
