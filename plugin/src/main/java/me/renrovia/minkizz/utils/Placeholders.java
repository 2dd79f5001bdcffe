/*
 * Fills placeholders in bot chat lines. setPlaceholders handles the word-slice and random-number
 * tokens, then runs the player pass and after it the bot pass. Each pass ends by handing the text
 * to PlaceholderAPI, first with the player and then with no player. The player and bot tokens are
 * matched case-insensitively, while the word-slice and random-number tokens must match exactly.
 */
package me.renrovia.minkizz.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

import me.renrovia.minkizz.RenroVia;
import me.renrovia.minkizz.bots.Bot;
import me.renrovia.minkizz.bots.BotUtils;
import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public final class Placeholders {
	private Placeholders() {}

	public static String setPlaceholders(final Bot bot, final Player player, String message, final String[] words) {
		if(words != null) {
			String words2 = "";

			// Joins the words from index 1 with spaces and strips the trailing space; for words
			// {"hi","there","bob"} this gives "there bob", and the third-word slice below gives
			// "bob". quoteReplacement keeps $ and \ in player text literal.
			if(words.length > 1) {
				for(int i = 1; i < words.length; i++) {
					words2 += words[i] +" ";
				}

				message = message.replaceAll("%words_from_second_word%", Matcher.quoteReplacement(words2.substring(0, words2.length() - 1)));
			}

			String words3 = "";

			if(words.length > 2) {
				for(int i = 2; i < words.length; i++) {
					words3 += words[i] +" ";
				}

				message = message.replaceAll("%words_from_third_word%", Matcher.quoteReplacement(words3.substring(0, words3.length() - 1)));
			}
		}

		message = message.replace("%random_int_between_0_and_500%", RenroVia.getRandomNumberInRange(0, 500) +"");

		message = setPlayerPlaceholders(player, message);

		message = setBotPlaceholders(bot, message);

		return message;
	}

	public static String setBotPlaceholders(final Bot bot, String message) {

		if(bot != null) {
			message = message.replaceAll("(?i)%bot_name%", bot.getName());
			message = message.replaceAll("(?i)%bot_personality%", bot.getPersonality());
			message = message.replaceAll("(?i)%bot_typing_speed%", bot.getTypingSpeed() +"");
			message = message.replaceAll("(?i)%bot_favorite_color%", bot.getFavoriteColor());
			message = message.replaceAll("(?i)%bot_age%", bot.getAge() +"");
			message = message.replaceAll("(?i)%bot_gender%", bot.getGender() +"");
		}

		final List<String> randomBotOrPlayers = new ArrayList<>();

		for(final Player player : Bukkit.getOnlinePlayers()) {
			randomBotOrPlayers.add(player.getName());
		}
		for(final Bot bots : BotUtils.bots) {
			randomBotOrPlayers.add(bots.getName());
		}

		// The name is drawn once per call even if the token is absent, and the draw needs at least
		// one online player or bot because nextInt rejects a zero bound.
		message = message.replaceAll("(?i)%random_bot_or_player%", randomBotOrPlayers.get(BotUtils.random.nextInt(randomBotOrPlayers.size())));

		try {
			// Failures from PlaceholderAPI, including its classes being absent, are swallowed, so
			// the message keeps only the local replacements.
			message = PlaceholderAPI.setPlaceholders(null, message);
		} catch (Exception | Error e) {}

		return message;
	}

	public static String setPlayerPlaceholders(final Player player, String message) {
		if(player != null) {
			message = message.replaceAll("(?i)%player_name%", player.getName());

			message = message.replaceAll("(?i)%player_displayName%", Matcher.quoteReplacement(player.getDisplayName()));

			message = message.replaceAll("(?i)%player_nickname%", Matcher.quoteReplacement(player.getDisplayName()));
		}

		try {
			message = PlaceholderAPI.setPlaceholders(player, message);
		} catch (Exception | Error e) {}

		return message;
	}
}
