package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the update service and the stats service, on this machine. GET
 * /servermods/files?projectIds=ID answers the project's file list (a JSON array, newest last);
 * POST /plugin/NAME takes a usage report. Anything else is 404.
 * Start: java -cp STUBS_JAR standin.StandInServices PORT [ID=FILE_NAME]...
 */
public class StandInServices {

	private final HttpServer http;
	private final Map<String, JsonArray> files = new ConcurrentHashMap<String, JsonArray>();
	private final List<String> reports = new CopyOnWriteArrayList<String>();

	/** Port 0 takes a free one. */
	public StandInServices(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/servermods/files", exchange -> {
			String query = exchange.getRequestURI().getQuery();
			JsonArray list = files.get(query == null ? "" : query.replaceFirst("^projectIds=", ""));
			answer(exchange, list == null ? 404 : 200, list == null ? "[]" : list.toString());
		});
		http.createContext("/plugin/", exchange -> {
			if (!exchange.getRequestMethod().equals("POST")) {
				answer(exchange, 405, "");
				return;
			}
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			try (InputStream in = exchange.getRequestBody()) {
				byte[] buffer = new byte[4096];
				for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
					body.write(buffer, 0, n);
				}
			}
			String report = exchange.getRequestURI().getPath() + " " + new String(body.toByteArray(), StandardCharsets.UTF_8);
			reports.add(report);
			System.out.println("[stats] " + report);
			answer(exchange, 200, "OK");
		});
		http.start();
	}

	public static void main(String[] args) throws IOException {
		StandInServices services = new StandInServices(Integer.parseInt(args[0]));
		for (int i = 1; i < args.length; i++) {
			String[] file = args[i].split("=", 2);
			services.addFile(file[0], file[1]);
		}
		System.out.println("Update and stats stand-ins on port " + services.getPort());
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	/** Adds a file to the project's list, as the newest. */
	public void addFile(String projectId, String name) {
		JsonObject file = new JsonObject();
		file.addProperty("name", name);
		files.computeIfAbsent(projectId, id -> new JsonArray()).add(file);
	}

	/** Each report taken: its path, a space and its body. */
	public List<String> getReports() {
		return reports;
	}

	public void stop() {
		http.stop(0);
	}

	private static void answer(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
