package de.f012.bukkit.PingUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

import org.bukkit.configuration.file.FileConfiguration;

import standin.StandInServer;

/**
 * Starts the stand-in server in a folder, with the plug-in loaded from target/classes as the host
 * loads a plug-in, and gives back what each console line prints.
 */
public class StandInRun {

	/**
	 * Collects everything the server prints. read is the byte offset already returned by output().
	 */
	private final ByteArrayOutputStream console = new ByteArrayOutputStream();
	private final StandInServer server;
	private final File config;
	private int read;

	/**
	 * settings: pairs of a path under PingUtils.settings and its value, written to config.yml
	 * before the start. Metrics and the update check are off unless they are given.
	 */
	public StandInRun(File root, boolean onlineMode, boolean protocolLib, Object... settings) throws Exception {
		config = new File(root, "plugins/PingUtils/config.yml");
		// Turned off first, so that settings written by the next edit can switch them on again.
		edit("useMetrics", false, "checkForUpdates", false);
		edit(settings);
		// Autoflush, so every printed line reaches the buffer before output() reads it.
		server = new StandInServer(root, new PrintStream(console, true, "UTF-8"), onlineMode, protocolLib);
		// The plug-in's classes must already be compiled into target/classes.
		server.loadPlugin(new File("target/classes"));
		server.enablePlugins();
	}

	/** Changes config.yml as a user would by hand. */
	public void edit(Object... settings) throws Exception {
		FileConfiguration file = new FileConfiguration();
		// A missing file loads as empty, so the first edit creates config.yml before the server
		// starts.
		file.load(config);
		// Settings come in path/value pairs; an odd count throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < settings.length; i += 2) {
			file.set("PingUtils.settings." + settings[i], settings[i + 1]);
		}
		file.save(config);
	}

	public Object setting(String path) throws Exception {
		FileConfiguration file = new FileConfiguration();
		file.load(config);
		return file.get("PingUtils.settings." + path);
	}

	/** What was printed since the last call. */
	public String output() {
		byte[] bytes = console.toByteArray();
		String text = new String(bytes, read, bytes.length - read, StandardCharsets.UTF_8);
		read = bytes.length;
		return text;
	}

	public String run(String line) {
		// Earlier output is discarded, so the result belongs to this line alone.
		output();
		server.handle(line);
		return output();
	}

	public JsonObject ping() {
		// The ping JSON is the last printed line. Log lines from handling the ping come before it.
		String[] lines = run("ping").trim().split("\n");
		return JsonParser.parseString(lines[lines.length - 1]).getAsJsonObject();
	}

	public void ticks(int count) {
		for (int i = 0; i < count; i++) {
			server.tick();
		}
	}

	public String stop() {
		output();
		server.disablePlugins();
		return output();
	}

	public static String icon(File folder, int size) throws Exception {
		File file = new File(folder, "icon" + size + ".png");
		// A blank transparent image; size alone decides whether the server accepts it.
		ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB), "png", file);
		return file.getAbsolutePath();
	}
}
