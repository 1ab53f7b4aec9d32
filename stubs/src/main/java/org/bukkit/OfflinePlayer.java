// Paper API stand-in.
package org.bukkit;

public interface OfflinePlayer {
	boolean isOnline();
	String getName();
	java.util.UUID getUniqueId();
}
