package com.fenrovio.listeners;

import com.fenrovio.FenroVio;
import com.fenrovio.gui.SpinGUI;
import com.fenrovio.manager.SpinManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

/**
 * Locks the items of the spin menu and starts a spin when the emerald is clicked.
 */
public class GUIListener implements Listener {

    private final SpinManager spinManager;

    public GUIListener(FenroVio plugin) {
        this.spinManager = new SpinManager(plugin);
    }

    @EventHandler
    public void onClick(InventoryClickEvent event) {

        // The menu is told by its title; other inventories are left alone.
        if (!event.getView().getTitle().equals(SpinGUI.TITLE)) {
            return;
        }

        event.setCancelled(true);

        if (event.getRawSlot() == 13 && event.getWhoClicked() instanceof Player player) {

            player.closeInventory();
            spinManager.startSpin(player);

        }

    }

}
