/*
 * Mutable per-player record of spin count, total amount earned and last spin time, keyed by a
 * fixed UUID. The database manager loads and saves it, and the spin flow updates it through
 * addSpin, addEarned and setLastSpin.
 */
package com.fenrovio.model;

import java.util.UUID;

public class PlayerData {

    private final UUID uuid;

    private int totalSpins;

    private int totalEarned;

    /**
     * Epoch milliseconds of the last spin, which is 0 on a fresh instance.
     */
    private long lastSpin;

    public PlayerData(UUID uuid) {

        this.uuid = uuid;

    }

    public UUID getUuid() {

        return uuid;

    }

    public int getTotalSpins() {

        return totalSpins;

    }

    public void setTotalSpins(int totalSpins) {

        this.totalSpins = totalSpins;

    }

    public int getTotalEarned() {

        return totalEarned;

    }

    public void setTotalEarned(int totalEarned) {

        this.totalEarned = totalEarned;

    }

    public long getLastSpin() {

        return lastSpin;

    }

    public void setLastSpin(long lastSpin) {

        this.lastSpin = lastSpin;

    }

    public void addSpin() {

        totalSpins++;

    }

    public void addEarned(int amount) {

        totalEarned += amount;

    }

}
