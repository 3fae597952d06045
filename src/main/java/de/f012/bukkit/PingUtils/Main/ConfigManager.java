package de.f012.bukkit.PingUtils.Main;

import de.f012.bukkit.PingUtils.ProtocolListener.OutServerInfoListener;

import java.util.Arrays;
import java.util.List;

/**
 * Wraps the plugin's Bukkit config under the "PingUtils.settings" root; every setter saves at
 * once, so the file on disk follows each change made by a command.
 */
public class ConfigManager
{
	PingUtils plugin;

	public ConfigManager(PingUtils instance)
	{
		plugin = instance;
	}
	

	
	
	/**
	 * Loads the default config values and saves the config.
	 */
	public void load()
	{
		// copyDefaults makes every addDefault value below appear in the saved file when the key is
		// missing there; keys the user already set keep their values.
		plugin.getConfig().options().copyDefaults(true);
		
		//Default for noMOTD
		String[] list =
		{"TestMOTD"};

		//Default for noIcon
		String[] iconlist =
			{"server-icon.png"};
		
		//Default for Playerlabel
		String[] playerlabel=
			{"&7----------------&nl&9&lPINGUTILS&nl&8- Version " + plugin.getDescription().getVersion() + "&nl&8- By ExampleAuthor&nl&7----------------"};
		
		
		
		//Sets the default for the Debug Mode
		plugin.getConfig().addDefault("PingUtils.settings.debug", false);
		
		//Sets the default for Metrics
		plugin.getConfig().addDefault("PingUtils.settings.useMetrics", true);
		
		plugin.getConfig().addDefault("PingUtils.settings.checkForUpdates", true);
		
		plugin.getConfig().addDefault("PingUtils.settings.randomOnlinePlayers.enabled", false);
		
		plugin.getConfig().addDefault("PingUtils.settings.randomOnlinePlayers.maximum", 10);
		
		plugin.getConfig().addDefault("PingUtils.settings.randomOnlinePlayers.minimum", 2);
		
		plugin.getConfig().addDefault("PingUtils.settings.randomOnlinePlayers.refreshInterval", 300);
		
		plugin.getConfig().addDefault("PingUtils.settings.randomPlayerLabel.enabled", false);
		
		plugin.getConfig().addDefault("PingUtils.settings.randomPlayerLabel.contents", Arrays.asList(playerlabel));
		
		plugin.getConfig().addDefault("PingUtils.settings.randomMotd.enabled", true);
		
		plugin.getConfig().addDefault("PingUtils.settings.randomMotd.values", Arrays.asList(list));
		
		plugin.getConfig().addDefault("PingUtils.settings.randomServerIcon.enabled", true);
		
		plugin.getConfig().addDefault("PingUtils.settings.randomServerIcon.values", Arrays.asList(iconlist));
		
		plugin.getConfig().addDefault("PingUtils.settings.fakeMaxPlayers.enabled", true);
		
		plugin.getConfig().addDefault("PingUtils.settings.fakeMaxPlayers.maxplayers", 80);

		
		
		
		// Saving right after registering defaults writes the missing keys to disk, so a fresh
		// install gets a full config file.
		plugin.saveConfig();
	}
	
	
	
	
	/**
	 * Reloads the config
	 */
	public void reload()
	{
		plugin.reloadConfig();
		// The randomizer captures min and max when it is scheduled, so it must be restarted to
		// pick up reloaded values.
		plugin.restartFakeOnlineRandomizer();
		// The listener keeps its own copies of the label list and flags; they go stale unless
		// pushed again after each reload or label change.
		OutServerInfoListener.refreshValues(getPlayerLabels(), getFakeOnlinePlayers(), getRandomPlayerLabel());
	}

	
	
	
	/**
	 * Saves the config
	 */
	public void save()
	{
		plugin.saveConfig();
	}

	
	
	
	/**
	 * Gets all MOTDs
	 * 
	 * @return Returns a String List containing all MOTDs
	 */
	public List<String> getMOTDs()
	{
		return plugin.getConfig().getStringList(
				"PingUtils.settings.randomMotd.values");
	}

	
	
	
	/**
	 * Gets all Server icons
	 * 
	 * @return Returns a String List containing the server icons
	 */
	public List<String> getServerIcons()
	{

		return plugin.getConfig().getStringList(
				"PingUtils.settings.randomServerIcon.values");
	}

	
	
	
	/**
	 * Gets all Playerlabels
	 * 
	 * @return Returns a String List containing the Playerlabels
	 */
	public List<String> getPlayerLabels()
	{
		return plugin.getConfig().getStringList(
				"PingUtils.settings.randomPlayerLabel.contents");
	}
	
	
	
	
	
	
	/**
	 * Gets the the maximum Players
	 * 
	 * @return Returns the max players.
	 */
	public int getMaxPlayers()
	{
		return plugin.getConfig().getInt(
				"PingUtils.settings.fakeMaxPlayers.maxplayers");

	}

	
	
	
	
