package org.bukkit;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.util.CachedServerIcon;

/** Stand-in for Bukkit's Server, with the members the plug-in calls. */
public interface Server {

	ConsoleCommandSender getConsoleSender();

	boolean getOnlineMode();

	PluginManager getPluginManager();

	BukkitScheduler getScheduler();

	Logger getLogger();

	Player[] getOnlinePlayers();

	PluginCommand getPluginCommand(String name);

	/** Throws IllegalArgumentException for an image that isn't 64x64. */
	CachedServerIcon loadServerIcon(File file) throws IllegalArgumentException, Exception;
}
