package com.comphenix.protocol.events;

/** Stand-in for ProtocolLib's PacketListener: sees each packet before it is sent. */
public interface PacketListener {

	void onPacketSending(PacketEvent event);
}