	/**
	 * Gets the maximum value for the random fake online players
	 * 
	 * @return Returns the maximum value for the random fake online players.
	 */
	public int getMaxFakeOnline()
	{
		return plugin.getConfig().getInt("PingUtils.settings.randomOnlinePlayers.maximum");

	}

	
	
	/**
	 * Gets the minimum value for the random fake online players
	 * 
	 * @return Returns the minimum value for the random fake online players.
	 */
	public int getMinFakeOnline()
	{
		return plugin.getConfig().getInt("PingUtils.settings.randomOnlinePlayers.minimum");

	}

	
	
	
	
	/**
	 * Gets the the interval, in which the fake random players updated
	 * 
	 * @return Returns the Interval to update the fake random players value.
	 */
	public long getOnlineInterval()
	{
		return plugin.getConfig().getLong("PingUtils.settings.randomOnlinePlayers.refreshInterval");
	}

	
	
	
	/**
	 * Sets a new limit of Maximum Players to the configuration
	 * 
	 * @param newMaxPlayers New Player value
	 */
	public void setMaxPlayer(int newMaxPlayers)
	{
		plugin.getConfig().set("PingUtils.settings.fakeMaxPlayers.maxplayers",
				newMaxPlayers);
		save();
	}

	
	
	
	
	/**
	 * Sets a new maximum value for the random fake online players.
	 * 
	 * @param newMaxPlayers New maxium value
	 */
	public void setMaxFakeOnline(int newMaxPlayers)
	{
		plugin.getConfig().set("PingUtils.settings.randomOnlinePlayers.maximum",
				newMaxPlayers);
		save();
		// Restart so the running task draws from the new maximum; the one scheduled before keeps
		// the old bounds.
		plugin.restartFakeOnlineRandomizer();
	}
	
	
	
	
	/**
	 * Sets a new minimum value for the random fake online players.
	 * 
	 * @param newMinPlayers New minimum value
	 */
	public void setMinFakeOnline(int newMinPlayers)
	{
		plugin.getConfig().set("PingUtils.settings.randomOnlinePlayers.minimum",
				newMinPlayers);
		save();
		plugin.restartFakeOnlineRandomizer();
	}
	
	
	
	/**
	 * Add a new Server Icon to the config.
	 */
	public void addServerIcon(String icon)
	{
		// The list is changed and then written back with set, because changes to the returned list
		// are not assumed to reach the config.
		List<String> serverIcons = getServerIcons();
		serverIcons.add(icon);
		plugin.getConfig().set("PingUtils.settings.randomServerIcon.values",
				serverIcons);
		save();
	}

	
	
	
	
	/**
	 * Adds a new MOTD to the config.
	 */
	public void addMotd(String motd)
	{
		List<String> motds = getMOTDs();
		motds.add(motd);
		plugin.getConfig().set("PingUtils.settings.randomMotd.values",
				motds);
		save();
	}
	
	
	
	
	
