package com.comphenix.protocol;

import com.comphenix.protocol.events.PacketListener;

/** Stand-in for ProtocolLib's ProtocolManager: where packet listeners are registered. */
public interface ProtocolManager {

	void addPacketListener(PacketListener listener);
}
