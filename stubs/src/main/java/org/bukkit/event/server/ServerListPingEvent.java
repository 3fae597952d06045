package org.bukkit.event.server;

import java.net.InetAddress;

import org.bukkit.util.CachedServerIcon;

/** Stand-in for Bukkit's ServerListPingEvent: the reply to one server-list ping. */
public class ServerListPingEvent {

	private final InetAddress address;
	private String motd;
	private int maxPlayers;
	private CachedServerIcon icon;

	public ServerListPingEvent(InetAddress address, String motd, int maxPlayers) {
		this.address = address;
		this.motd = motd;
		this.maxPlayers = maxPlayers;
	}

	public InetAddress getAddress() {
		return address;
	}

	public String getMotd() {
		return motd;
	}

	public void setMotd(String motd) {
		this.motd = motd;
	}

	public int getMaxPlayers() {
		return maxPlayers;
	}

	public void setMaxPlayers(int maxPlayers) {
		this.maxPlayers = maxPlayers;
	}

	public CachedServerIcon getServerIcon() {
		return icon;
	}

	/**
	 * Keeps any icon given; in Bukkit's own class this method throws
	 * UnsupportedOperationException.
	 */
	public void setServerIcon(CachedServerIcon icon) {
		this.icon = icon;
	}
}
