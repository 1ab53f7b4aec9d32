/*
 * Runs one spin for a player. It picks the reward from RewardManager up front, then plays an
 * animation of random numbers on the action bar. At the end it pays the reward through
 * EconomyManager, records the spin in the player's stored data, and shows a title, chat summary,
 * sound and particles. All of this work runs in a repeating scheduler task on the main server
 * thread.
 */
package com.fenrovio.manager;

import com.fenrovio.FenroVio;
import com.fenrovio.economy.EconomyManager;
import com.fenrovio.model.PlayerData;
import com.fenrovio.reward.RewardManager;

import java.util.Random;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class SpinManager {

    private final FenroVio plugin;

    private final Random random = new Random();

    public SpinManager(FenroVio plugin) {
        this.plugin = plugin;
    }

    public void startSpin(final Player player) {

        // Chosen before the animation starts, so the numbers shown while spinning never affect the
        // payout.
        final RewardManager.Reward reward = RewardManager.generateReward();

        // The task runs at once and then every 2 server ticks. Fifty animation frames take about
        // 100 ticks, roughly 5 seconds at 20 ticks per second, and the 51st run pays out.
        new BukkitRunnable() {

            int ticks = 0;

            @Override
            public void run() {

                // A player who leaves mid-spin is neither paid nor recorded.
                if (!player.isOnline()) {

                    cancel();
                    return;

                }

                if (ticks >= 50) {

                    EconomyManager.deposit(player, reward.getAmount());

                    // Load, update and save happen together so the stored totals and last spin
                    // time include this reward. The spin command later uses that last spin time to
                    // seed the cooldown.
                    PlayerData data = plugin.getDatabaseManager().loadPlayer(player.getUniqueId());

                    data.addSpin();
                    data.addEarned(reward.getAmount());
                    data.setLastSpin(System.currentTimeMillis());

                    plugin.getDatabaseManager().savePlayer(data);

                    player.sendTitle(
                            ChatColor.GOLD + "🎉 YOU WON!",
                            ChatColor.GREEN + reward.getType().name() + " - ₹" + reward.getAmount(),
                            10,
                            60,
                            20
                    );

                    player.sendMessage(ChatColor.GREEN + "==============================");
                    player.sendMessage(ChatColor.YELLOW + "Reward: ₹" + reward.getAmount());
                    player.sendMessage(ChatColor.AQUA + "Rarity: " + reward.getType().name());
                    player.sendMessage(ChatColor.GREEN + "==============================");

                    player.playSound(player.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1f, 1f);

                    Location loc = player.getLocation().add(0, 1, 0);

                    player.getWorld().spawnParticle(
                            Particle.FIREWORK,
                            loc,
                            50,
                            0.5,
                            0.5,
                            0.5,
                            0.1
                    );

                    cancel();
                    return;

                }

                // Purely visual: a value from 1 to 500 that is unrelated to the reward.
                int display = random.nextInt(500) + 1;

                player.sendActionBar(ChatColor.GOLD + "🎰 Spinning... " + ChatColor.GREEN + "₹" + display);

                player.playSound(player.getLocation(), Sound.UI_BUTTON_CLICK, 0.5f, 1.2f);

                ticks++;

            }

        }.runTaskTimer(plugin, 0, 2);

    }

}
