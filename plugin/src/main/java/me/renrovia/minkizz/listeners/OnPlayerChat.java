/*
 * Lets bots answer player chat. Each chat event lowercases the message, strips its punctuation,
 * splits it into words and fills the word placeholders. It then walks the question entries that
 * BotUtils keeps in parallel lists, all read at the same index. Each entry's answer target picks
 * the bot that may reply: either a bot named by one word of the message or a few randomly drawn
 * bots. When Check.check accepts, a random answer for that bot's personality gets its placeholders
 * filled, may get a computed arithmetic result and is spoken by the bot. An entry's break flag
 * ends the walk once it has produced an answer.
 */
package me.renrovia.minkizz.listeners;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

import me.renrovia.minkizz.RenroVia;
import me.renrovia.minkizz.bots.Bot;
import me.renrovia.minkizz.bots.BotUtils;
import me.renrovia.minkizz.utils.Check;
import me.renrovia.minkizz.utils.Placeholders;
import me.renrovia.minkizz.utils.WorldUtils;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

/**
 * Has one handler, which shares the script engine and its other fields across all chat events.
 */
public class OnPlayerChat implements Listener {

	/**
	 * Read once when the listener is built, so RenroVia.botUtils must already be set before this
	 * class is instantiated.
	 */
	private BotUtils botUtils = RenroVia.botUtils;
	private ScriptEngineManager sem = new ScriptEngineManager();
	/**
	 * Looked up once and reused by every event. The synchronized handler keeps evaluations from
	 * running at the same time.
	 */
	private ScriptEngine javascript = sem.getEngineByName("javascript");
	private ArrayList<String> tempBotNames = new ArrayList<String>();

	// Only plain arithmetic may reach the script engine, since the expression can contain player input.
	// Nothing passes when the running Java has no "javascript" engine.
	private boolean isArithmetic(String expression) {
		// The pattern allows digits, the four operators, '%', parentheses and '.' only. For
		// example "3*3.14" passes, while "2+two" fails because letters remain.
		return javascript != null && expression.matches("[0-9+\\-*/%().]*");
	}

