package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/** Stand-in for Bukkit's JavaPlugin: the base of a plug-in's main class, set up by the server. */
public abstract class JavaPlugin implements Plugin {

	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder;
	private File file;
	private Logger logger;
	private boolean enabled;
	private FileConfiguration config;

	/** Called by the server once, right after it has made the plug-in. */
	public final void init(Server server, PluginDescriptionFile description, File dataFolder, File file, Logger logger) {
		this.server = server;
		this.description = description;
		this.dataFolder = dataFolder;
		this.file = file;
		this.logger = logger;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public final void setEnabled(boolean enabled) {
		if (this.enabled != enabled) {
			this.enabled = enabled;
			if (enabled) {
				onEnable();
			} else {
				onDisable();
			}
		}
	}

	@Override
	public final boolean isEnabled() {
		return enabled;
	}

	@Override
	public final Server getServer() {
		return server;
	}

	@Override
	public final PluginDescriptionFile getDescription() {
		return description;
	}

	@Override
	public final Logger getLogger() {
		return logger;
	}

	protected final File getFile() {
		return file;
	}

	/**
	 * Gives any plug-in's command of that name; Bukkit's gives null for another plug-in's.
	 */
	public PluginCommand getCommand(String name) {
		return server.getPluginCommand(name);
	}

	/** The plug-in's config.yml in its data folder, read on first use. */
	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	/**
	 * Reuses one object and sets no defaults; Bukkit's builds a fresh configuration with defaults
	 * from the jar's config.yml.
	 */
	public void reloadConfig() {
		if (config == null) {
			config = new FileConfiguration();
		}
		try {
			config.load(new File(dataFolder, "config.yml"));
		} catch (IOException e) {
			logger.log(Level.SEVERE, "Cannot load config.yml", e);
		}
	}

	public void saveConfig() {
		try {
			getConfig().save(new File(dataFolder, "config.yml"));
		} catch (IOException e) {
			logger.log(Level.SEVERE, "Could not save config.yml", e);
		}
	}
}
