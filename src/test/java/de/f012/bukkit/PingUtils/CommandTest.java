/*
 * Drives the /pingutils subcommands through StandInRun and checks the results on three sides: the
 * console text each line prints, the next ping's JSON, and config.yml as read back through
 * setting. Each test gets its own temporary folder and a server in online mode with ProtocolLib
 * present, so config.yml starts from the plug-in's defaults plus the given settings. Rejected
 * input is checked as the plug-in's tagged message followed by the command's usage line.
 */
package de.f012.bukkit.PingUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The /pingutils subcommands, and the input they reject. */
public class CommandTest {

	private static final String TAG = "\u00A7a[\u00A7ePingUtils\u00A7a]";
	/**
	 * Printed after a rejected input, because an executor that returns false makes the server show
	 * the command's usage; it always ends in a newline, so it can be concatenated directly after a
	 * message line.
	 */
	private static final String USAGE = "/pingutils [help|setmaxplayers|setfakeonlinemax|setfakeonlinemin|addmotd|addlabel|addicon"
			+ "|removemotd|removelabel|removeicon|listmotds|listlabels|listicons|reload]\n";
	/**
	 * Expected both for text that does not parse as a number ("12a") and for a number outside the
	 * int range (99999999999).
	 */
	private static final String INVALID_INT = "\u00A7cError! The value needs to be between \u00A7e2147483647\u00A7c and \u00A7e-2147483648";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Passes true for online mode and for ProtocolLib; settings are pairs of a path and its value.
	 */
	private StandInRun start(Object... settings) throws Exception {
		return new StandInRun(folder.getRoot(), true, true, settings);
	}

	/**
	 * Reads description.text from the JSON that the last console line of a "ping" holds.
	 */
	private static String motd(StandInRun run) {
		return run.ping().getAsJsonObject("description").get("text").getAsString();
	}

	@Test
	public void infoHelpAndUnknownSubcommand() throws Exception {
		StandInRun run = start();
		String info = run.run("pingutils");
		assertTrue(info.contains("\u00A7cVersion: \u00A761.0"));
		assertTrue(info.contains("\u00A7cWebsite: \u00A76http://dev.bukkit.org/bukkit-plugins/pingutils/"));
		String help = run.run("/pingutils help");
		// Splitting the help text on newlines must give exactly 13 lines.
		assertEquals(13, help.split("\n").length);
		assertTrue(help.contains("/pingutils removelabel <Index> - "));
		// Help alone carries no usage line, so the next assertion shows that an unknown subcommand
		// prints the help and then the usage.
		assertFalse(help.contains(USAGE));
		assertEquals(help + USAGE, run.run("pingutils nosuchthing"));
	}

	@Test
	public void setMaxPlayersShowsOnTheNextPing() throws Exception {
		StandInRun run = start();
		assertEquals(TAG + "\u00A7aNew fake limit set!\n", run.run("pingutils setmaxplayers 7"));
		// The new maximum shows on the very next ping without any ticks.
		assertEquals(7, run.ping().getAsJsonObject("players").get("max").getAsInt());
	}

	@Test
	public void fakeOnlineBoundsKeepMinimumAtMostMaximumAndRestartTheTask() throws Exception {
		// The defaults are a minimum of 2 and a maximum of 10, as the checks after the two
		// rejections confirm.
		StandInRun run = start("randomOnlinePlayers.enabled", true, "randomOnlinePlayers.refreshInterval", 1);
		// 11 is above the maximum of 10, so it is rejected and the usage follows.
		assertEquals(TAG + "\u00A7cThe value has to be smaller than the maximum!\n" + USAGE,
				run.run("pingutils setfakeonlinemin 11"));
		// 1 is below the minimum of 2; both rejections must leave the file unchanged.
		assertTrue(run.run("pingutils setfakeonlinemax 1").contains("The value has to be bigger than the minimum!"));
		assertEquals(2, run.setting("randomOnlinePlayers.minimum"));
		assertEquals(10, run.setting("randomOnlinePlayers.maximum"));

		// The order matters: raising the maximum to 30 first lets a minimum of 30 pass; done the
		// other way round, the minimum would be checked against 10 and refused.
		assertTrue(run.run("pingutils setfakeonlinemax 30").contains("New Maximum set!"));
		assertTrue(run.run("pingutils setfakeonlinemin 30").contains("New Minimum set!"));
		// With the refresh interval at 1, 20 ticks let the restarted task draw a new number;
		// minimum and maximum are both 30 and nobody has joined, so online must be exactly 30.
		run.ticks(20);
		assertEquals(30, run.ping().getAsJsonObject("players").get("online").getAsInt());
		assertEquals(30, run.setting("randomOnlinePlayers.minimum"));
	}

	@Test
	public void motdsAreAddedListedAndRemoved() throws Exception {
		StandInRun run = start();
		// The runs of spaces are collapsed, so the list shows "Hello big World" with single
		// spaces.
		assertTrue(run.run("pingutils addmotd &bHello   big World").contains("New MOTD successfully added!"));
		// Index 0 at this point is the default TestMOTD, so removing it leaves the new MOTD alone
		// at index 0.
		assertTrue(run.run("pingutils removemotd 0").contains("MOTD successfully removed!"));
		String list = run.run("pingutils listmotds");
		assertTrue(list.contains("\u00A7bIndex: 0\n\u00A7eMOTD: &bHello big World\n"));
		assertFalse(list.contains("TestMOTD"));
		assertEquals("\u00A7bHello big World", motd(run));
	}

