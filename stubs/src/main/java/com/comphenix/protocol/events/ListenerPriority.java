package com.comphenix.protocol.events;

/** Stand-in for ProtocolLib's listener priorities. */
public enum ListenerPriority {
	/**
	 * Only NORMAL here; ProtocolLib also has LOWEST, LOW, HIGH, HIGHEST and MONITOR.
	 */
	NORMAL
}
