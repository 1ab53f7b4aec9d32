// Paper API stand-in: scheduled on the stand-in server that runs the plug-in.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import standin.Host;

public abstract class BukkitRunnable implements Runnable {
	private Host.Task task;

	public BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
		return task = ((Host) ((JavaPlugin) plugin).getServer()).schedule(this, delay, period);
	}

	public void cancel() { task.cancelled = true; }
}
