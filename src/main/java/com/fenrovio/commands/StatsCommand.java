/*
 * Answers the stats command for players. It loads their stored record through the plugin's
 * database manager and prints spin count, total earned and last spin time as coloured chat lines.
 * Non-player senders get a short refusal.
 */
package com.fenrovio.commands;

import com.fenrovio.FenroVio;
import com.fenrovio.model.PlayerData;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class StatsCommand implements CommandExecutor {

    private final FenroVio plugin;

    public StatsCommand(FenroVio plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        if (!(sender instanceof Player player)) {

            sender.sendMessage("Players only.");
            return true;

        }

        // Loaded fresh from the database on each call, so the figures reflect the last save made
        // after a spin.
        PlayerData data = plugin.getDatabaseManager().loadPlayer(player.getUniqueId());

        player.sendMessage(ChatColor.GOLD + "========== FenroVio Stats ==========");

        player.sendMessage(ChatColor.YELLOW + "Player: " + ChatColor.WHITE + player.getName());

        player.sendMessage(ChatColor.GREEN + "Total Spins: " + ChatColor.WHITE + data.getTotalSpins());

        player.sendMessage(ChatColor.AQUA + "Total Earned: " + ChatColor.WHITE + "₹" + data.getTotalEarned());

        // Printed as the raw number. The spin flow sets it to a millisecond epoch timestamp, not a
        // formatted date.
        player.sendMessage(ChatColor.LIGHT_PURPLE + "Last Spin: " + ChatColor.WHITE + data.getLastSpin());

        player.sendMessage(ChatColor.GOLD + "===================================");

        return true;

    }

}
