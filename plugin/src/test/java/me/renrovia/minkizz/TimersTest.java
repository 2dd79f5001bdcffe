/*
 * Runs the server for many ticks and checks what the bots do on their own: dying, chatting,
 * leaving and rejoining. Other tests check that config keys set by command or file switch this off
 * or slow it, and that the timers never throw.
 */
package me.renrovia.minkizz;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The death, chat and join/leave timers that RenroVia starts. */
class TimersTest {

	@TempDir
	Path dir;

	@Test
	void botsDieChatLeaveAndRejoin() throws Exception {
		StandIn.config(dir, "general:", "  join-leave-frequency-bots: 1");
		// With TabList loaded, each bot that leaves must also be removed from its list.
		String out = StandIn.run(dir, List.of("--plugins", "TabList"), "join Alice", "tick 40000", "ping");

		assertTrue(out.contains(" was slain by "), out);
		assertTrue(StandIn.count(out, "\\[Alice\\] §f<[A-Za-z0-9_]+> ") > 20, out);
		assertTrue(StandIn.count(out, "\\[Alice\\] §e[A-Za-z0-9_]+ left the game\n") >= 12, out);
		assertTrue(StandIn.count(out, "\\[Alice\\] §e[A-Za-z0-9_]+ joined the game\n") >= 6, out);
		assertTrue(StandIn.count(out, "TabList: removeFakePlayer\\(") >= 12, out);
		assertTrue(StandIn.count(out, "\\[tab Alice\\] -") >= 12, out);
		assertTrue(StandIn.count(out, "\\[tab Alice\\] \\+") >= 17, out);
		assertFalse(out.contains("threw"), out);
	}

	@Test
	void theJoinLeaveFrequencySetByCommandIsReadAtTheNextStart() throws Exception {
		// The first run only sets the value; the second, in the same folder, must read 1000 from
		// config.yml, and no bot leaves in 40000 ticks.
		StandIn.run(dir, "join Alice", "cmd Alice /renrovia config set join-leave-frequency 1000");
		String out = StandIn.run(dir, "join Alice", "tick 40000");

		assertFalse(out.contains("left the game"), out);
	}

	@Test
	void withJoiningAndTalkingOffBotsStayAndKeepQuiet() throws Exception {
		StandIn.config(dir, "ai:", "  can-join-and-leave-server: false", "  can-talk: false", "general:", "  join-leave-frequency-bots: 1",
				"events-messages:", "  events:", "    player-join:", "      enabled: false");
		String out = StandIn.run(dir, "join Alice", "tick 5000", "ping");

		assertFalse(out.contains("left the game") || out.contains("joined the game") || out.contains("[Alice] §f<"), out);
		// 11: Alice and the ten default bots, none of which left.
		assertTrue(out.contains("[ping] 11/20 online"), out);
	}

	@Test
	void aBotDoesNotRejoinUnderANameTakenMeanwhile() throws Exception {
		StandIn.config(dir, "startup:", "  bot-names: [Bob]", "  bot-amount: 1", "general:", "  join-leave-frequency-bots: 1");
		// Bob is removed and a new Bob made at once, so the old Bob's rejoin must not bring a
		// second one.
		String out = StandIn.run(dir, "join Alice", "cmd Alice /removebot Bob", "cmd Alice /createbot Bob", "tick 20000");

		assertFalse(out.contains("Bob joined the game"), out);
	}

	@Test
	void aLoneBotsDeathSendsNothing() throws Exception {
		StandIn.config(dir, "startup:", "  bot-amount: 1", "chat:", "  death-frequency-bots: 1");
		String out = StandIn.run(dir, "join Alice", "tick 5000");

		// Each alternative counts: a null sent to Alice, a bare null line, or a thrown exception.
		assertEquals(0, StandIn.count(out, "\\[Alice\\] null|\nnull\n|threw"), out);
	}
}
