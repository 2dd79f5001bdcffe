/*
 * Drives the plugin's commands from Alice, the console and tab completion, then checks their
 * replies in the printed transcript. Each test starts from two bots, Bob and Carl, with
 * general.glist-enabled true, in a fresh folder. Counts with assertEquals pin how often a reply
 * appears, so a command that answers twice or a rejected call that still replies would fail.
 */
package me.renrovia.minkizz;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The plug-in's commands, the list commands it answers for the server, and logins under a bot's name. */
class CommandsTest {

	@TempDir
	Path dir;

	@BeforeEach
	void twoBots() throws Exception {
		StandIn.config(dir, "startup:", "  bot-names: [Bob, Carl]", "  bot-amount: 2", "general:", "  glist-enabled: true");
	}

	@Test
	void createbotAndRemovebot() throws Exception {
		// The script walks each rule: no name, a new name, an exact and a case-only duplicate, an
		// unknown personality, an extra argument, and a capitalised valid personality; then the
		// same for /removebot.
		String out = StandIn.run(dir, "join Alice", "cmd Alice /createbot", "cmd Alice /createbot Zed", "cmd Alice /createbot Zed",
				"cmd Alice /createbot zED", "cmd Alice /createbot Zod nerd", "cmd Alice /createbot Zod gamer x", "cmd Alice /createbot Zod Gamer",
				"cmd Alice /removebot", "cmd Alice /removebot Nobody", "cmd Alice /removebot Zed x", "cmd Alice /removebot zed",
				"cmd Alice /list");

		// Two: the bare /createbot and the bare /removebot.
		assertEquals(2, StandIn.count(out, "No enough arguments!"), out);
		assertTrue(out.contains("You successfully created the bot §a§lZed"), out);
		// Two: the second Zed and zED, so names are compared without case.
		assertEquals(2, StandIn.count(out, "This bot already exist!"), out);
		assertFalse(out.contains("<name>"), out);
		assertTrue(out.contains("Invalid bot personality!"), out);
		// Two: 'Zod gamer x' and '/removebot Zed x'.
		assertEquals(2, StandIn.count(out, "Too many arguments!"), out);
		assertTrue(out.contains("You successfully created the bot §a§lZod"), out);
		assertTrue(out.contains("The bot §a§lNobody§r §cdoes not exist!"), out);
		// +Zed on creation, -Zed when it is removed under the lowercase name, +Zod on creation.
		assertTrue(out.contains("[tab Alice] +Zed\n") && out.contains("[tab Alice] -Zed\n") && out.contains("[tab Alice] +Zod\n"), out);
		assertTrue(out.contains("You successfully removed the bot §a§lzed"), out);
		// Alice, Bob, Carl and Zod: 4, as Zed is gone.
		assertTrue(out.contains("There are 4 of a max 20 players online: "), out);
	}

	@Test
	void renroviaReloadsAndSetsTheConfigForPlayersAndTheConsole() throws Exception {
		// The prefix is changed part way, so each later reply shows whether it uses the new
		// prefix.
		String out = StandIn.run(dir, "join Alice", "cmd Alice /renrovia", "cmd Alice /renrovia reload", "cmd Alice /renrovia config",
				"cmd Alice /renrovia config reload", "cmd Alice /renrovia foo bar", "console renrovia", "console renrovia config reload",
				"cmd Alice /renrovia config set prefix &a[Bots]", "cmd Alice /renrovia config set join-leave-frequency 3",
				"console renrovia config set joinleavefrequencybots 4", "cmd Alice /renrovia config set server-theme creative",
				"cmd Alice /renrovia");

		assertTrue(out.contains("[Alice] §8[§7RenroVia§8]§r §cNo enough arguments!"), out);
		assertTrue(out.contains("The plugin has been successfully reloaded!"), out);
		assertTrue(out.contains("§cSubcommands: §9§lconfig set (setting) (value)§c, §9§lconfig reload"), out);
		assertTrue(out.contains("[Alice] §8[§7RenroVia§8]§r §aThe config has been successfully reloaded!"), out);
		assertTrue(out.contains("[Alice] §8[§7RenroVia§8]§r §cToo many arguments!"), out);
		// The console gets the prefix without the § colour codes Alice sees.
		assertTrue(out.contains("\n[RenroVia] No enough arguments!"), out);
		assertTrue(out.contains("\n[RenroVia] The config has been successfully reloaded!"), out);
		assertTrue(out.contains("[Alice] §a[Bots]§r §aYou successfully set the setting \"prefix\" to the value \"&a[Bots]\"."), out);
		// A short key is echoed as typed, while the console's run-together key below is reported
		// by its full path.
		assertTrue(out.contains("You successfully set the setting \"join-leave-frequency\" to the value \"3\"."), out);
		assertTrue(out.contains("[Bots] You successfully set the setting \"general.join-leave-frequency-bots\" to the value \"4\""), out);
		assertTrue(out.contains("[Alice] §a[Bots]§r §cNo enough arguments!"), out);
		// The file holds 4, the console's value, set after Alice's 3.
		assertTrue(Files.readString(dir.resolve("plugins/RenroVia/config.yml")).contains("join-leave-frequency-bots: 4"));
		// The two leading spaces show server-theme was written under its section.
		assertTrue(Files.readString(dir.resolve("plugins/RenroVia/config.yml")).contains("  server-theme: creative"));
	}

