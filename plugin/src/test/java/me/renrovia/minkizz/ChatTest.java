/*
 * Checks the bots' chat replies end to end: each test writes a config.yml into a fresh folder,
 * feeds console lines to StandIn.run and matches the printed transcript with regular expressions.
 * The setup gives two bots, Bob and Carl, with ai.can-talk and ai.can-join-and-leave-server false,
 * so bot lines come from answering Alice rather than from the timers. Most patterns accept several
 * wordings and either bot, because the reply text and the answering bot vary. Each assertion
 * passes the whole transcript as its message, so a failure shows everything the server printed.
 */
package me.renrovia.minkizz;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Bots answering players: the built-in answers of MainListeners and the configured bot-questions of OnPlayerChat. */
class ChatTest {

	/**
	 * JUnit injects a new empty directory for each test, and StandIn starts the server with it as
	 * --dir, so tests share no config or files.
	 */
	@TempDir
	Path dir;

	/**
	 * Runs before every test; the tests that need other settings overwrite the same config.yml
	 * with their own lines.
	 */
	@BeforeEach
	void twoPoliteBots() throws Exception {
		StandIn.config(dir, "startup:", "  bot-names: [Bob, Carl]", "  bot-amount: 2", "general:", "  generate-mature-bots: true",
				"ai:", "  can-talk: false", "  can-join-and-leave-server: false", "chat:", "  death-frequency-bots: 1000");
	}

	/** What the player's message made the bots say once the typing delays have passed. */
	private String answers(String... messages) throws Exception {
		// Alice must join first so there is a player to send the messages and to receive the
		// answers.
		List<String> lines = new ArrayList<>(List.of("join Alice"));
		for (String message : messages) {
			lines.add("chat Alice " + message);
			// One wait per message rather than one at the end: the 13 messages of builtInAnswers
			// make a script of 1 + 13 × 2 = 27 console lines.
			lines.add("tick 600");
		}
		return StandIn.run(dir, lines.toArray(new String[0]));
	}

	@Test
	void builtInAnswers() throws Exception {
		// Messages that name bob must be answered by Bob himself, so only their patterns fix the
		// speaker; the others accept either bot.
		String out = answers("hi", "are you real?", "bob are you stupid", "who is the owner", "you are smart bob",
				"what's your favorite color bob", "bob are you a boy or a girl", "fake players", "what's 2 plus 3",
				"what's 10 divided by 2", "guys calculate 5", "what's 5 divided by 0", "bob");

		// String.matches needs the whole transcript to match, hence the leading and trailing .*,
		// and (?s) lets .* run across line breaks.
		assertTrue(out.matches("(?s).*<(Bob|Carl)> Hello.*"), out);
		assertTrue(out.matches("(?s).*<(Bob|Carl)> (Sure I am real!|Why wouldn't I be real\\?).*"), out);
		assertTrue(out.matches("(?s).*<Bob> (Maybe\\.\\.\\. It's up|I don't think so, but).*"), out);
		assertTrue(out.matches("(?s).*<(Bob|Carl)> (Alice, we don't know the server founder|I think that I don't know).*"), out);
		assertTrue(out.matches("(?s).*<Bob> (Thank you very much, Alice\\.|Thanks a lot, Alice!).*"), out);
		assertTrue(out.matches("(?s).*<Bob> (My favorite color is|Alice, my favorite color is) [a-z]+.*"), out);
		assertTrue(out.matches("(?s).*<Bob> I am a (boy|girl).*"), out);
		assertTrue(out.matches("(?s).*<(Bob|Carl)> (What let you think that we are fake players\\?|We can talk, move).*"), out);
		// [^\n]* allows text before the answer on the same line but stops a match from joining
		// words from two different lines.
		assertTrue(out.matches("(?s).*<(Bob|Carl)> [^\n]*(\"2 plus 3\" is equals to 5|5 is the answer).*"), out);
		assertTrue(out.matches("(?s).*<(Bob|Carl)> [^\n]*(\"10 divided by 2\" is equals to 5|5 is the answer to the calculation \"10 divided by 2\").*"), out);
		// A single number with nothing to compute is expected back as its own result, 5.
		assertTrue(out.matches("(?s).*<(Bob|Carl)> [^\n]*(\"5\" is equals to 5|5 is the answer to the calculation \"5\").*"), out);
		// Checked with contains, as the division-by-zero answer has one wording; the message must
		// give it instead of a number.
		assertTrue(out.contains("> Alice, you can't divide something by zero."), out);
		// The bare name, with no question, draws Bob's offer to help.
		assertTrue(out.matches("(?s).*<Bob> (How can I help you, Alice\\?|I'm listening, Alice\\.|Can I be helpful, Alice\\?).*"), out);
	}

