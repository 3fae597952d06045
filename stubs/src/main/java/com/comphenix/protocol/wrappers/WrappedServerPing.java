/*
 * Takes every field in its constructor; ProtocolLib's class is built empty and filled through
 * setters.
 */
package com.comphenix.protocol.wrappers;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for ProtocolLib's WrappedServerPing: the status reply, written as a client gets it. */
public class WrappedServerPing {

	private final String motd;
	private final int playersMaximum;
	private int playersOnline;
	private List<WrappedGameProfile> players = new ArrayList<WrappedGameProfile>();
	private final String favicon;

	/** favicon is a data: URI, or null for none. */
	public WrappedServerPing(String motd, int playersMaximum, int playersOnline, Iterable<? extends WrappedGameProfile> players, String favicon) {
		this.motd = motd;
		this.playersMaximum = playersMaximum;
		this.playersOnline = playersOnline;
		this.favicon = favicon;
		setPlayers(players);
	}

	public void setPlayersOnline(int online) {
		this.playersOnline = online;
	}

	public void setPlayers(Iterable<? extends WrappedGameProfile> profiles) {
		players = new ArrayList<WrappedGameProfile>();
		for (WrappedGameProfile profile : profiles) {
			players.add(profile);
		}
	}

	public String toJson() {
		JsonObject json = new JsonObject();
		JsonObject description = new JsonObject();
		description.addProperty("text", motd);
		json.add("description", description);
		JsonObject playerInfo = new JsonObject();
		playerInfo.addProperty("max", playersMaximum);
		playerInfo.addProperty("online", playersOnline);
		JsonArray sample = new JsonArray();
		for (WrappedGameProfile profile : players) {
			JsonObject entry = new JsonObject();
			entry.addProperty("name", profile.getName());
			entry.addProperty("id", profile.getId());
			sample.add(entry);
		}
		playerInfo.add("sample", sample);
		json.add("players", playerInfo);
		if (favicon != null) {
			json.addProperty("favicon", favicon);
		}
		return json.toString();
	}
}
