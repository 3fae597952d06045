package com.comphenix.protocol;

/** Stand-in for ProtocolLib's entry point; the server that hosts ProtocolLib sets its manager. */
public class ProtocolLibrary {

	private static ProtocolManager manager;

	public static ProtocolManager getProtocolManager() {
		return manager;
	}

	public static void setProtocolManager(ProtocolManager protocolManager) {
		manager = protocolManager;
	}
}
