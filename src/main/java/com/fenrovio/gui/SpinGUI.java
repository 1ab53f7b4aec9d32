/*
 * Builds a 27-slot, three-row chest menu and opens it for a player. Every slot is filled with a
 * grey glass pane with a blank name, and the centre slot holds an emerald labelled as the spin
 * button.
 */
package com.fenrovio.gui;

import java.util.Collections;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class SpinGUI {

    /**
     * Includes the gold colour code, so any comparison against this title must include that prefix
     * too.
     */
    public static final String TITLE = ChatColor.GOLD + "FenroVio";

    public static void open(Player player) {

        Inventory gui = Bukkit.createInventory(
                null,
                27,
                TITLE
        );

        ItemStack glass = new ItemStack(Material.GRAY_STAINED_GLASS_PANE);

        ItemMeta glassMeta = glass.getItemMeta();
        // A single space hides the item name on hover, and this one stack is reused for all 27
        // slots.
        glassMeta.setDisplayName(" ");
        glass.setItemMeta(glassMeta);

        for (int i = 0; i < 27; i++) {

            gui.setItem(i, glass);

        }

        ItemStack spin = new ItemStack(Material.EMERALD);

        ItemMeta meta = spin.getItemMeta();

        meta.setDisplayName(ChatColor.GREEN + "CLICK TO SPIN");

        meta.setLore(Collections.singletonList(
                ChatColor.YELLOW + "Click to start spinning!"
        ));

        spin.setItemMeta(meta);

        // Slot 13 is row two, column five (9 + 4), the middle of the 3x9 grid, and it overwrites
        // the pane placed there.
        gui.setItem(13, spin);

        player.openInventory(gui);

    }

}