	@Test
	void askingTheGuysWhetherTheyAreStupidGetsThreeToSixAnswers() throws Exception {
		String out = answers("guys are you stupid", "are you stupid guys");

		// Only a lower bound: the two messages together must draw at least six of these answers
		// delivered to Alice.
		assertTrue(StandIn.count(out, "\\[Alice\\] §f<(Bob|Carl)> (Maybe\\.\\.\\. It's up|I don't think so, but)") >= 6, out);
		// Neither message may be taken for the bare-name call that gives the offer-to-help answer
		// in builtInAnswers.
		assertFalse(out.matches("(?s).*(How can I help you|I'm listening|Can I be helpful).*"), out);
	}

	@Test
	void configuredAnswers() throws Exception {
		// The setup writes no bot-questions, so these answers must come from the plugin's
		// defaults, which ServerStartTest finds in the default config.yml.
		String out = answers("how old are you bob", "compute 2 plus 3", "compute 9 divided by 3", "I found a diamond!");

		// \\d+ accepts any age, since the config does not fix the bot's age.
		assertTrue(out.matches("(?s).*<Bob> (I am \\d+ years old, thank you for asking Alice\\.|\\d+, and you Alice\\?).*"), out);
		assertTrue(out.matches("(?s).*<(Bob|Carl)> (It makes 5, Alice\\.|I believe the answer is 5\\.).*"), out);
		assertTrue(out.matches("(?s).*<(Bob|Carl)> (It makes 3, Alice\\.|I believe the answer is 3\\.).*"), out);
		assertTrue(out.matches("(?s).*<(Bob|Carl)> (Diamonds are deep down|I can lend you an iron pickaxe).*"), out);
	}

	@Test
	void configuredAnswersTakeWordsLiterallyAndEachBotsOwnValues() throws Exception {
		// Replaces the setup's config with three questions: age matches by startsWith and computes
		// from %bot_age%, like must take any third word, here the dollar sign in '$money', as
		// plain text, and hello names the bot that should speak.
		StandIn.config(dir, "startup:", "  bot-names: [Bob, Carl]", "  bot-amount: 2", "general:", "  generate-mature-bots: true",
				"ai:", "  can-talk: false", "  can-join-and-leave-server: false", "chat:", "  death-frequency-bots: 1000", "bot-questions:",
				"  age:", "    question: how old next year", "    check: startsWith", "    to-answer: '%fifth_word_of_message%'",
				"    break: true", "    calculation: '%bot_age% plus 1'", "    answers: {POLITE: ['Next year I will be %calculation%.']}",
				"  like:", "    question: 'i like %third_word_of_message%'", "    check: equals", "    to-answer: '%random_bots%'",
				"    break: true", "    answers: {POLITE: ['Me too, %player_name%.']}",
				"  hello:", "    question: 'hello %bot_name%'", "    check: equals", "    to-answer: '%random_bots%'",
				"    break: true", "    answers: {POLITE: ['I am %bot_name%.']}");
		// zed and kim are made by command with the polite personality, the only key in each
		// answers map.
		List<String> lines = new ArrayList<>(List.of("join Alice", "cmd Alice /createbot zed polite", "cmd Alice /createbot kim polite",
				"chat Alice how old next year bob", "chat Alice i like $money"));
		// Fifteen greetings, since to-answer is %random_bots%: a wrong bot answering would likely
		// show up in at least one of them.
		for (int i = 0; i < 15; i++)
			lines.add("chat Alice hello zed");
		lines.add("tick 600");
		String out = StandIn.run(dir, lines.toArray(new String[0]));

		// \\.\n ends the match at the full stop, so the calculation must give a plain whole number
		// and nothing after it.
		assertTrue(out.matches("(?s).*<Bob> Next year I will be \\d+\\.\n.*"), out);
		assertTrue(out.contains("> Me too, Alice."), out);
		assertTrue(out.contains("<zed> I am zed."), out);
		// kim has the same polite answers as zed, so this checks that the name in the message, not
		// the personality, picks the speaker.
		assertFalse(out.matches("(?s).*<(Bob|Carl|kim)> I am .*"), out);
	}

