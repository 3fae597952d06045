package org.bukkit.plugin;

import org.bukkit.event.Listener;

/** Stand-in for Bukkit's PluginManager. */
public interface PluginManager {

	/** Returns null when no plug-in of that name is loaded. */
	Plugin getPlugin(String name);

	void registerEvents(Listener listener, Plugin plugin);
}
