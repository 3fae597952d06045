package org.bukkit;

/** Stand-in for Bukkit's static access to the running server. */
public final class Bukkit {

	private static Server server;

	public static Server getServer() {
		return server;
	}

	/**
	 * Can be set again here; Bukkit throws once a server is already set.
	 */
	public static void setServer(Server server) {
		Bukkit.server = server;
	}
}
