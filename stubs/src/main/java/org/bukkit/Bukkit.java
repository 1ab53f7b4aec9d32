// Paper API stand-in.
package org.bukkit;

import org.bukkit.inventory.*;

public final class Bukkit {
	/**
	 * The owner is ignored here, unlike Bukkit, which keeps it as holder.
	 */
	public static Inventory createInventory(InventoryHolder owner, int size, String title) { return new standin.Host.Menu(size, title); }
}
