/*
 * Plugin entry point. On enable it loads the config defaults, registers the ping and join
 * listeners and the pingutils command, and, when the config allows, starts Metrics and an update
 * check. When fake online counts or random player labels are turned on, it also attaches the
 * ProtocolLib packet listener. It owns a repeating scheduler task that writes a random count into
 * OutServerInfoListener.fakeOnlinePlayers, with schedulerId tracking that task so a restart
 * cancels the old one first.
 */
package de.f012.bukkit.PingUtils.Main;

import de.f012.bukkit.PingUtils.Listener.PlayerJoinListener;
import de.f012.bukkit.PingUtils.Listener.ServerListPingListener;
import de.f012.bukkit.PingUtils.ProtocolListener.OutServerInfoListener;

import java.io.IOException;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class PingUtils extends JavaPlugin {

	/**
	 * Built during field initialization with this instance; the config itself is only read later,
	 * starting with cnf.load() in init.
	 */
	public ConfigManager cnf = new ConfigManager(this);
	public boolean updateAvalible = false;
	private ConsoleCommandSender ccs;
	/**
	 * Zero means no randomizer task has been stored, and stopFakeOnlineRandomizer skips cancelling
	 * in that case.
	 */
	private int schedulerId = 0;

	@Override
	public void onEnable() {
		// Assigned before init and before onDisable, both of which send messages through it.
		ccs = getServer().getConsoleSender();

		ccs.sendMessage(Messages.PLUGIN_ENABLE.toString());

		init();
	}

	@Override
	public void onDisable() {
		ccs.sendMessage(Messages.PLUGIN_DISABLE.toString());
	}

	private void init() {
		// Must run first, so that the defaults exist before the reads of useMetrics,
		// checkForUpdates and the feature flags below.
		cnf.load();
		registerEvents();
		registerCommands();
		if (!getServer().getOnlineMode()) {
			getLogger()
					.warning(
							"Your Server is running in INSECURE/OFFLINE mode. This is first, very dangerous for your server, and second, very impolite to the developers of the game! (Don't mind the second one if you have no internet :( )");
		}
		if (cnf.getUseMetrics()) {
			try {
				Metrics metrics = new Metrics(this);
				metrics.start();
			} catch (IOException e) {
				// Failed to submit the stats :-(
				getLogger().warning("Metrics could not submit statistics!");
			}
		}
		if (cnf.getCheckForUpdates()) {
			Updater updater = new Updater(this, 80711, this.getFile(),
					Updater.UpdateType.NO_DOWNLOAD, true);
			// Only UPDATE_AVAILABLE sets the flag and prints the notice; any other result leaves
			// updateAvalible false.
			if (updater.getResult() == Updater.UpdateResult.UPDATE_AVAILABLE) {
				updateAvalible = true;

				ccs.sendMessage(Messages.PLUGIN_UPDATE_AVALIBLE.toString());
			}
		}
		if (cnf.getFakeOnlinePlayers() || cnf.getRandomPlayerLabel()) {
			if (getProtocolLib()) {

				new OutServerInfoListener(this);
			} else {

				ccs.sendMessage(Messages.PLUGIN_PROTOCOLLIB_NOT_FOUND
						.toString());
			}
		}
	}

	private void registerEvents() {
		getServer().getPluginManager().registerEvents(
				new ServerListPingListener(this), this);
		getServer().getPluginManager().registerEvents(
				new PlayerJoinListener(this), this);
	}

	private void registerCommands() {
		this.getCommand("pingutils").setExecutor(new CmdExecutor(this));
	}

	/**
	 * Both checks are needed: getPlugin returns null when ProtocolLib is absent, and a present
	 * plugin may still be disabled.
	 */
	public static boolean getProtocolLib() {
		if (Bukkit.getServer().getPluginManager().getPlugin("ProtocolLib") != null
				&& Bukkit.getServer().getPluginManager()
						.getPlugin("ProtocolLib").isEnabled()) {
			return true;
		} else {
			return false;
		}
	}

	// Periodically picks a random fake online count between min and max (inclusive)
	private int fakeOnlinePlayersRandomizer(final int max, final int min) {

		// The first run comes after 20 ticks, and later runs every refreshInterval*20 ticks; a
		// refreshInterval of 300 gives 6000 ticks, about five minutes at 20 ticks per second. The
		// task id is returned to be stored in schedulerId.
		return this.getServer().getScheduler()
				.scheduleSyncRepeatingTask(this, new Runnable() {

					@Override
					public void run() {

						// Create an instance of the Random class
						Random rand = new Random();

						// nextInt(max-min+1) gives 0..max-min, and adding min shifts it into
						// min..max. For example, min 2 and max 10 give nextInt(9), which yields
						// 0..8, so the result is 2..10. This needs max >= min, because nextInt
						// throws IllegalArgumentException on a bound that is not positive.
						int randomNum = rand.nextInt((max - min) + 1) + min;
						OutServerInfoListener.fakeOnlinePlayers = randomNum;
					}
				}, 20, cnf.getOnlineInterval() * 20);

	}

	public void startFakeOnlineRandomizer() {
		// Schedules only when OutServerInfoListener.enabled is true; otherwise schedulerId keeps
		// its previous value.
		if (OutServerInfoListener.enabled == true) {
			this.schedulerId = fakeOnlinePlayersRandomizer(
					cnf.getMaxFakeOnline(), cnf.getMinFakeOnline());
		}
	}

	public void stopFakeOnlineRandomizer() {
		if (schedulerId != 0) {
			this.getServer().getScheduler().cancelTask(schedulerId);
		}
	}
	
	public void restartFakeOnlineRandomizer() {
		// Stopping first keeps a single repeating task; without it, each restart would add another
		// task writing the fake count.
		this.stopFakeOnlineRandomizer();
		this.startFakeOnlineRandomizer();
	}
}
