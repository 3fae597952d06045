package de.f012.bukkit.PingUtils.Main;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

import org.bukkit.plugin.Plugin;

/**
 * Checks the update service for a newer file of the project as soon as it is made. The service's
 * address is the system property pingutils.updater.url, with the project id appended; it answers a
 * JSON array of files, newest last, each named like "PingUtils v1.1".
 */
public class Updater {

	/** NO_DOWNLOAD only checks; nothing is downloaded. */
	public enum UpdateType {
		NO_DOWNLOAD
	}

	public enum UpdateResult {
		UPDATE_AVAILABLE, NO_UPDATE, FAIL
	}

	private UpdateResult result;

	/**
	 * The check runs here, on the calling thread. Every exception, including a malformed or empty
	 * answer, leaves FAIL instead of propagating.
	 */
	public Updater(final Plugin plugin, final int id, final File file, final UpdateType type, final boolean announce) {
		String current = plugin.getDescription().getVersion();
		try {
			URLConnection connection = new URL(System.getProperty("pingutils.updater.url",
					"https://api.curseforge.com/servermods/files?projectIds=") + id).openConnection();
			connection.setConnectTimeout(3000);
			connection.setReadTimeout(3000);
			JsonArray files;
			try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
				files = JsonParser.parseReader(reader).getAsJsonArray();
			}
			// The last entry is taken as the newest. An empty array or a missing "name" throws,
			// which the catch turns into FAIL.
			String newest = files.get(files.size() - 1).getAsJsonObject().get("name").getAsString();
			result = isNewer(newest, current) ? UpdateResult.UPDATE_AVAILABLE : UpdateResult.NO_UPDATE;
			if (announce) {
				plugin.getLogger().info("Newest file: " + newest + ", running version " + current + ": " + result);
			}
		} catch (Exception e) {
			result = UpdateResult.FAIL;
			if (announce) {
				plugin.getLogger().warning("The update check failed: " + e);
			}
		}
	}

	public UpdateResult getResult() {
		return result;
	}

	/**
	 * Compares the dotted numbers in both texts, so "PingUtils v1.10" is newer than "1.9".
	 */
	private static boolean isNewer(final String fileName, final String version) {
		// Everything but digits and dots is dropped, so "PingUtils v1.10" becomes "1.10", split
		// into "1" and "10".
		String[] remote = fileName.replaceAll("[^0-9.]", "").split("\\.");
		String[] local = version.replaceAll("[^0-9.]", "").split("\\.");
		for (int i = 0; i < Math.max(remote.length, local.length); i++) {
			// Missing or empty parts count as 0, so "1.0" equals "1". A digit run too long for a
			// long throws, which the constructor reports as FAIL.
			long remotePart = i < remote.length && !remote[i].isEmpty() ? Long.parseLong(remote[i]) : 0;
			long localPart = i < local.length && !local[i].isEmpty() ? Long.parseLong(local[i]) : 0;
			if (remotePart != localPart) {
				return remotePart > localPart;
			}
		}
		// Equal versions are not newer, so only a strictly higher number gives UPDATE_AVAILABLE.
		return false;
	}
}
