/*
 * Checks what the server-list ping shows for the plug-in's settings, using StandInRun.ping, which
 * sends "ping" to the console and parses the last printed line as the reply JSON. The tests cover
 * the MOTD, icon and fake maximum taken from config.yml, the server's own values where the config
 * cannot be used, debug logging, fake online players added by a repeating task, pings left
 * untouched without ProtocolLib, and the label hover split into sample entries.
 */
package de.f012.bukkit.PingUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The server-list ping, fake online players and the player-label hover. */
public class PingTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void pingShowsMotdIconAndMaxPlayersFromConfig() throws Exception {
		StandInRun run = new StandInRun(folder.getRoot(), true, true,
				"randomMotd.values", Arrays.asList("&aHello &lWorld"),
				"randomServerIcon.values", Arrays.asList(StandInRun.icon(folder.getRoot(), 64)),
				"fakeMaxPlayers.maxplayers", 42);
		JsonObject ping = run.ping();
		// The "&a" and "&l" codes arrive as section-sign codes.
		assertEquals("\u00A7aHello \u00A7lWorld", ping.getAsJsonObject("description").get("text").getAsString());
		assertTrue(ping.get("favicon").getAsString().startsWith("data:image/png;base64,"));
		assertEquals(42, ping.getAsJsonObject("players").get("max").getAsInt());
	}

	@Test
	public void pingKeepsTheServerDefaultsWhereConfigCannotBeUsed() throws Exception {
		// An empty MOTD list and an icon path that does not exist must both fall back to the
		// server's values, and the fake limit is turned off, so max is the server's 20.
		StandInRun run = new StandInRun(folder.getRoot(), true, true,
				"randomMotd.values", Collections.emptyList(),
				"randomServerIcon.values", Arrays.asList(folder.getRoot() + "/missing.png"),
				"fakeMaxPlayers.enabled", false);
		String output = run.run("ping");
		// The missing file is logged at SEVERE during the ping itself.
		assertTrue(output.contains("[SEVERE] [PingUtils] The following Icon File could not be found: "));
		JsonObject ping = run.ping();
		assertEquals("A Minecraft Server", ping.getAsJsonObject("description").get("text").getAsString());
		assertFalse(ping.has("favicon"));
		assertEquals(20, ping.getAsJsonObject("players").get("max").getAsInt());

		// A 32x32 image makes loadServerIcon throw, so even after a reload no favicon is sent.
		run.edit("randomServerIcon.values", Arrays.asList(StandInRun.icon(folder.getRoot(), 32)));
		run.run("pingutils reload");
		assertFalse(run.ping().has("favicon"));
	}

	@Test
	public void debugModeLogsEachStep() throws Exception {
		StandInRun run = new StandInRun(folder.getRoot(), true, true, "debug", true);
		String output = run.run("ping");
		assertTrue(output.contains("[PingUtils-DEBUG]ServerListPingEvent fired."));
		assertTrue(output.contains("[PingUtils-DEBUG]IP: 127.0.0.1"));
		assertTrue(output.contains("[PingUtils-DEBUG]Using the following MOTD: TestMOTD"));
		// A second server in a fresh folder has debug off and must print no debug lines.
		assertFalse(new StandInRun(folder.newFolder(), true, true).run("ping").contains("DEBUG"));
	}

	@Test
	public void fakeOnlinePlayersAreAddedToTheRealOnes() throws Exception {
		StandInRun run = new StandInRun(folder.getRoot(), true, true, "randomOnlinePlayers.enabled", true,
				"randomOnlinePlayers.minimum", 5, "randomOnlinePlayers.maximum", 5, "randomOnlinePlayers.refreshInterval", 1);
		run.run("join Alice");
		// Before any tick the fake-player task has not run, so only Alice counts.
		assertEquals(1, run.ping().getAsJsonObject("players").get("online").getAsInt());
		run.ticks(20);
		JsonObject players = run.ping().getAsJsonObject("players");
		// After the task has run, 5 fake players are added to the 1 real player, and the real
		// player stays first in the sample.
		assertEquals(6, players.get("online").getAsInt());
		assertEquals("Alice", players.getAsJsonArray("sample").get(0).getAsJsonObject().get("name").getAsString());
	}

	@Test
	public void withoutProtocolLibPingsAreLeftAlone() throws Exception {
		StandInRun run = new StandInRun(folder.getRoot(), true, false, "randomOnlinePlayers.enabled", true,
				"randomOnlinePlayers.minimum", 5, "randomOnlinePlayers.maximum", 5, "randomPlayerLabel.enabled", true);
		// Without ProtocolLib the plug-in warns at start and does not change the packet.
		assertTrue(run.output().contains("ProtocolLib was not found. Fake Online Players does not work without ProtocolLib!"));
		run.ticks(40);
		JsonObject players = run.ping().getAsJsonObject("players");
		// Even after 40 ticks the reply still has 0 online and an empty sample, despite fake
		// players and the label being enabled.
		assertEquals(0, players.get("online").getAsInt());
		assertEquals(0, players.getAsJsonArray("sample").size());
	}

	@Test
	public void playerLabelBecomesOneSampleEntryPerLine() throws Exception {
		StandInRun run = new StandInRun(folder.getRoot(), true, true, "randomPlayerLabel.enabled", true,
				"randomPlayerLabel.contents", Arrays.asList("&aFirst&nlSecond line"));
		// Each "&nl" piece becomes its own entry, with the colour translated and the line's
		// position as its id.
		assertEquals("[{\"name\":\"\u00A7aFirst\",\"id\":\"0\"},{\"name\":\"Second line\",\"id\":\"1\"}]",
				run.ping().getAsJsonObject("players").getAsJsonArray("sample").toString());
	}
}
