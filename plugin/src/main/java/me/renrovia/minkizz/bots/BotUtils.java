package me.renrovia.minkizz.bots;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import me.renrovia.minkizz.RenroVia;
import me.renrovia.minkizz.utils.Placeholders;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

/**
 * What every server-version adapter does with bots. The fields are interface constants, so the
 * bot list and the question lists are shared by all adapters.
 */
public interface BotUtils {

	/**
	 * The one live list of bots; every adapter's getBots returns it.
	 */
	ArrayList<Bot> bots = new ArrayList<Bot>();

	Random random = new Random();

	/**
	 * Parallel lists filled by init from bot-questions: index i of each list belongs to the same
	 * entry.
	 */
	List<String> botsQuestions = new ArrayList<String>();
	List<String> botsQuestionsCheck = new ArrayList<String>();
	List<String> botsQuestionsToAnswer = new ArrayList<String>();
	List<Boolean> botsQuestionsBreak = new ArrayList<Boolean>();
	/**
	 * Null for an entry without a calculation.
	 */
	List<String> botsQuestionToCalculate = new ArrayList<String>();
	/**
	 * Each entry's answers, keyed by personality name.
	 */
	List<HashMap<String, List<String>>> botsAnswers = new ArrayList<HashMap<String, List<String>>>();

	int getNumberOfClasses();

	ArrayList<Bot> getBots();

	void addBotToTabList(Bot bot, Player p);

	void removeBotToTabList(Bot bot, Player p);

	Bot getBotByName(String name);

	boolean nameIsTaken(String botName);

	void addBot(Bot bot);

	void removeBot(Bot bot);

	/**
	 * Empties the bots and reads the bot-questions entries, in file order, into the parallel lists.
	 * A missing bot-questions section gives no entries.
	 */
	default void init() {
		bots.clear();
		botsQuestions.clear();
		botsQuestionsCheck.clear();
		botsQuestionsToAnswer.clear();
		botsQuestionsBreak.clear();
		botsQuestionToCalculate.clear();
		botsAnswers.clear();

		ConfigurationSection section = RenroVia.instance.getConfig().getConfigurationSection("bot-questions");
		if (section == null)
			return;

		for (String key : section.getKeys(false)) {
			String path = "bot-questions." + key + ".";

			botsQuestions.add(RenroVia.instance.getConfig().getString(path + "question"));
			botsQuestionsCheck.add(RenroVia.instance.getConfig().getString(path + "check"));
			botsQuestionsToAnswer.add(RenroVia.instance.getConfig().getString(path + "to-answer"));
			botsQuestionsBreak.add(RenroVia.instance.getConfig().getBoolean(path + "break"));
			botsQuestionToCalculate.add(RenroVia.instance.getConfig().getString(path + "calculation"));

			HashMap<String, List<String>> answers = new HashMap<String, List<String>>();
			for (String personality : getPersonalities())
				answers.put(personality, RenroVia.instance.getConfig().getStringList(path + "answers." + personality));
			botsAnswers.add(answers);
		}
	}

	/**
	 * Adds startup.bot-amount new bots.
	 */
	default void generateBots() {
		int amount = RenroVia.instance.getConfig().getInt("startup.bot-amount");

		for (int i = 0; i < amount; i++)
			addBot(new Bot());
	}

	/**
	 * Null when there is no bot.
	 */
	default Bot getRandomBot() {
		if (getBots().isEmpty())
			return null;

		return getBots().get(random.nextInt(getBots().size()));
	}

	/**
	 * Upper-case names, as MainCommands upper-cases a personality before looking it up.
	 */
	default List<String> getPersonalities() {
		return Arrays.asList("POLITE", "KING_OF_COMMUNITY", "IDIOT", "GAMER", "RAGEQUITTER", "MEDIUM_YOUTUBER", "SILENT");
	}

	/**
	 * POLITE when general.generate-mature-bots is true, else a random personality.
	 */
	default String generatePersonality() {
		if (RenroVia.instance.getConfig().getBoolean("general.generate-mature-bots"))
			return "POLITE";

		List<String> personalities = getPersonalities();
		return personalities.get(random.nextInt(personalities.size()));
	}

	/**
	 * A random free name of startup.bot-names. When every listed name is taken, a listed name
	 * with the first free number appended, e.g. "Steve2".
	 */
	default String generateName() {
		List<String> names = RenroVia.instance.getConfig().getStringList("startup.bot-names");
		List<String> freeNames = new ArrayList<String>();

		for (String name : names) {
			if (!nameIsTaken(name))
				freeNames.add(name);
		}

		if (!freeNames.isEmpty())
			return freeNames.get(random.nextInt(freeNames.size()));

		String base = names.get(random.nextInt(names.size()));
		int number = 2;
		while (nameIsTaken(base + number))
			number++;

		return base + number;
	}

	default UUID generateUUID() {
		return UUID.randomUUID();
	}

	default String generateColor() {
		List<String> colors = Arrays.asList("red", "blue", "green", "yellow", "orange", "purple", "pink", "black", "white");
		return colors.get(random.nextInt(colors.size()));
	}

	/**
	 * "boy" or "girl", as Bot.answerAreYouBoyOrGirl reads it.
	 */
	default String generateGender() {
		return random.nextBoolean() ? "boy" : "girl";
	}

	/**
	 * 12 to 30, both included.
	 */
	default int generateAge() {
		return RenroVia.getRandomNumberInRange(12, 30);
	}

	/**
	 * A random line of bot-discussions.<personality> with placeholders filled and '&' codes
	 * translated; "" when that list is empty.
	 */
	default String generateDiscussion(Bot bot) {
		List<String> discussions = RenroVia.instance.getConfig().getStringList("bot-discussions." + bot.getPersonality());

		if (discussions.isEmpty())
			return "";

		String discussion = discussions.get(random.nextInt(discussions.size()));
		discussion = Placeholders.setPlaceholders(bot, null, discussion, null);
		discussion = ChatColor.translateAlternateColorCodes('&', discussion);

		return discussion;
	}

	/**
	 * chat.chat-format with '&' codes translated, then %bot_name% and %message% filled in. The
	 * message goes in literally: its '&', '$' and '\' are kept as typed.
	 */
	static String getChatFormat(Bot bot, String message) {
		String format = RenroVia.instance.getConfig().getString("chat.chat-format");

		if (format == null)
			format = "§f%bot_name%: %message%";

		format = ChatColor.translateAlternateColorCodes('&', format);
		format = format.replace("%bot_name%", bot.getName());
		format = format.replace("%message%", message);

		return format;
	}

}
