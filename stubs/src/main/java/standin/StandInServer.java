/*
 * Runs Bukkit plug-ins from plugins/ without a game: the constructor makes itself Bukkit's server
 * and, unless ProtocolLib is turned off, installs packetListeners::add as ProtocolLib's protocol
 * manager and adds a bare ProtocolLib plug-in entry. main loads each jar, enables the plug-ins in
 * load order, then one thread alternates 50 ms ticks with console lines queued by a daemon reader,
 * so tasks, events and commands never run at the same time. A ping fires ServerListPingEvent,
 * hands the built reply to every packet listener, then prints its JSON.
 */
package standin;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.events.PacketListener;
import com.comphenix.protocol.wrappers.WrappedGameProfile;
import com.comphenix.protocol.wrappers.WrappedServerPing;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.util.CachedServerIcon;

/**
 * Stand-in for a Bukkit server, not a Minecraft server: it loads the plug-ins in plugins/, hosts
 * ProtocolLib's packet listeners, and takes console lines: "pingutils ARGS", "ping",
 * "join NAME [op]", "as NAME COMMAND" and "stop". Options: --offline, --no-protocollib.
 */
public class StandInServer implements Server, PluginManager, BukkitScheduler {

	private final File root;
	private final PrintStream out;
	private final boolean onlineMode;
	private final Logger logger;
	private final ConsoleCommandSender console = new Console();
	private final Map<String, JavaPlugin> plugins = new LinkedHashMap<String, JavaPlugin>();
	private final Map<String, PluginCommand> commands = new LinkedHashMap<String, PluginCommand>();
	private final List<Listener> listeners = new ArrayList<Listener>();
	private final List<PacketListener> packetListeners = new ArrayList<PacketListener>();
	private final Map<String, OnlinePlayer> players = new LinkedHashMap<String, OnlinePlayer>();
	private final Map<Integer, Task> tasks = new LinkedHashMap<Integer, Task>();
	private long currentTick;
	private int lastTaskId;

	/** root holds plugins/; each console line's output goes to out. */
	public StandInServer(File root, PrintStream out, boolean onlineMode, boolean protocolLib) {
		this.root = root;
		this.out = out;
		this.onlineMode = onlineMode;
		this.logger = logger("");
		Bukkit.setServer(this);
		ProtocolLibrary.setProtocolManager(protocolLib ? packetListeners::add : null);
		if (protocolLib) {
			JavaPlugin library = new JavaPlugin() {
			};
			PluginDescriptionFile description = new PluginDescriptionFile(
					new ByteArrayInputStream("name: ProtocolLib\nversion: stand-in".getBytes(StandardCharsets.UTF_8)));
			library.init(this, description, new File(root, "plugins/ProtocolLib"), null, logger("[ProtocolLib] "));
			plugins.put(description.getName(), library);
		}
	}

	public static void main(String[] args) throws Exception {
		List<String> options = Arrays.asList(args);
		PrintStream out = new PrintStream(System.out, true, "UTF-8");
		StandInServer server = new StandInServer(new File("."), out, !options.contains("--offline"),
				!options.contains("--no-protocollib"));
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			server.loadPlugin(jar);
		}
		server.enablePlugins();

		BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
				for (String line = in.readLine(); line != null; line = in.readLine()) {
					lines.add(line);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			lines.add("stop");
		});
		reader.setDaemon(true);
		reader.start();
		// 20 ticks a second; console lines run between ticks, on this thread.
		long nextTick = System.nanoTime();
		while (true) {
			String line = lines.poll(Math.max(0, nextTick - System.nanoTime()), TimeUnit.NANOSECONDS);
			if (line == null) {
				server.tick();
				nextTick += 50000000L;
			} else if (!server.handle(line)) {
				break;
			}
		}
		server.disablePlugins();
		System.exit(0);
	}

	/** Loads a plug-in jar, or a folder of classes, with its plugin.yml. */
	public void loadPlugin(File file) throws Exception {
		URLClassLoader loader = new PluginClassLoader(file.toURI().toURL(), getClass().getClassLoader());
		PluginDescriptionFile description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new PluginDescriptionFile(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(this, description, new File(root, "plugins/" + description.getName()), file,
				logger("[" + description.getName() + "] "));
		for (Map.Entry<String, Map<String, Object>> command : description.getCommands().entrySet()) {
			Object usage = command.getValue() == null ? null : command.getValue().get("usage");
			commands.put(command.getKey(), new PluginCommand(command.getKey(), usage == null ? "" : usage.toString()));
		}
		plugins.put(description.getName(), plugin);
	}

	public void enablePlugins() {
		for (JavaPlugin plugin : plugins.values()) {
			try {
				plugin.setEnabled(true);
			} catch (Throwable t) {
				logger.log(Level.SEVERE, "Error occurred while enabling " + plugin.getDescription().getName(), t);
			}
		}
	}

	public void disablePlugins() {
		for (JavaPlugin plugin : plugins.values()) {
			plugin.setEnabled(false);
		}
		tasks.clear();
	}

	/** Runs one console line; false for "stop". */
	public boolean handle(String line) {
		String[] words = line.trim().split("\\s+");
		if (words[0].equals("stop")) {
			return false;
		} else if (words[0].equals("ping")) {
			ping();
		} else if (words[0].equals("join") && words.length > 1) {
			OnlinePlayer player = new OnlinePlayer(words[1], words.length > 2 && words[2].equals("op"));
			players.put(player.getName(), player);
			callEvent(new PlayerJoinEvent(player));
		} else if (words[0].equals("as") && words.length > 2 && players.containsKey(words[1])) {
			dispatch(players.get(words[1]), line.trim().split("\\s+", 3)[2]);
		} else if (!words[0].isEmpty()) {
			dispatch(console, line);
		}
		return true;
	}

	/** Runs a command as Bukkit does: its usage after false, an internal error after a throw. */
	private void dispatch(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().replaceFirst("^/", "").split("\\s+");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return;
		}
		try {
			if (!command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length))) {
				for (String usage : command.getUsage().replace("<command>", words[0]).split("\n")) {
					sender.sendMessage(usage);
				}
			}
		} catch (Throwable t) {
			sender.sendMessage("An internal error occurred while attempting to perform this command");
			logger.log(Level.SEVERE, "Unhandled exception executing command '" + commandLine.trim() + "'", t);
		}
	}

	/** A server-list ping from this machine: the default reply, the event, then the packet. */
	private void ping() {
		// A fixed loopback sender and the default motd and max-players stand in for a real client
		// and server.properties.
		ServerListPingEvent event = new ServerListPingEvent(InetAddress.getLoopbackAddress(), "A Minecraft Server", 20);
		callEvent(event);
		List<WrappedGameProfile> sample = new ArrayList<WrappedGameProfile>();
		for (OnlinePlayer player : players.values()) {
			sample.add(new WrappedGameProfile(player.id, player.getName()));
		}
		CachedServerIcon icon = event.getServerIcon();
		WrappedServerPing reply = new WrappedServerPing(event.getMotd(), event.getMaxPlayers(), players.size(), sample,
				icon == null ? null : icon.getData());
		PacketEvent packetEvent = new PacketEvent(PacketType.Status.Server.OUT_SERVER_INFO, new PacketContainer(reply));
		for (PacketListener listener : new ArrayList<PacketListener>(packetListeners)) {
			listener.onPacketSending(packetEvent);
		}
		out.println(reply.toJson());
	}

	private void callEvent(Object event) {
		for (Listener listener : new ArrayList<Listener>(listeners)) {
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1
						&& method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.invoke(listener, event);
					} catch (Exception e) {
						logger.log(Level.SEVERE, "Could not pass event " + event.getClass().getSimpleName(), e);
					}
				}
			}
		}
	}

	/** Advances one tick and runs the tasks that are due. */
	public void tick() {
		currentTick++;
		for (Map.Entry<Integer, Task> entry : new ArrayList<Map.Entry<Integer, Task>>(tasks.entrySet())) {
			Task task = entry.getValue();
			if (task.nextRun <= currentTick) {
				task.nextRun += task.period;
				try {
					task.runnable.run();
				} catch (Throwable t) {
					logger.log(Level.WARNING, "Task #" + entry.getKey() + " generated an exception", t);
				}
			}
		}
	}

	@Override
	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable runnable, long delay, long period) {
		lastTaskId++;
		tasks.put(lastTaskId, new Task(runnable, currentTick + Math.max(1, delay), Math.max(1, period)));
		return lastTaskId;
	}

	@Override
	public void cancelTask(int taskId) {
		tasks.remove(taskId);
	}

	@Override
	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		// The plugin argument is ignored, so disabling a plug-in leaves its listeners registered;
		// Bukkit drops a plug-in's listeners when it is disabled.
		listeners.add(listener);
	}

	@Override
	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	@Override
	public boolean getOnlineMode() {
		return onlineMode;
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public BukkitScheduler getScheduler() {
		return this;
	}

	@Override
	public Logger getLogger() {
		return logger;
	}

	@Override
	public Player[] getOnlinePlayers() {
		return players.values().toArray(new Player[0]);
	}

	@Override
	public PluginCommand getPluginCommand(String name) {
		// An exact, case-sensitive lookup with no aliases; Bukkit's getPluginCommand also finds a
		// command by an alias.
		return commands.get(name);
	}

	@Override
	public CachedServerIcon loadServerIcon(File file) throws Exception {
		BufferedImage image = ImageIO.read(file);
		if (image == null || image.getWidth() != 64 || image.getHeight() != 64) {
			throw new IllegalArgumentException("The icon must be a 64x64 image: " + file);
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		String data = "data:image/png;base64," + Base64.getEncoder().encodeToString(png.toByteArray());
		return () -> data;
	}

	/** A logger that prints "[LEVEL] prefix message" to the console. */
	private Logger logger(String prefix) {
		Logger log = Logger.getAnonymousLogger();
		log.setUseParentHandlers(false);
		log.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				out.println("[" + record.getLevel() + "] " + prefix + record.getMessage());
				if (record.getThrown() != null) {
					record.getThrown().printStackTrace(out);
				}
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
		return log;
	}

	private static class Task {

		final Runnable runnable;
		long nextRun;
		final long period;

		Task(Runnable runnable, long nextRun, long period) {
			this.runnable = runnable;
			this.nextRun = nextRun;
			this.period = period;
		}
	}

	/** The console holds every permission. */
	private class Console implements ConsoleCommandSender {

		@Override
		public void sendMessage(String message) {
			out.println(message);
		}

		@Override
		public boolean hasPermission(String name) {
			return true;
		}
	}

	/** An op holds every permission, other players none. */
	private class OnlinePlayer implements Player {

		private final String name;
		private final boolean op;
		private final String id = UUID.randomUUID().toString();

		OnlinePlayer(String name, boolean op) {
			this.name = name;
			this.op = op;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public boolean isOp() {
			return op;
		}

		@Override
		public boolean hasPermission(String permission) {
			// Every permission follows op alone here; in Bukkit, a permission's default can also
			// grant it to non-ops or withhold it from ops.
			return op;
		}

		@Override
		public void sendMessage(String message) {
			out.println("[to " + name + "] " + message);
		}
	}

	/** Takes the plug-in's own classes from its file first, so each load gets fresh ones. */
	private static class PluginClassLoader extends URLClassLoader {

		PluginClassLoader(URL url, ClassLoader parent) {
			super(new URL[] { url }, parent);
		}

		@Override
		protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
			synchronized (getClassLoadingLock(name)) {
				Class<?> loaded = findLoadedClass(name);
				if (loaded == null) {
					try {
						loaded = findClass(name);
					} catch (ClassNotFoundException e) {
						return super.loadClass(name, resolve);
					}
				}
				return loaded;
			}
		}
	}
}
