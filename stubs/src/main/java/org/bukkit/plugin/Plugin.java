/*
 * Declares only four of Bukkit's Plugin methods; the real interface also has getConfig,
 * getDataFolder and more.
 */
package org.bukkit.plugin;

import java.util.logging.Logger;

import org.bukkit.Server;

/** Stand-in for Bukkit's Plugin. */
public interface Plugin {

	PluginDescriptionFile getDescription();

	Server getServer();

	Logger getLogger();

	boolean isEnabled();
}