	/**
	 * Adds a new Label to the config.
	 */
	public void addLabel(String label)
	{
		List<String> labels = getPlayerLabels();
		labels.add(label);
		plugin.getConfig().set("PingUtils.settings.randomPlayerLabel.contents",
				labels);
		save();
		// Labels are re-read after saving so the listener sees exactly what is now stored.
		OutServerInfoListener.refreshValues(getPlayerLabels(), getFakeOnlinePlayers(), getRandomPlayerLabel());
	}
	
	
	
	
	/**
	 * Removes a Server Icon from the config
	 * 
	 * @param index The index of the icon you want to remove. WARNING! It starts with 0!
	 * @return Boolean, if it was successful (true) if the index got too big (false)
	 */
	public boolean removeServerIcon(int index)
	{
		List<String> serverIcons = getServerIcons();
		
		// Only an index past the end is rejected here; a negative index gets past this check and
		// makes remove throw. On an empty list size()-1 is -1, so index 0 returns false.
		if((serverIcons.size()-1) < index)
		{
			return false;
		}
		
		// remove(int) removes by position, not by value, because index is a primitive int.
		serverIcons.remove(index);
		
		plugin.getConfig().set("PingUtils.settings.randomServerIcon.values",serverIcons);
		
		save();
		
		return true;
		
	}
	
	
	
	
	
	/**
	 * Removes a MOTD from the config
	 * 
	 * @param index The index of the MOTD you want to remove. WARNING! It starts with 0!
	 * @return Boolean, if it was successful (true) if the index got too big (false)
	 */
	public boolean removeMotd(int index)
	{
		List<String> motds = getMOTDs();
		
		if((motds.size()-1) < index)
		{
			return false;
		}
		
		motds.remove(index);
		
		plugin.getConfig().set("PingUtils.settings.randomMotd.values",motds);
		
		save();
	
		return true;
	}
	
	
	
	
	
	/**
	 * Removes a Label from the config
	 * 
	 * @param index The index of the Label you want to remove. WARNING! It starts with 0!
	 * @return Boolean, if it was successful (true) if the index got too big (false)
	 */
	public boolean removeLabel(int index)
	{
		List<String> labels = getPlayerLabels();
		
		if((labels.size()-1) < index)
		{
			return false;
		}
		
		labels.remove(index);
		
		plugin.getConfig().set("PingUtils.settings.randomPlayerLabel.contents",labels);
		
		save();
		
		OutServerInfoListener.refreshValues(getPlayerLabels(), getFakeOnlinePlayers(), getRandomPlayerLabel());
		
		return true;
	}

	
	
	
	
	/**
	 * Gets the debug mode value.
	 * 
	 * @return Debug Mode ON or OFF?
	 */
	public boolean getDebug()
	{
		return plugin.getConfig().getBoolean("PingUtils.settings.debug");
	}
	
	
	
	
	/**
	 * Is the plugin using random MOTDs?
	 * @return Boolean
	 */
	public boolean getRandomMotd()
	{
		return plugin.getConfig().getBoolean("PingUtils.settings.randomMotd.enabled");
	}
	
	
	
	
	/**
	 * Is the plugin using random icons?
	 * @return Boolean
	 */
	public boolean getRandomServerIcons()
	{
		return plugin.getConfig().getBoolean("PingUtils.settings.randomServerIcon.enabled");
	}
	
	
	
	
	
	
	
	/**
	 * Is the plugin using a fake playerlimit?
	 * @return Boolean
	 */
	public boolean getFakeMaxPlayers()
	{
		return plugin.getConfig().getBoolean("PingUtils.settings.fakeMaxPlayers.enabled");
	}
	
	
	
	/**
	 * Is the plugin using Metrics?
	 * @return Boolean
	 */
	public boolean getUseMetrics()
	{
		return plugin.getConfig().getBoolean("PingUtils.settings.useMetrics");
	}
	
	/**
	 * Is the plugin getting checked by Updater?
	 * @return Boolean
	 */
	public boolean getCheckForUpdates()
	{
		return plugin.getConfig().getBoolean("PingUtils.settings.checkForUpdates");
	}
	
	/**
	 * Is the plugin using fake Online players?
	 * @return Boolean
	 */
	public boolean getFakeOnlinePlayers()
	{
		return plugin.getConfig().getBoolean("PingUtils.settings.randomOnlinePlayers.enabled");
	}

	/**
	 * Is the plugin using random playerlabels?
	 * @return Boolean
	 */
	public boolean getRandomPlayerLabel() {
		return plugin.getConfig().getBoolean("PingUtils.settings.randomPlayerLabel.enabled");
	}

}
