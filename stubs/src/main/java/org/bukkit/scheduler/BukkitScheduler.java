package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

/** Stand-in for Bukkit's scheduler: repeating tasks on the server's ticks. */
public interface BukkitScheduler {

	/** Returns the task's id, which is never 0. */
	int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period);

	void cancelTask(int taskId);
}
