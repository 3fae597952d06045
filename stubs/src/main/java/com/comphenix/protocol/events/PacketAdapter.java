package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;

import org.bukkit.plugin.Plugin;

/** Stand-in for ProtocolLib's PacketAdapter: a packet listener of a plug-in. */
public abstract class PacketAdapter implements PacketListener {

	protected final Plugin plugin;

	/**
	 * Priority and types are ignored here; ProtocolLib uses them to choose the packets delivered.
	 */
	public PacketAdapter(Plugin plugin, ListenerPriority priority, PacketType... types) {
		this.plugin = plugin;
	}

	@Override
	public void onPacketSending(PacketEvent event) {
	}
}
