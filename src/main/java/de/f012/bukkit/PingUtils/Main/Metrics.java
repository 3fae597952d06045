package de.f012.bukkit.PingUtils.Main;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.bukkit.plugin.Plugin;

/**
 * Sends the plugin's usage data (name, version and online players) to the stats service. The
 * service's address is the system property pingutils.metrics.url, with the plugin's name appended.
 */
public class Metrics {

	private final Plugin plugin;

	public Metrics(final Plugin plugin) {
		this.plugin = plugin;
	}

	/**
	 * Sends the data once; no answer or an error status is an IOException.
	 */
	public void start() throws IOException {
		String name = plugin.getDescription().getName();
		JsonObject data = new JsonObject();
		data.addProperty("plugin", name);
		data.addProperty("version", plugin.getDescription().getVersion());
		data.addProperty("players", plugin.getServer().getOnlinePlayers().length);

		// The name is URL-encoded so a name with spaces or slashes stays one path segment after
		// the base address.
		URL url = new URL(System.getProperty("pingutils.metrics.url", "http://report.mcstats.org/plugin/")
				+ URLEncoder.encode(name, "UTF-8"));
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		connection.setConnectTimeout(3000);
		connection.setReadTimeout(3000);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type", "application/json");
		// Must be set before getOutputStream, or the connection refuses to send a body.
		connection.setDoOutput(true);
		try (OutputStream out = connection.getOutputStream()) {
			out.write(data.toString().getBytes(StandardCharsets.UTF_8));
		}
		// This waits for the answer. No answer within the read timeout ends in an IOException,
		// just like an error status.
		int status = connection.getResponseCode();
		connection.disconnect();
		// Any 2xx counts as sent, for example 204 / 100 = 2.
		if (status / 100 != 2) {
			throw new IOException("The stats service answered " + status);
		}
	}
}