	@Test
	void sudobotSpeaksToPlayersOutsideExcludedWorldsAndCompletesBotNames() throws Exception {
		// Carol is moved to excluded_world, so Bob's message must reach Alice and the console but
		// not her; 'bob' in lowercase still finds Bob.
		String out = StandIn.run(dir, "join Alice", "join Carol", "world Carol excluded_world", "cmd Alice /sudobot bob hello all",
				"cmd Alice /sudobot Nobody hi", "cmd Alice /sudobot Bob", "tab Alice sudobot", "tab Alice sudobot Bob x");

		assertTrue(out.contains("[Alice] §f<Bob> hello all\n"), out);
		assertTrue(out.contains("\n<Bob> hello all\n"), out);
		assertFalse(out.contains("[Carol] §f<Bob>"), out);
		assertTrue(out.contains("This bot do not exist!"), out);
		assertTrue(out.contains("Usage: /sudobot <bot> <message>"), out);
		// With no argument both bot names are offered, in either order; once a message follows the
		// bot name, nothing is.
		assertTrue(out.contains("[completions Alice] Bob, Carl\n") || out.contains("[completions Alice] Carl, Bob\n"), out);
		assertTrue(out.contains("[completions Alice] \n"), out);
	}

	@Test
	void listCommandsCountBotsOnce() throws Exception {
		String out = StandIn.run(dir, "join Alice", "cmd Alice /list", "cmd Alice /minecraft:list", "cmd Alice /glist");
		// Three: /list, /minecraft:list and /glist each give one line with 3 players, each bot
		// counted once.
		assertEquals(3, StandIn.count(out, "\\[Alice\\] There are 3 of a max 20 players online: Alice§r, (Bob, Carl|Carl, Bob)\n"), out);

		// A second run with Essentials loaded, whose list output has its own format; /tpa to the
		// bot carl must look like a request sent to a player.
		out = StandIn.run(dir, List.of("--plugins", "Essentials"), "join Alice", "cmd Alice /list", "cmd Alice /list default",
				"cmd Alice /tpa carl", "cmd Alice /tpa Alice");
		// Two: /list and /list default each give the header with 3 online.
		assertEquals(2, StandIn.count(out, "\\[Alice\\] §6There are §c3 §6out of maximum §c20 §6players online.\n"), out);
		assertEquals(2, StandIn.count(out, "\\[Alice\\] §6default§f: Alice§6, §6(Bob|Carl)§r§6, §6(Bob|Carl)§r\n"), out);
		assertEquals(1, StandIn.count(out, "Request sent to carl§6."), out);
		assertEquals(1, StandIn.count(out, "Unknown command"), out);
	}

	@Test
	void aPlayerCannotLogInUnderABotsName() throws Exception {
		// bOB differs from the bot Bob only in case and is still refused, so 3 are online: Alice
		// and the two bots.
		String out = StandIn.run(dir, "join bOB", "join Alice", "ping");

		assertTrue(out.contains("bOB lost connection: Your username is already connected to this server!"), out);
		assertTrue(out.contains("[ping] 3/20 online: "), out);
	}
}
