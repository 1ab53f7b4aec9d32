/*
 * Rolls a spin reward. A roll from 1 to 100 is checked against cumulative rarity chances from the
 * config to pick the tier. An amount is then drawn uniformly from that tier's configured min–max
 * range. Config is read on every call, and Reward is an immutable pair of amount and rarity.
 */
package com.fenrovio.reward;

import com.fenrovio.FenroVio;

import java.util.Random;

import org.bukkit.configuration.file.FileConfiguration;

public class RewardManager {

    private static final Random RANDOM = new Random();

    public enum RewardType {
        COMMON,
        RARE,
        EPIC,
        LEGENDARY
    }

    public static class Reward {

        private final int amount;
        private final RewardType type;

        public Reward(int amount, RewardType type) {
            this.amount = amount;
            this.type = type;
        }

        public int getAmount() {
            return amount;
        }

        public RewardType getType() {
            return type;
        }

    }

    public static Reward generateReward() {

        FileConfiguration config = FenroVio.getInstance().getConfig();

        int commonChance = config.getInt("reward.common.chance");
        int rareChance = config.getInt("reward.rare.chance");
        int epicChance = config.getInt("reward.epic.chance");

        // Thresholds are cumulative. With chances 60, 25 and 10, rolls 1–60 are common, 61–85
        // rare, 86–95 epic and 96–100 legendary. Legendary has no chance key and takes whatever
        // remains.
        int chance = RANDOM.nextInt(100) + 1;

        if (chance <= commonChance) {

            return new Reward(
                    random(
                            config.getInt("reward.common.min"),
                            config.getInt("reward.common.max")
                    ),
                    RewardType.COMMON
            );

        }

        if (chance <= commonChance + rareChance) {

            return new Reward(
                    random(
                            config.getInt("reward.rare.min"),
                            config.getInt("reward.rare.max")
                    ),
                    RewardType.RARE
            );

        }

        if (chance <= commonChance + rareChance + epicChance) {

            return new Reward(
                    random(
                            config.getInt("reward.epic.min"),
                            config.getInt("reward.epic.max")
                    ),
                    RewardType.EPIC
            );

        }

        return new Reward(
                random(
                        config.getInt("reward.legendary.min"),
                        config.getInt("reward.legendary.max")
                ),
                RewardType.LEGENDARY
        );

    }

    private static int random(int min, int max) {

        // Inclusive on both ends: min 10 and max 50 gives nextInt(41), which is 0 to 40, shifted
        // to 10 to 50. A max below min makes the bound non-positive, and nextInt throws.
        return RANDOM.nextInt(max - min + 1) + min;

    }

}
