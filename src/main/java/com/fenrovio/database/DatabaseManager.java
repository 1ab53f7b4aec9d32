/*
 * Keeps one SQLite connection to data.db in the plugin's data folder, with one row per player UUID
 * holding spin count, total earned and last spin time. connect must run before loadPlayer or
 * savePlayer, which share that connection, and disconnect closes it. SQL failures only produce a
 * log line. A failed load therefore still returns an all-zero record, and a failed save leaves the
 * caller none the wiser.
 */
package com.fenrovio.database;

import com.fenrovio.FenroVio;
import com.fenrovio.model.PlayerData;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.UUID;

/**
 * Player stats in an SQLite file in the plugin's data folder; errors are logged, not thrown.
 */
public class DatabaseManager {

    private final FenroVio plugin;

    /**
     * Set by connect and used by every query until disconnect closes it.
     */
    private Connection connection;

    public DatabaseManager(FenroVio plugin) {
        this.plugin = plugin;
    }

    private void log(SQLException e) {
        plugin.getLogger().severe("Database error: " + e.getMessage());
    }

    public void connect() {

        // SQLite can create data.db only inside an existing folder. mkdirs changes nothing when
        // the folder is already there.
        plugin.getDataFolder().mkdirs();

        try {

            connection = DriverManager.getConnection("jdbc:sqlite:" + new File(plugin.getDataFolder(), "data.db"));

            try (Statement statement = connection.createStatement()) {
                // IF NOT EXISTS lets connect run on every start without touching saved rows. The
                // uuid primary key allows one row per player, which savePlayer's INSERT OR REPLACE
                // depends on.
                statement.executeUpdate("CREATE TABLE IF NOT EXISTS players (uuid TEXT PRIMARY KEY,"
                        + " total_spins INTEGER, total_earned INTEGER, last_spin INTEGER)");
            }

        } catch (SQLException e) {
            log(e);
        }

    }

    public void disconnect() {

        try {
            if (connection != null) {
                connection.close();
            }
        } catch (SQLException e) {
            log(e);
        }

    }

    /**
     * A player never saved gets a new PlayerData with every counter at 0.
     */
    public PlayerData loadPlayer(UUID uuid) {

        PlayerData data = new PlayerData(uuid);

        try (PreparedStatement statement = connection.prepareStatement(
                "SELECT total_spins, total_earned, last_spin FROM players WHERE uuid = ?")) {

            // UUIDs are matched in their text form, the same form savePlayer writes.
            statement.setString(1, uuid.toString());

            ResultSet result = statement.executeQuery();

            // The primary key allows at most one match. With no match, the record built above
            // keeps its zeros.
            if (result.next()) {
                data.setTotalSpins(result.getInt(1));
                data.setTotalEarned(result.getInt(2));
                data.setLastSpin(result.getLong(3));
            }

        } catch (SQLException e) {
            log(e);
        }

        return data;

    }

    public void savePlayer(PlayerData data) {

        // INSERT OR REPLACE either adds the row or overwrites all four columns of the existing
        // one, so the whole record is written each time, not only the fields that changed.
        try (PreparedStatement statement = connection.prepareStatement(
                "INSERT OR REPLACE INTO players (uuid, total_spins, total_earned, last_spin) VALUES (?, ?, ?, ?)")) {

            statement.setString(1, data.getUuid().toString());
            statement.setInt(2, data.getTotalSpins());
            statement.setInt(3, data.getTotalEarned());
            statement.setLong(4, data.getLastSpin());
            statement.executeUpdate();

        } catch (SQLException e) {
            log(e);
        }

    }

}
