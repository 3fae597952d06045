/*
 * Built directly from one ping here; ProtocolLib builds containers from a packet type instead.
 */
package com.comphenix.protocol.events;

import com.comphenix.protocol.reflect.StructureModifier;
import com.comphenix.protocol.wrappers.WrappedServerPing;

/** Stand-in for ProtocolLib's PacketContainer: a status packet's server ping. */
public class PacketContainer {

	private final StructureModifier<WrappedServerPing> serverPings;

	public PacketContainer(WrappedServerPing ping) {
		this.serverPings = new StructureModifier<WrappedServerPing>(ping);
	}

	public StructureModifier<WrappedServerPing> getServerPings() {
		return serverPings;
	}
}
