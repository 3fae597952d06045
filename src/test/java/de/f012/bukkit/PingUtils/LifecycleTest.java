/*
 * Checks enabling and disabling the plug-in, and the update check and metrics, which StandInRun
 * turns off unless a test names them. For those two, a StandInServices instance answers on the
 * local machine and the pingutils.updater.url and pingutils.metrics.url system properties are
 * pointed at it before the server starts, since Updater and Metrics read them at that moment. The
 * @After method restores both properties and stops the services, so each test begins with the
 * build's addresses again.
 */
package de.f012.bukkit.PingUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.StandInServices;

/** Enable, disable, update check and metrics. */
public class LifecycleTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final String updaterUrl = System.getProperty("pingutils.updater.url");
	private final String metricsUrl = System.getProperty("pingutils.metrics.url");
	private StandInServices services;

	/** Puts back the build's addresses, which point at this machine. */
	@After
	public void stopServices() {
		System.setProperty("pingutils.updater.url", updaterUrl);
		System.setProperty("pingutils.metrics.url", metricsUrl);
		if (services != null) {
			services.stop();
		}
	}

	private String servicesUrl(String path) throws Exception {
		if (services == null) {
			services = new StandInServices(0);
		}
		return "http://127.0.0.1:" + services.getPort() + path;
	}

	@Test
	public void enableWritesDefaultsKeepsUserValuesAndWarnsOffline() throws Exception {
		// Offline mode should trigger the insecure warning; the user's maxplayers of 50 must
		// survive while the other missing defaults are written.
		StandInRun run = new StandInRun(folder.getRoot(), false, true, "fakeMaxPlayers.maxplayers", 50);
		String start = run.output();
		assertTrue(start.contains("Ready when you are. Sir!"));
		assertTrue(start.contains("INSECURE/OFFLINE"));
		assertEquals(50, run.setting("fakeMaxPlayers.maxplayers"));
		assertEquals(300, run.setting("randomOnlinePlayers.refreshInterval"));
		assertEquals(Arrays.asList("TestMOTD"), run.setting("randomMotd.values"));
		assertEquals(false, run.setting("randomPlayerLabel.enabled"));
		assertEquals(true, run.setting("randomServerIcon.enabled"));
	}

	@Test
	public void disableSaysGoodbye() throws Exception {
		StandInRun run = new StandInRun(folder.getRoot(), true, true);
		assertTrue(run.stop().contains("Goodbye! PingUtils disabled."));
	}

	@Test
	public void updateIsAnnouncedToConsoleAndOpsOnlyWhenNewer() throws Exception {
		System.setProperty("pingutils.updater.url", servicesUrl("/servermods/files?projectIds="));
		// The newest file matches the running version 1.0, so the Updater's comparison finds
		// nothing newer and neither the console nor an op hears about it.
		services.addFile("80711", "PingUtils v1.0");
		StandInRun current = new StandInRun(folder.newFolder(), true, true, "checkForUpdates", true);
		assertFalse(current.output().contains("There is an update avalible"));
		assertEquals("", current.run("join Op op"));

		// The newest file is now v1.10; the Updater reads the last array entry and compares 10
		// with 0 in the second part, so 1.10 counts as newer than 1.0.
		services.addFile("80711", "PingUtils v1.10");
		// Every run gets a fresh folder, so each one writes its own default config.
		StandInRun outdated = new StandInRun(folder.newFolder(), true, true, "checkForUpdates", true);
		assertTrue(outdated.output().contains("There is an update avalible"));
		assertTrue(outdated.run("join Op op").contains("[to Op] " + "\u00A7a[\u00A7ePingUtils\u00A7a]\u00A7bThere is an update avalible"));
		// Only ops get the notice; a plain player joining sees nothing.
		assertEquals("", outdated.run("join Guest"));
	}

	@Test
	public void metricsSendsUsageDataAndFailureIsOnlyAWarning() throws Exception {
		System.setProperty("pingutils.metrics.url", servicesUrl("/plugin/"));
		StandInRun run = new StandInRun(folder.newFolder(), true, true, "useMetrics", true);
		// The service records the request path with the encoded plug-in name, then the JSON body;
		// players is 0 because nobody has joined.
		assertEquals(Arrays.asList("/plugin/PingUtils {\"plugin\":\"PingUtils\",\"version\":\"1.0\",\"players\":0}"),
				services.getReports());
		String start = run.output();
		assertFalse(start.contains("Metrics could not submit statistics!"));
		// The server runs in online mode, so the offline warning must not appear here.
		assertFalse(start.contains("INSECURE/OFFLINE"));

		// This path is expected to fail the send; the plug-in must only log a warning and keep
		// handling commands.
		System.setProperty("pingutils.metrics.url", servicesUrl("/missing/"));
		StandInRun failing = new StandInRun(folder.newFolder(), true, true, "useMetrics", true);
		assertTrue(failing.output().contains("[WARNING] [PingUtils] Metrics could not submit statistics!"));
		assertTrue(failing.run("pingutils").contains("PingUtils Information:"));
	}
}
