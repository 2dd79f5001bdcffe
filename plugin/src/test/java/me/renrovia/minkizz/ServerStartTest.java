/*
 * Starts the plugin under different server versions and plug-ins and checks the start-up messages,
 * the tab list, the server-list ping, PlaceholderAPI answers and the update notice. Runs without a
 * written config use the plugin's defaults. The update test serves its own version answer from a
 * local HTTP server.
 */
package me.renrovia.minkizz;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

/** Start, the tab list per server version, the server-list ping, PlaceholderAPI and the update check. */
class ServerStartTest {

	@TempDir
	Path dir;

	@Test
	void enablesWithTheDefaultConfigAndTenBots() throws Exception {
		String out = StandIn.run(dir, List.of("--plugins", "PlaceholderAPI"), "join Alice op", "papi Alice %renrovia_all% %renrovia_bots% %renrovia_x%");

		assertTrue(out.contains("Copyright (C) 2019 SampleDev"), out);
		assertTrue(out.contains("Successfully hooked into PlaceholderAPI!"), out);
		assertTrue(Files.readString(dir.resolve("plugins/RenroVia/config.yml")).contains("bot-questions:"));
		// With the default ten bots, %renrovia_all% gives 11 (Alice and ten bots) and
		// %renrovia_bots% 10; the unknown %renrovia_x% is left as written.
		assertTrue(out.contains("[papi Alice] 11 10 %renrovia_x%"), out);
		assertFalse(out.contains("Exception"), out);
	}

	@Test
	void everySupportedVersionShowsTheBotsInAJoiningPlayersTabList() throws Exception {
		for (String version : List.of("v1_8_R1", "v1_8_R2", "v1_8_R3", "v1_9_R1", "v1_9_R2", "v1_10_R1", "v1_11_R1", "v1_12_R1", "v1_13_R1", "v1_13_R2", "none")) {
			// Every version reuses the same folder, so the config is written again before each
			// run.
			StandIn.config(dir, "startup:", "  bot-names: [Bob]", "  bot-amount: 1");
			String out = StandIn.run(dir, List.of("--version", version, "--plugins", "NametagEdit"), "join Alice", "cmd Alice /removebot bob");

			// Exactly one add and one remove per version: Bob appears in Alice's tab list on join
			// and leaves it on /removebot.
			assertEquals(1, StandIn.count(out, "\\[tab Alice\\] \\+Bob\n"), version + out);
			assertEquals(1, StandIn.count(out, "\\[tab Alice\\] -Bob\n"), version + out);
			assertTrue(out.contains("NametagEdit: setPrefix(Bob, §r)"), version + out);
		}
	}

	@Test
	void anUnsupportedVersionDisablesThePlugin() throws Exception {
		String out = StandIn.run(dir, List.of("--version", "v1_16_R3"), "join Alice", "cmd Alice /createbot Bob", "tick 100");

		assertTrue(out.contains("RenroVia§8] Incompatible version !"), out);
		assertTrue(out.contains("[Server] Disabling RenroVia"), out);
		// After disabling itself the plugin has no commands, so /createbot is unknown.
		assertTrue(out.contains("[Alice] Unknown command."), out);
		assertFalse(out.contains("Exception") || out.contains("Copyright"), out);
	}

	@Test
	void thePingCountsBotsAndPlayersAndListsThirteenNames() throws Exception {
		String out = StandIn.run(dir, "join A1", "join A2", "join A3", "join A4", "join A5", "ping");
		// Five players and ten bots make 15; the pattern needs exactly 13 names, each followed by
		// ', '.
		assertTrue(out.matches("(?s).*\\[ping\\] 15/20 online: ([A-Za-z0-9_]+, ){13}\n.*"), out);

		// With fake-slots false the ping counts and lists only the real player.
		StandIn.config(dir, "startup:", "  fake-slots: false");
		out = StandIn.run(dir, "join A1", "ping");
		assertTrue(out.contains("[ping] 1/20 online: A1\n"), out);
	}

	@Test
	void opsAreToldWhetherAnUpdateIsAvailable() throws Exception {
		// Port 0 lets the system pick a free port, read back from getAddress() below.
		HttpServer spigot = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// An array so the handler lambda can read a value the test changes later.
		String[] answer = { "2.0" };
		spigot.createContext("/", exchange -> {
			byte[] body = answer[0].getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		spigot.start();
		// StandIn.run copies test.update-url into renrovia.update-url, pointing the plugin's
		// update check at this server.
		System.setProperty("test.update-url", "http://127.0.0.1:" + spigot.getAddress().getPort() + "/");
		try {
			assertTrue(StandIn.run(dir, "join Alice op", "join Bob").contains("[Alice] §8[§7RenroVia§8]§r RenroVia is up-to-date!"));
			answer[0] = "2.1";
			String out = StandIn.run(dir, "join Alice op", "join Bob");
			// Only Alice, joined as op, is told; Bob gets no prefixed message.
			assertEquals(1, StandIn.count(out, "\\[Alice\\] .*An update is available! \\[2.0\\] -> \\[2.1\\]"), out);
			assertFalse(out.contains("[Bob] §8"), out);
		} finally {
			System.clearProperty("test.update-url");
			spigot.stop(0);
		}
		assertTrue(StandIn.run(dir, "join Alice op").contains("RenroVia is up-to-date!"));
	}
}