	/**
	 * AsyncPlayerChatEvent can be fired off the main server thread.
	 * Synchronized, since chat events of several players run at once and share tempBotNames and the engine.
	 */
	@EventHandler
	public synchronized void onPlayerChat(AsyncPlayerChatEvent e) {
		// The whole handler stops at the config switch or an excluded world before any message
		// work is done.
		Player player = e.getPlayer();
		if (!RenroVia.instance.getConfig().getBoolean("ai.can-answer-player-questions")) {
			return;
		}
		if (WorldUtils.isInExcludedWorld(player)) {
			return;
		}
		String msg = e.getMessage();
		// The message is lowercased here and each question is lowercased later, so both sides
		// reach Check.check in lowercase.
		String message = msg.toLowerCase();
		tempBotNames.clear();
		// The trailing runs are removed in this fixed order: spaces, '?', '!', '.', ',' and spaces
		// again. "hi?!" loses only the '!' here; the leftover '?' is removed by the replaceAll
		// calls below.
		while (message.endsWith(" ")) {
			message = message.substring(0, message.length() - 1);
		}
		while (message.endsWith("?")) {
			message = message.substring(0, message.length() - 1);
		}
		while (message.endsWith("!")) {
			message = message.substring(0, message.length() - 1);
		}
		while (message.endsWith(".")) {
			message = message.substring(0, message.length() - 1);
		}
		while (message.endsWith(",")) {
			message = message.substring(0, message.length() - 1);
		}
		while (message.endsWith(" ")) {
			message = message.substring(0, message.length() - 1);
		}
		// These remove the same marks anywhere in the text. For example "bob, you there? " becomes
		// "bob you there".
		message = message.replaceAll("\\?", "");
		message = message.replaceAll("\\!", "");
		message = message.replaceAll("\\.", "");
		message = message.replaceAll(",", "");
		// The split is on single spaces, so a double space yields an empty word and shifts the
		// positions of the words after it.
		String[] words = message.split(" ");
		// Only the first six words and the last word are kept as placeholder values. Missing
		// positions stay empty.
		String w0 = words[0];
		String w1 = "";
		String w2 = "";
		String w3 = "";
		String w4 = "";
		String w5 = "";
		if (words.length > 1) {
			w1 = words[1];
		}
		if (words.length > 2) {
			w2 = words[2];
		}
		if (words.length > 3) {
			w3 = words[3];
		}
		if (words.length > 4) {
			w4 = words[4];
		}
		if (words.length > 5) {
			w5 = words[5];
		}
		// A player who types a placeholder literally has it replaced by the matching word of their
		// own message.
		message = message.replaceAll("%first_word_of_message%", w0);
		message = message.replaceAll("%second_word_of_message%", w1);
		message = message.replaceAll("%third_word_of_message%", w2);
		message = message.replaceAll("%fourth_word_of_message%", w3);
		message = message.replaceAll("%fifth_word_of_message%", w4);
		message = message.replaceAll("%sixth_word_of_message%", w5);
		message = message.replaceAll("%last_word_of_message%", words[words.length - 1]);
		// Kept as the word-resolved message. Each question entry fills in its own bot's
		// placeholders on this text before comparing.
		String finalMessage = message;
		// Entries are scanned in list order, so an earlier entry with its break flag set takes
		// priority over later ones.
		for (int i = 0; i < BotUtils.botsQuestions.size(); i++) {
			String question = null;
			String check = null;
			String toAnswer = null;
			// Any failure reading the three entries at this index, such as lists of unequal
			// length, skips the entry instead of aborting the handler.
			try {
				question = BotUtils.botsQuestions.get(i);
				check = BotUtils.botsQuestionsCheck.get(i);
				toAnswer = BotUtils.botsQuestionsToAnswer.get(i);
			} catch (Exception | Error ex) {
				continue;
			}
			if (question == null || check == null || toAnswer == null) {
				continue;
			}
			// When this flag is set, a passing entry ends the scan; `passed` records whether this
			// entry made any bot answer.
			boolean breakOnPass = BotUtils.botsQuestionsBreak.get(i);
			boolean passed = false;
			// Placeholders are filled in before trimming, so punctuation brought in by a word is
			// normalized along with the question.
			// replace takes each word literally, '$' and '\' included.
			question = question.replace("%first_word_of_message%", w0);
			question = question.replace("%second_word_of_message%", w1);
			question = question.replace("%third_word_of_message%", w2);
			question = question.replace("%fourth_word_of_message%", w3);
			question = question.replace("%fifth_word_of_message%", w4);
			question = question.replace("%sixth_word_of_message%", w5);
			question = question.replace("%last_word_of_message%", words[words.length - 1]);
			while (question.endsWith(" ")) {
				question = question.substring(0, question.length() - 1);
			}
			while (question.endsWith("?")) {
				question = question.substring(0, question.length() - 1);
			}
			while (question.endsWith("!")) {
				question = question.substring(0, question.length() - 1);
			}
			while (question.endsWith(".")) {
				question = question.substring(0, question.length() - 1);
			}
			while (question.endsWith(",")) {
				question = question.substring(0, question.length() - 1);
			}
			while (question.endsWith(" ")) {
				question = question.substring(0, question.length() - 1);
			}
			question = question.replaceAll("\\?", "");
			question = question.replaceAll("\\!", "");
			question = question.replaceAll("\\.", "");
			question = question.replaceAll(",", "");
			// Lowercasing happens after the trimming, and only the message's words have been
			// inserted so far. Bot-specific placeholders come later, inside each case.
			question = question.toLowerCase();
			// The answer target is matched exactly. A value that matches no case falls to default,
			// and nothing is said for this entry.
			switch (toAnswer) {
			case "%first_word_of_message%":
				// For the message "hey bob what is 2 plus 2", this target looks up a bot named
				// "hey"; the second-word case would look up "bob".
				Bot bot = botUtils.getBotByName(w0);
				if (bot == null) {
					continue;
				}
				// Bots with the SILENT personality never answer, even when the question would
				// match.
				if (bot.getPersonality().equals("SILENT")) {
					continue;
				}
				// Bot placeholders are filled after normalization, so punctuation in a bot's
				// values is not stripped from the question.
				question = Placeholders.setPlaceholders(bot, player, question, words);
				if (!Check.check(question, check, Placeholders.setPlaceholders(bot, player, finalMessage, words))) {
					continue;
				}
				passed = true;
				// Answers are grouped by personality, and one is drawn at random from the list for
				// this bot's personality.
				HashMap<String, List<String>> answers = BotUtils.botsAnswers.get(i);
				String answer = answers.get(bot.getPersonality())
						.get(BotUtils.random.nextInt(answers.get(bot.getPersonality()).size()));
				answer = Placeholders.setPlaceholders(bot, player, answer, words);
				// Color codes are translated after placeholders are filled, so '&' codes inside
				// inserted values are translated as well.
				answer = ChatColor.translateAlternateColorCodes('&', answer);
				if (answer.contains("%calculation%")) {
					String toCalculate = BotUtils.botsQuestionToCalculate.get(i);
					if (toCalculate != null) {
						toCalculate = Placeholders.setPlaceholders(bot, player, toCalculate, words);
						// Spaces are removed first so that "divided by" and "multiplied by" match
						// the joined words below.
						toCalculate = toCalculate.replaceAll(" ", "");
						toCalculate = toCalculate.replaceAll("(?i)plus", "+");
						toCalculate = toCalculate.replaceAll("(?i)minus", "-");
						toCalculate = toCalculate.replaceAll("(?i)dividedby", "/");
						toCalculate = toCalculate.replaceAll("(?i)multipliedby", "*");
						// The word operators are replaced before the single letters "e" and "x",
						// because "dividedby" and "multipliedby" contain an 'e'. For example, "3 x
						// pi" becomes "3x3.141592653589793", which becomes "3*3.141592653589793".
						toCalculate = toCalculate.replaceAll("(?i)pi", "3.141592653589793");
						toCalculate = toCalculate.replaceAll("(?i)e", "2.718281828459045");
						toCalculate = toCalculate.replaceAll("(?i)x", "*");
						toCalculate = toCalculate.replaceAll(" ", "");

						String result = "";
						try {
							// Text that still holds letters, such as "2+two" from "2 plus two", is
							// never evaluated and yields "NaN". A script error also yields "NaN".
							result = isArithmetic(toCalculate) ? javascript.eval(toCalculate) + "" : "NaN";
						} catch (ScriptException e1) {
							result = "NaN";
						}
						answer = answer.replaceAll("%calculation%", result);
					}
				}
				// The answer is spoken only when the check passed; any earlier `continue` leaves
				// this entry silent.
				bot.say(answer, 0L);
				break;
			// From here to the last-word case, the same steps run for the bot named by another
			// word position.
			case "%second_word_of_message%":
				bot = botUtils.getBotByName(w1);
				if (bot == null) {
					continue;
				}
				if (bot.getPersonality().equals("SILENT")) {
					continue;
				}
				question = Placeholders.setPlaceholders(bot, player, question, words);
				if (!Check.check(question, check, Placeholders.setPlaceholders(bot, player, finalMessage, words))) {
					continue;
				}
				passed = true;
				answers = BotUtils.botsAnswers.get(i);
				answer = answers.get(bot.getPersonality())
						.get(BotUtils.random.nextInt(answers.get(bot.getPersonality()).size()));
				answer = Placeholders.setPlaceholders(bot, player, answer, words);
				answer = ChatColor.translateAlternateColorCodes('&', answer);
				if (answer.contains("%calculation%")) {
					String toCalculate = BotUtils.botsQuestionToCalculate.get(i);
					if (toCalculate != null) {
						toCalculate = Placeholders.setPlaceholders(bot, player, toCalculate, words);
						toCalculate = toCalculate.replaceAll(" ", "");
						toCalculate = toCalculate.replaceAll("(?i)plus", "+");
						toCalculate = toCalculate.replaceAll("(?i)minus", "-");
						toCalculate = toCalculate.replaceAll("(?i)dividedby", "/");
						toCalculate = toCalculate.replaceAll("(?i)multipliedby", "*");
						toCalculate = toCalculate.replaceAll("(?i)pi", "3.141592653589793");
						toCalculate = toCalculate.replaceAll("(?i)e", "2.718281828459045");
						toCalculate = toCalculate.replaceAll("(?i)x", "*");
						toCalculate = toCalculate.replaceAll(" ", "");

						String result = "";
						try {
							result = isArithmetic(toCalculate) ? javascript.eval(toCalculate) + "" : "NaN";
						} catch (ScriptException e1) {
							result = "NaN";
						}
						answer = answer.replaceAll("%calculation%", result);
					}
				}
				bot.say(answer, 0L);
				break;
			// This case is the same as the others, with the third word naming the bot.
			case "%third_word_of_message%":
				bot = botUtils.getBotByName(w2);
				if (bot == null) {
					continue;
				}
				if (bot.getPersonality().equals("SILENT")) {
					continue;
				}
				question = Placeholders.setPlaceholders(bot, player, question, words);
				if (!Check.check(question, check, Placeholders.setPlaceholders(bot, player, finalMessage, words))) {
					continue;
				}
				passed = true;
				answers = BotUtils.botsAnswers.get(i);
				answer = answers.get(bot.getPersonality())
						.get(BotUtils.random.nextInt(answers.get(bot.getPersonality()).size()));
				answer = Placeholders.setPlaceholders(bot, player, answer, words);
				answer = ChatColor.translateAlternateColorCodes('&', answer);
				if (answer.contains("%calculation%")) {
					String toCalculate = BotUtils.botsQuestionToCalculate.get(i);
					if (toCalculate != null) {
						toCalculate = Placeholders.setPlaceholders(bot, player, toCalculate, words);
						toCalculate = toCalculate.replaceAll(" ", "");
						toCalculate = toCalculate.replaceAll("(?i)plus", "+");
						toCalculate = toCalculate.replaceAll("(?i)minus", "-");
						toCalculate = toCalculate.replaceAll("(?i)dividedby", "/");
						toCalculate = toCalculate.replaceAll("(?i)multipliedby", "*");
						toCalculate = toCalculate.replaceAll("(?i)pi", "3.141592653589793");
						toCalculate = toCalculate.replaceAll("(?i)e", "2.718281828459045");
						toCalculate = toCalculate.replaceAll("(?i)x", "*");

						String result = "";
						try {
							result = isArithmetic(toCalculate) ? javascript.eval(toCalculate) + "" : "NaN";
						} catch (ScriptException e1) {
							result = "NaN";
						}
						answer = answer.replaceAll("%calculation%", result);
					}
				}
				bot.say(answer, 0L);
				break;
			// This case is the same as the others, with the fourth word naming the bot.
			case "%fourth_word_of_message%":
				bot = botUtils.getBotByName(w3);
				if (bot == null) {
					continue;
				}
				if (bot.getPersonality().equals("SILENT")) {
					continue;
				}
				question = Placeholders.setPlaceholders(bot, player, question, words);
				if (!Check.check(question, check, Placeholders.setPlaceholders(bot, player, finalMessage, words))) {
					continue;
				}
				passed = true;
				answers = BotUtils.botsAnswers.get(i);
				answer = answers.get(bot.getPersonality())
						.get(BotUtils.random.nextInt(answers.get(bot.getPersonality()).size()));
				answer = Placeholders.setPlaceholders(bot, player, answer, words);
				answer = ChatColor.translateAlternateColorCodes('&', answer);
				if (answer.contains("%calculation%")) {
					String toCalculate = BotUtils.botsQuestionToCalculate.get(i);
					if (toCalculate != null) {
						toCalculate = Placeholders.setPlaceholders(bot, player, toCalculate, words);
						toCalculate = toCalculate.replaceAll(" ", "");
						toCalculate = toCalculate.replaceAll("(?i)plus", "+");
						toCalculate = toCalculate.replaceAll("(?i)minus", "-");
						toCalculate = toCalculate.replaceAll("(?i)dividedby", "/");
						toCalculate = toCalculate.replaceAll("(?i)multipliedby", "*");
						toCalculate = toCalculate.replaceAll("(?i)pi", "3.141592653589793");
						toCalculate = toCalculate.replaceAll("(?i)e", "2.718281828459045");
						toCalculate = toCalculate.replaceAll("(?i)x", "*");
						toCalculate = toCalculate.replaceAll(" ", "");

						String result = "";
						try {
							result = isArithmetic(toCalculate) ? javascript.eval(toCalculate) + "" : "NaN";
						} catch (ScriptException e1) {
							result = "NaN";
						}
						answer = answer.replaceAll("%calculation%", result);
					}
				}
				bot.say(answer, 0L);
				break;
			// This case is the same as the others, with the fifth word naming the bot.
			case "%fifth_word_of_message%":
				bot = botUtils.getBotByName(w4);
				if (bot == null) {
					continue;
				}
				if (bot.getPersonality().equals("SILENT")) {
					continue;
				}
				question = Placeholders.setPlaceholders(bot, player, question, words);
				if (!Check.check(question, check, Placeholders.setPlaceholders(bot, player, finalMessage, words))) {
					continue;
				}
				passed = true;
				answers = BotUtils.botsAnswers.get(i);
				answer = answers.get(bot.getPersonality())
						.get(BotUtils.random.nextInt(answers.get(bot.getPersonality()).size()));
				answer = Placeholders.setPlaceholders(bot, player, answer, words);
				answer = ChatColor.translateAlternateColorCodes('&', answer);
				if (answer.contains("%calculation%")) {
					String toCalculate = BotUtils.botsQuestionToCalculate.get(i);
					if (toCalculate != null) {
						toCalculate = Placeholders.setPlaceholders(bot, player, toCalculate, words);
						toCalculate = toCalculate.replaceAll(" ", "");
						toCalculate = toCalculate.replaceAll("(?i)plus", "+");
						toCalculate = toCalculate.replaceAll("(?i)minus", "-");
						toCalculate = toCalculate.replaceAll("(?i)dividedby", "/");
						toCalculate = toCalculate.replaceAll("(?i)multipliedby", "*");
						toCalculate = toCalculate.replaceAll("(?i)pi", "3.141592653589793");
						toCalculate = toCalculate.replaceAll("(?i)e", "2.718281828459045");
						toCalculate = toCalculate.replaceAll("(?i)x", "*");
						toCalculate = toCalculate.replaceAll(" ", "");

						String result = "";
						try {
							result = isArithmetic(toCalculate) ? javascript.eval(toCalculate) + "" : "NaN";
						} catch (ScriptException e1) {
							result = "NaN";
						}
						answer = answer.replaceAll("%calculation%", result);
					}
				}
				bot.say(answer, 0L);
				break;
			// This case is the same as the others, with the sixth word naming the bot. A message
			// shorter than six words leaves that word empty.
			case "%sixth_word_of_message%":
				bot = botUtils.getBotByName(w5);
				if (bot == null) {
					continue;
				}
				if (bot.getPersonality().equals("SILENT")) {
					continue;
				}
				question = Placeholders.setPlaceholders(bot, player, question, words);
				if (!Check.check(question, check, Placeholders.setPlaceholders(bot, player, finalMessage, words))) {
					continue;
				}
				passed = true;
				answers = BotUtils.botsAnswers.get(i);
				answer = answers.get(bot.getPersonality())
						.get(BotUtils.random.nextInt(answers.get(bot.getPersonality()).size()));
				answer = Placeholders.setPlaceholders(bot, player, answer, words);
				answer = ChatColor.translateAlternateColorCodes('&', answer);
				if (answer.contains("%calculation%")) {
					String toCalculate = BotUtils.botsQuestionToCalculate.get(i);
					if (toCalculate != null) {
						toCalculate = Placeholders.setPlaceholders(bot, player, toCalculate, words);
						toCalculate = toCalculate.replaceAll(" ", "");
						toCalculate = toCalculate.replaceAll("(?i)plus", "+");
						toCalculate = toCalculate.replaceAll("(?i)minus", "-");
						toCalculate = toCalculate.replaceAll("(?i)dividedby", "/");
						toCalculate = toCalculate.replaceAll("(?i)multipliedby", "*");
						toCalculate = toCalculate.replaceAll("(?i)pi", "3.141592653589793");
						toCalculate = toCalculate.replaceAll("(?i)e", "2.718281828459045");
						toCalculate = toCalculate.replaceAll("(?i)x", "*");
						toCalculate = toCalculate.replaceAll(" ", "");

						String result = "";
						try {
							result = isArithmetic(toCalculate) ? javascript.eval(toCalculate) + "" : "NaN";
						} catch (ScriptException e1) {
							result = "NaN";
						}
						answer = answer.replaceAll("%calculation%", result);
					}
				}
				bot.say(answer, 0L);
				break;
			// For a one-word message, the last word is also the first word.
			case "%last_word_of_message%":
				bot = botUtils.getBotByName(words[words.length - 1]);
				if (bot == null) {
					continue;
				}
				if (bot.getPersonality().equals("SILENT")) {
					continue;
				}
				question = Placeholders.setPlaceholders(bot, player, question, words);
				if (!Check.check(question, check, Placeholders.setPlaceholders(bot, player, finalMessage, words))) {
					continue;
				}
				passed = true;
				answers = BotUtils.botsAnswers.get(i);
				answer = answers.get(bot.getPersonality())
						.get(BotUtils.random.nextInt(answers.get(bot.getPersonality()).size()));
				answer = Placeholders.setPlaceholders(bot, player, answer, words);
				answer = ChatColor.translateAlternateColorCodes('&', answer);
				if (answer.contains("%calculation%")) {
					String toCalculate = BotUtils.botsQuestionToCalculate.get(i);
					if (toCalculate != null) {
						toCalculate = Placeholders.setPlaceholders(bot, player, toCalculate, words);
						toCalculate = toCalculate.replaceAll(" ", "");
						toCalculate = toCalculate.replaceAll("(?i)plus", "+");
						toCalculate = toCalculate.replaceAll("(?i)minus", "-");
						toCalculate = toCalculate.replaceAll("(?i)dividedby", "/");
						toCalculate = toCalculate.replaceAll("(?i)multipliedby", "*");
						toCalculate = toCalculate.replaceAll("(?i)pi", "3.141592653589793");
						toCalculate = toCalculate.replaceAll("(?i)e", "2.718281828459045");
						toCalculate = toCalculate.replaceAll("(?i)x", "*");
						toCalculate = toCalculate.replaceAll(" ", "");

						String result = "";
						try {
							result = isArithmetic(toCalculate) ? javascript.eval(toCalculate) + "" : "NaN";
						} catch (ScriptException e1) {
							result = "NaN";
						}
						answer = answer.replaceAll("%calculation%", result);
					}
				}
				bot.say(answer, 0L);
				break;
			// In this case the bot is not named by the message. Instead, bots are drawn from
			// everyone in BotUtils.bots, and each drawn bot may answer on its own.
			case "%random_bots%":
				List<Bot> bots = new ArrayList<Bot>();
				// With no bots, none are drawn. With one bot, that bot is drawn. With exactly two,
				// the loop runs once, so one bot is drawn.
				switch (BotUtils.bots.size()) {
				case 0:

					break;

				case 1:
					bots.add(botUtils.getRandomBot());
					break;

				case 2:
					for (int j = 0; j < 1; j++) {
						Bot randomBot = botUtils.getRandomBot();
						// Draws again until a bot not already chosen comes up, so no bot is chosen
						// twice.
						while (bots.contains(randomBot)) {
							randomBot = botUtils.getRandomBot();
						}
						bots.add(randomBot);
					}
					break;

				default:
					// getRandomNumberInRange is called again at every loop test, so the number of
					// bots drawn is not fixed before the loop starts.
					for (int j = 0; j < RenroVia.getRandomNumberInRange(1, 3); j++) {
						Bot randomBot = botUtils.getRandomBot();
						while (bots.contains(randomBot)) {
							randomBot = botUtils.getRandomBot();
						}
						bots.add(randomBot);
					}
					break;
				}
				// Several drawn bots can answer the same entry; `passed` becomes true if any of
				// them does.
				for (Bot randomBot : bots) {
					if (randomBot == null) {
						continue;
					}
					if (randomBot.getPersonality().equals("SILENT")) {
						continue;
					}
					// Each bot is checked against the question filled with its own values.
					if (!Check.check(Placeholders.setPlaceholders(randomBot, player, question, words), check,
							Placeholders.setPlaceholders(randomBot, player, finalMessage, words))) {
						continue;
					}
					passed = true;
					answers = BotUtils.botsAnswers.get(i);
					answer = answers.get(randomBot.getPersonality())
							.get(BotUtils.random.nextInt(answers.get(randomBot.getPersonality()).size()));
					answer = Placeholders.setPlaceholders(randomBot, player, answer, words);
					answer = ChatColor.translateAlternateColorCodes('&', answer);
					if (answer.contains("%calculation%")) {
						String toCalculate = BotUtils.botsQuestionToCalculate.get(i);
						if (toCalculate != null) {
							toCalculate = Placeholders.setPlaceholders(randomBot, player, toCalculate, words);
							toCalculate = toCalculate.replaceAll(" ", "");
							toCalculate = toCalculate.replaceAll("(?i)plus", "+");
							toCalculate = toCalculate.replaceAll("(?i)minus", "-");
							toCalculate = toCalculate.replaceAll("(?i)dividedby", "/");
							toCalculate = toCalculate.replaceAll("(?i)multipliedby", "*");
							toCalculate = toCalculate.replaceAll("(?i)pi", "3.141592653589793");
							toCalculate = toCalculate.replaceAll("(?i)e", "2.718281828459045");
							toCalculate = toCalculate.replaceAll("(?i)x", "*");
							toCalculate = toCalculate.replaceAll(" ", "");

							String result = "";
							try {
								result = isArithmetic(toCalculate) ? javascript.eval(toCalculate) + "" : "NaN";
							} catch (ScriptException e1) {
								result = "NaN";
							}
							answer = answer.replaceAll("%calculation%", result);
						}
					}
					randomBot.say(answer, 0L);
				}
				break;
			default:
				break;
			}
			// Stops scanning further entries only when this entry's break flag is set and at least
			// one bot answered it.
			if (breakOnPass && passed) {
				break;
			}
		}
	}
}
