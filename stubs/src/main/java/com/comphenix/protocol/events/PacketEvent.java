package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;

/** Stand-in for ProtocolLib's PacketEvent: one packet on its way out. */
public class PacketEvent {

	private final PacketType type;
	private final PacketContainer packet;

	public PacketEvent(PacketType type, PacketContainer packet) {
		this.type = type;
		this.packet = packet;
	}

	public PacketType getPacketType() {
		return type;
	}

	public PacketContainer getPacket() {
		return packet;
	}
}
