/*
 * Carries only the player; Bukkit's event also holds a join message and extends PlayerEvent.
 */
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** Stand-in for Bukkit's PlayerJoinEvent. */
public class PlayerJoinEvent {

	private final Player player;

	public PlayerJoinEvent(Player player) {
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}
}
