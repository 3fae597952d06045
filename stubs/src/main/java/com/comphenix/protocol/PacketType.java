package com.comphenix.protocol;

/** Stand-in for ProtocolLib's packet types: only the status reply to a server-list ping. */
public class PacketType {

	public static class Status {

		public static class Server {

			public static final PacketType OUT_SERVER_INFO = new PacketType();
		}
	}
}
