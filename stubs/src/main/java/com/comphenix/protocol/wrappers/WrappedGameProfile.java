package com.comphenix.protocol.wrappers;

/** Stand-in for ProtocolLib's WrappedGameProfile: one entry of a ping's player sample. */
public class WrappedGameProfile {

	private final String id;
	private final String name;

	public WrappedGameProfile(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
