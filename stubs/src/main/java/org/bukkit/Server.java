// Paper API stand-in.
package org.bukkit;

import org.bukkit.plugin.*;

public interface Server {
	PluginManager getPluginManager();
	ServicesManager getServicesManager();
	org.bukkit.entity.Player getPlayer(String name);
}
