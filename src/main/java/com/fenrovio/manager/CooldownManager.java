/*
 * Tracks per-player spin cooldowns in a static map from player UUID to the last spin time in epoch
 * milliseconds, shared by all callers. A player is on cooldown while less than the configured
 * number of hours has passed since that time. Entries are only overwritten or removed through
 * clearCooldown.
 */
package com.fenrovio.manager;

import com.fenrovio.FenroVio;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CooldownManager {

    private static final Map<UUID, Long> cooldowns = new HashMap<>();

    private static long getCooldownDuration() {

        long hours = FenroVio.getInstance().getConfig().getLong("cooldown-hours", 24);

        // Read from config on each call. The default of 24 hours gives 86,400,000 ms.
        return hours * 60 * 60 * 1000;

    }

    public static boolean isOnCooldown(UUID uuid) {

        if (!cooldowns.containsKey(uuid)) {

            return false;

        }

        long last = cooldowns.get(uuid);

        return System.currentTimeMillis() - last < getCooldownDuration();

    }

    public static void setCooldown(UUID uuid) {

        cooldowns.put(uuid, System.currentTimeMillis());

    }

    public static void setCooldown(UUID uuid, long timestamp) {

        cooldowns.put(uuid, timestamp);

    }

    public static long getRemainingTime(UUID uuid) {

        if (!isOnCooldown(uuid)) {

            return 0;

        }

        long last = cooldowns.get(uuid);

        // Example: a spin one hour ago under a 24-hour cooldown leaves 82,800,000 ms, which is 23
        // hours.
        return getCooldownDuration() - (System.currentTimeMillis() - last);

    }

    public static void clearCooldown(UUID uuid) {

        cooldowns.remove(uuid);

    }

}
