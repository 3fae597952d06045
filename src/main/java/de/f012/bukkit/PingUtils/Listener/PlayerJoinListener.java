/*
 * Tells a joining player that a plugin update is available, using the updateAvalible flag on the
 * plugin instance passed in at construction.
 */
package de.f012.bukkit.PingUtils.Listener;

import de.f012.bukkit.PingUtils.Main.Messages;
import de.f012.bukkit.PingUtils.Main.PingUtils;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/** The class to listen to the PlayerJoinEvent */
public class PlayerJoinListener implements Listener {

	private PingUtils plugin;

	public PlayerJoinListener(final PingUtils main) {
		this.plugin = main;
	}

	@EventHandler
	public void onPlayerJoin(final PlayerJoinEvent event) {
		Player player = event.getPlayer();
		// The message is sent only when the flag is set and the player holds pingutils.updatemsg
		// or is an operator; any other join passes silently.
		if (this.plugin.updateAvalible && (player.hasPermission("pingutils.updatemsg") || player.isOp())) {
			player.sendMessage(Messages.PLUGIN_UPDATE_AVALIBLE.toString());
		}
	}

}