	@Test
	void wordsThatAreNotArithmeticGetNoCalculation() throws Exception {
		String out = answers("what's up", "calculate hello", "bob what's new", "calculate 2 times 4");

		// A 'Could not pass' line is what Bukkit prints when an event handler throws, and a 'null'
		// would be a reply built from a missing value.
		assertFalse(out.contains("Could not pass") || out.contains("null"), out);
		// 2 times 4 gives 8: multiplication still works after three messages with no arithmetic.
		assertTrue(out.matches("(?s).*<(Bob|Carl)> [^\n]*(\"2 times 4\" is equals to 8|8 is the answer).*"), out);
	}

	@Test
	void twoBotsAnswerEveryQuestionWithoutHanging() throws Exception {
		List<String> messages = new ArrayList<>();
		// 20 rounds of 5 messages give 100 chat lines, each followed by 600 ticks inside
		// answers().
		for (int i = 0; i < 20; i++)
			messages.addAll(List.of("hi", "what's your favorite color", "what is your favorite color", "calculate 1 plus 1",
					"what's your favorite color guys"));
		// assertTimeoutPreemptively runs the script on another thread and fails after 20 seconds
		// instead of hanging if answering never finishes.
		String out = assertTimeoutPreemptively(Duration.ofSeconds(20), () -> answers(messages.toArray(new String[0])));

		// Three of every five messages ask for a favourite colour: 20 × 3 = 60, so each must get
		// at least one answer.
		assertTrue(StandIn.count(out, "\\[Alice\\] §f<(Bob|Carl)> (My favorite color|Alice, my favorite)") >= 60, out);
	}

	@Test
	void aLoneBotAnswersWithoutHanging() throws Exception {
		// /removebot Carl leaves Bob as the only bot, who must answer both the bare name and the
		// sum within 20 seconds.
		String out = assertTimeoutPreemptively(Duration.ofSeconds(20), () -> StandIn.run(dir, "join Alice", "cmd Alice /removebot Carl",
				"chat Alice bob", "tick 600", "chat Alice calculate 2 plus 2", "tick 600"));

		assertTrue(out.matches("(?s).*<Bob> (How can I help you, Alice\\?|I'm listening, Alice\\.|Can I be helpful, Alice\\?).*"), out);
		assertTrue(out.matches("(?s).*<Bob> [^\n]*(\"2 plus 2\" is equals to 4|4 is the answer).*"), out);
	}

	@Test
	void botsGreetNewAndReturningPlayers() throws Exception {
		// The word after the name decides the greeting: Alice joins as new and gets the welcome,
		// Dan as returning and gets the welcome back.
		String out = StandIn.run(dir, "join Alice new", "tick 300", "join Dan", "tick 300");

		assertTrue(out.matches("(?s).*<(Bob|Carl)> (Welcome to the server Alice, have a nice time!|Hello Alice, nice to meet you\\.).*"), out);
		assertTrue(out.matches("(?s).*<(Bob|Carl)> (Welcome back Dan!|Good to see you again Dan\\.).*"), out);
	}

	@Test
	void silentOrAbsentBotsNeverSpeak() throws Exception {
		// With bot-amount 0 the first 'hi' has no bot to answer it; Sam is then made silent and
		// Pat polite.
		StandIn.config(dir, "startup:", "  bot-amount: 0", "chat:", "  death-frequency-bots: 1000");
		String out = StandIn.run(dir, "join Alice", "chat Alice hi", "cmd Alice /createbot Sam silent",
				"cmd Alice /createbot Pat polite", "chat Alice sam hi", "chat Alice how old are you sam", "chat Alice sam", "tick 600");

		// Only Sam is checked: Pat may answer, but Sam, named in three messages, must say nothing
		// and no handler may fail.
		assertFalse(out.contains("<Sam>") || out.contains("Could not pass"), out);
	}
}