	@Test
	public void labelsAreAddedListedAndRemovedAndThePingFollows() throws Exception {
		// The fake limit is off, so max stays at the server's 20; online is pinned to 3 because
		// minimum and maximum are equal.
		StandInRun run = start("randomPlayerLabel.enabled", true, "fakeMaxPlayers.enabled", false, "randomOnlinePlayers.enabled",
				true, "randomOnlinePlayers.minimum", 3, "randomOnlinePlayers.maximum", 3, "randomOnlinePlayers.refreshInterval", 1);
		assertTrue(run.run("pingutils addlabel &cNew&nllabel").contains("New label successfully added!"));
		assertTrue(run.run("pingutils removelabel 0").contains("Label successfully removed!"));
		assertTrue(run.run("pingutils listlabels").contains("\u00A7bIndex: 0\n\u00A7eMOTD: &cNew&nllabel\n"));
		run.ticks(20);
		// "&nl" splits the label into two sample entries, with ids "0" and "1" given in line
		// order.
		assertEquals("{\"max\":20,\"online\":3,\"sample\":[{\"name\":\"\u00A7cNew\",\"id\":\"0\"},{\"name\":\"label\",\"id\":\"1\"}]}",
				run.ping().getAsJsonObject("players").toString());
	}

	@Test
	public void iconsAreAddedListedAndRemoved() throws Exception {
		StandInRun run = start();
		// 64 is the side length the icon loader accepts.
		String icon = StandInRun.icon(folder.getRoot(), 64);
		assertTrue(run.run("pingutils addicon " + icon).contains("New Icon successfully added!"));
		// This confirmation is expected in German, unlike the English add message.
		assertTrue(run.run("pingutils removeicon 0").contains(TAG + "\u00A7aIcon erfolgreich entfernt."));
		assertTrue(run.run("pingutils listicons").contains("\u00A7bIndex: 0\n\u00A7ePath: " + icon + "\n"));
		// After the default at index 0 is removed, the stored list holds only the new icon's
		// absolute path.
		assertEquals(Arrays.asList(icon), run.setting("randomServerIcon.values"));
		assertTrue(run.ping().has("favicon"));
	}

	@Test
	public void reloadAppliesHandEditedListsFlagsAndBounds() throws Exception {
		StandInRun run = start("randomOnlinePlayers.enabled", true, "randomOnlinePlayers.refreshInterval", 1);
		// Written behind the plug-in's back; nothing changes until the reload.
		run.edit("randomMotd.values", Arrays.asList("Edited"), "randomPlayerLabel.enabled", true,
				"randomPlayerLabel.contents", Arrays.asList("Hover"), "randomOnlinePlayers.minimum", 4,
				"randomOnlinePlayers.maximum", 4, "fakeMaxPlayers.enabled", false);
		assertTrue(run.run("pingutils reload").contains("Reload successful!"));
		run.ticks(20);
		assertEquals("Edited", motd(run));
		// Online 4 comes from the edited bounds, max 20 from the server because the fake limit is
		// turned off, and the one sample entry from the edited label.
		assertEquals("{\"max\":20,\"online\":4,\"sample\":[{\"name\":\"Hover\",\"id\":\"0\"}]}",
				run.ping().getAsJsonObject("players").toString());
	}

	@Test
	public void rejectedInputGetsItsTextThenTheUsage() throws Exception {
		StandInRun run = start();
		// Guest joins without op, so the permission check fails.
		run.run("join Guest");
		// Messages to a player are printed with a "[to Name] " prefix, and the usage also goes to
		// that player.
		assertEquals("[to Guest] " + TAG + "\u00A74No permission!\n[to Guest] " + USAGE,
				run.run("as Guest pingutils listmotds"));
		// Joining as an op prints nothing.
		assertTrue(run.run("join Admin op").isEmpty());
		assertTrue(run.run("as Admin pingutils listmotds").contains("TestMOTD"));

		String[][] cases = {
				{ "setmaxplayers", "\u00A7bSyntax: \u00A7e/pingutils setmaxplayers <maxplayers>" },
				{ "setmaxplayers abc", "\u00A7cIt needs to be a numeric value. You typed: \u00A7eabc" },
				{ "setfakeonlinemin 12a", INVALID_INT },
				{ "removelabel 99999999999", INVALID_INT },
				{ "removemotd 1", "\u00A7cInvalid index." },
				{ "removeicon 1", "\u00A7cDieses Icon ist nicht vorhanden." },
				{ "listmotds x", "\u00A7bSyntax: \u00A7e/pingutils listmotds" } };
		for (String[] rejected : cases) {
			assertEquals(TAG + rejected[1] + "\n" + USAGE, run.run("pingutils " + rejected[0]));
		}
		// None of the rejected lines may have changed the stored MOTDs.
		assertEquals(Arrays.asList("TestMOTD"), run.setting("randomMotd.values"));
	}
}
