/*
 * Rewrites the server-list ping response: depending on config switches, it swaps in a randomly
 * chosen icon, a random colour-translated MOTD and a configured max-player count. onServerListPing
 * checks each switch on the plugin's cnf object in turn and calls the matching private helper. The
 * helpers read their lists from cnf and share one Random. A missing or failing icon leaves the
 * event's icon untouched, while an empty MOTD list yields a fixed default text.
 */
package de.f012.bukkit.PingUtils.Listener;

import de.f012.bukkit.PingUtils.Main.PingUtils;

import java.io.File;
import java.util.List;
import java.util.Random;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.util.CachedServerIcon;

/** Manages the ServerListPingEvent */
public class ServerListPingListener implements Listener {

	private PingUtils plugin;
	private Random random;

	public ServerListPingListener(final PingUtils plugin) {
		this.plugin = plugin;
		this.random = new Random();
	}

	@EventHandler
	public void onServerListPing(final ServerListPingEvent event) {
		if (this.plugin.cnf.getDebug()) {
			this.plugin.getServer().getLogger().info("[PingUtils-DEBUG]ServerListPingEvent fired.");
			this.plugin.getServer().getLogger().info("[PingUtils-DEBUG]IP: " + event.getAddress().getHostAddress());
		}
		if (this.plugin.cnf.getRandomServerIcons()) {
			if (this.plugin.cnf.getDebug()) {
				this.plugin.getServer().getLogger().info("[PingUtils-DEBUG]Random Server-Icons enabled.");
			}
			// A null result from an empty list, a missing file or a failed load skips
			// setServerIcon, so the event keeps whatever icon it already carried.
			CachedServerIcon icon = this.getRandomServerImage();
			if (icon != null) {
				event.setServerIcon(icon);
			}
		}
		if (this.plugin.cnf.getRandomMotd()) {
			if (this.plugin.cnf.getDebug()) {
				this.plugin.getServer().getLogger().info("[PingUtils-DEBUG]Random MOTD enabled.");
			}
			event.setMotd(this.getRandomMotd());
		}
		if (this.plugin.cnf.getFakeMaxPlayers()) {
			if (this.plugin.cnf.getDebug()) {
				this.plugin.getServer().getLogger().info("[PingUtils-DEBUG]FakeMaxPlayers enabled.");
			}
			event.setMaxPlayers(this.getFakeMaxPlayers());
		}
	}

	private String getRandomMotd() {
		List<String> motds = this.plugin.cnf.getMOTDs();
		int length = motds.size();
		// The index stays 0 for a single entry, so nextInt is only called with a bound above 1;
		// for example, three MOTDs give an index of 0, 1 or 2.
		int randomInt = 0;
		if (length == 0) {
			return "A Minecraft Server";
		} else {
			if (length > 1) {
				randomInt = this.random.nextInt(length);
			}
			if (this.plugin.cnf.getDebug()) {
				this.plugin.getServer().getLogger().info("[PingUtils-DEBUG]Using the following MOTD: " + motds.get(randomInt));
			}
			// Ampersand codes become section-sign colour codes, so "&aHello" is shown as green
			// "Hello".
			String motd = ChatColor.translateAlternateColorCodes('&', motds.get(randomInt));
			return motd;
		}
	}

	/**
	 * Returns the configured value unchanged, and the caller overwrites the event's maximum with
	 * it whatever the server's real capacity is.
	 */
	private int getFakeMaxPlayers() {
		int fakeMaxPlayers = this.plugin.cnf.getMaxPlayers();
		if (this.plugin.cnf.getDebug()) {
			this.plugin.getServer().getLogger().info("[PingUtils-DEBUG] Fake Max Players: " + this.plugin.cnf.getMaxPlayers());
		}
		return fakeMaxPlayers;

	}

	private CachedServerIcon getRandomServerImage() {
		List<String> icons = this.plugin.cnf.getServerIcons();
		int length = icons.size();
		int randomInt = 0;
		if (length == 0) {
			if (this.plugin.cnf.getDebug()) {
				this.plugin.getServer().getLogger().info("[PingUtils-DEBUG]Length = 0");
			}
			return null;
		} else {
			if (length > 1) {
				randomInt = this.random.nextInt(length);
				if (this.plugin.cnf.getDebug()) {
					this.plugin.getServer().getLogger().info("[PingUtils-DEBUG]RandomInt: " + randomInt);
				}
			}
			// The configured string is used as a path exactly as given, so a relative entry
			// resolves against the process's working directory.
			File file = new File(icons.get(randomInt));
			if (file.exists()) {
				if (this.plugin.cnf.getDebug()) {
					this.plugin.getServer().getLogger().info("[PingUtils-DEBUG]Using the Following icon file:");
					this.plugin.getServer().getLogger().info("[PingUtils-DEBUG]" + file.getAbsolutePath());
				}
				try {
					// Both catch blocks print the stack trace and return null, so a file that
					// exists but cannot be loaded as an icon only loses the custom icon for this
					// ping.
					CachedServerIcon icon = this.plugin.getServer().loadServerIcon(file);
					return icon;

				} catch (IllegalArgumentException e) {
					e.printStackTrace();
					return null;
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}

			} else {
				if (this.plugin.cnf.getDebug()) {
					this.plugin.getServer().getLogger().info("[PingUtils-DEBUG]Icon unavalible.");
				}
				// This is logged at severe level on every ping that picks this entry, whether or
				// not debug mode is on.
				this.plugin.getLogger().severe("The following Icon File could not be found: " + file.getAbsolutePath());
				return null;
			}

		}
	}

}
