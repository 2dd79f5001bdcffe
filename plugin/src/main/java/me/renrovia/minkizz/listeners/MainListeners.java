/*
 * Reacts to player activity on behalf of the plugin's bots, which it reads through the BotUtils
 * taken from RenroVia when the listener is built. onPlayerChat is the only method marked
 * @EventHandler. It lower-cases each chat line, strips its punctuation and splits it into up to
 * eight words, then runs an ordered chain of keyword checks; the first check that matches makes
 * one named bot, or a number of randomly chosen bots, reply, and the method returns. Arithmetic
 * questions are rewritten into symbols and, when only digits and operators remain, evaluated with
 * the JavaScript engine held in a field. The other public methods take command, login and join
 * events: they add bot names to list output, fake a /tpa reply for bots, refuse logins whose name
 * matches a bot, and add bots to a joining player's tab list.
 */
package me.renrovia.minkizz.listeners;

import java.util.ArrayList;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

import me.renrovia.minkizz.RenroVia;
import me.renrovia.minkizz.bots.Bot;
import me.renrovia.minkizz.bots.BotUtils;
import me.renrovia.minkizz.commands.MainCommands;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;

/**
 * This is where all of the listeners that are main to this plugin, are stored.
 *
 */
public class MainListeners implements Listener {
	
	/**
	 * Read once when the listener is constructed. A later reassignment of RenroVia.botUtils is not
	 * seen by this listener.
	 */
	private BotUtils botUtils = RenroVia.botUtils;

	/**
	 * This will check if a player is inside of a excluded world, which can be used in order to determine if a bot is allowed to respond to a player's question.
	 * @param p the player
	 * @return whether this player is inside of a excluded world or not
	 */
	public static boolean isInExcludedWorld(Player p) {
		// A null list counts as no excluded worlds, so the method returns false instead of
		// throwing on the contains call below.
		if (RenroVia.instance.getConfig().getStringList("exclude.worlds") == null) {
			return false;
		}
		// List.contains compares with String equality, so the world name must match an entry
		// exactly, including case.
		if (RenroVia.instance.getConfig().getStringList("exclude.worlds").contains(p.getWorld().getName())) {
			return true;
		} else {
			return false;
		}
	}
	

	
	/**
	 * This will perform a variety of tasks such as allow a player to use /tpa [bot]. This will also check if the command is /list, and allow for that to be altered. 
	 * @param e the PlayerCommandPreprocessEvent
	 * Not an event handler: the events go to OnCommandPreprocess, which does the same and more.
	 */
	public void onCommandPreprocess(PlayerCommandPreprocessEvent e) {
		// The raw message still carries its leading slash, so args[0] is the command itself, such
		// as "/tpa", and args[1] is its first argument.
		String msg = e.getMessage();
		// Splitting on one space means a double space yields an empty element, so "/tpa  bob"
		// gives an empty args[1] and no bot is found for it.
		String[] args = msg.split(" ");
		Player p = e.getPlayer();
		// The match is on the whole message, so "/minecraft:list uuids" or any other arguments are
		// not intercepted here.
		if (msg.equalsIgnoreCase("/minecraft:list")) {
			// Cancelling stops the server's own list command from also running, so the player sees
			// only the reply built below.
			e.setCancelled(true);
			int playerCount = 0;
			// Bots are not online players, so their count is added to the real online count. For
			// example, 2 players and 3 bots on a 20-slot server give "There are 5 of a max 20
			// players online: ".
			int botCount = botUtils.getBots().size();
			if (!Bukkit.getOnlinePlayers().isEmpty()) {
				playerCount = Bukkit.getOnlinePlayers().size();
			}
			String message = "There are "+(playerCount+botCount)+" of a max "+RenroVia.instance.getServer().getMaxPlayers()+" players online: ";
			if (!Bukkit.getOnlinePlayers().isEmpty()) {
				for (Player p2 : Bukkit.getOnlinePlayers()) {
					// Each real name is followed by "§r, ". The reset code stops a name's colours
					// from running into the names after it.
					message = message+p2.getName()+"§r, ";
				}
			} else {
				message = null;
			}
			for (Bot bot : botUtils.getBots()) {
				message = message+bot.getName()+", ";
			}
			// Each entry ends in ", ", so cutting 2 characters removes the last separator. For
			// example, "…Alex§r, Bob, " becomes "…Alex§r, Bob".
			if (message.endsWith(", ")) {
				message = message.substring(0, message.length()-2);
			}
			p.sendMessage(message);
			return;
		} else { //This is the "else" for /minecraft:list.
			// Whether a plugin is registered under this name decides the output style. When it is
			// found, the list commands get its coloured layout and /tpa to a bot is faked;
			// otherwise only plain "/list" is handled.
			if (RenroVia.instance.getServer().getPluginManager().getPlugin("Essentials") != null) {
				// Both the bare command and the namespaced form are caught, so a player cannot
				// reach the unmodified list by typing the namespace.
				if (msg.equalsIgnoreCase("/list") || msg.equalsIgnoreCase("/essentials:list")) {
					e.setCancelled(true);
					int playerCount = 0;
					int botCount = botUtils.getBots().size();
					if (!Bukkit.getOnlinePlayers().isEmpty()) {
						playerCount = Bukkit.getOnlinePlayers().size();
					}
					// The header goes out as its own chat line, and the names follow in a second
					// message. The § codes are Minecraft colour codes.
					p.sendMessage("§6There are §c"+(playerCount+botCount)+" §6out of maximum §c"+RenroVia.instance.getServer().getMaxPlayers()+" §6players online.");
					String message = "§6default§f: ";
					if (!Bukkit.getOnlinePlayers().isEmpty()) {
						for (Player p2 : Bukkit.getOnlinePlayers()) {
							// This style uses display names, which may carry prefixes or colours,
							// unlike the plain getName used in the vanilla-style branches.
							message = message+p2.getDisplayName()+"§6, ";
						}
					} else {
						message = null;
					}
					for (Bot bot : botUtils.getBots()) {
						// Bot entries add "§r§6" so each bot name starts with fresh formatting in
						// the same colour as the separators.
						message = message+"§6"+bot.getName()+"§r§6, ";
					}
					// Every entry, player or bot, ends in the 4 characters "§6, ", so cutting 4
					// removes exactly the trailing separator and its colour code.
					message = message.substring(0, message.length()-4);
					p.sendMessage(message);
					return;
				}
				// This is the same listing for the group argument, with a capitalised "Default"
				// heading. Here the trim only runs when the text ends in ", ".
				if (msg.equalsIgnoreCase("/list default") || msg.equalsIgnoreCase("/essentials:list default")) {
					e.setCancelled(true);
					int playerCount = 0;
					int botCount = botUtils.getBots().size();
					if (!Bukkit.getOnlinePlayers().isEmpty()) {
						playerCount = Bukkit.getOnlinePlayers().size();
					}
					p.sendMessage("§6There are §c"+(playerCount+botCount)+" §6out of maximum §c"+RenroVia.instance.getServer().getMaxPlayers()+" §6players online.");
					String message = "§6Default§f: ";
					if (!Bukkit.getOnlinePlayers().isEmpty()) {
						for (Player p2 : Bukkit.getOnlinePlayers()) {
							message = message+p2.getDisplayName()+"§6, ";
						}
					} else {
						message = null;
					}
					for (Bot bot : botUtils.getBots()) {
						message = message+"§6"+bot.getName()+"§r§6, ";
					}
					if (message.endsWith(", ")) {
						message = message.substring(0, message.length()-4);
					}
					p.sendMessage(message);
					return;
				}
				// The length test sits between the two index reads, so short-circuiting keeps
				// args[1] from being read when the command has no argument.
				if ((args[0].equalsIgnoreCase("/tpa") || args[0].equalsIgnoreCase("/essentials:tpa")) && args.length > 1 && botUtils.getBotByName(args[1])!=null) {
					// A bot cannot accept a teleport request, so the real command is cancelled and
					// only the confirmation a player would normally see is sent.
					e.setCancelled(true);
					p.sendMessage("§6Request sent to "+args[1]+"§6.");
				}
			} else {
				// With no such plugin, only the exact "/list" is taken over, and it uses the same
				// layout as the /minecraft:list branch above.
				if (msg.equalsIgnoreCase("/list")) {
					e.setCancelled(true);
					int playerCount = 0;
					int botCount = botUtils.getBots().size();
					if (!Bukkit.getOnlinePlayers().isEmpty()) {
						playerCount = Bukkit.getOnlinePlayers().size();
					}
					String message = "There are "+(playerCount+botCount)+" of a max "+RenroVia.instance.getServer().getMaxPlayers()+" players online: ";
					if (!Bukkit.getOnlinePlayers().isEmpty()) {
						for (Player p2 : Bukkit.getOnlinePlayers()) {
							message = message+p2.getName()+"§r, ";
						}
					} else {
						message = null;
					}
					for (Bot bot : botUtils.getBots()) {
						message = message+bot.getName()+", ";
					}
					if (message.endsWith(", ")) {
						message = message.substring(0, message.length()-2);
					}
					p.sendMessage(message);
					return;
				} else { //This is the "else" for /list.
					// Any other command is left uncancelled and runs as usual.
					return;
				}
			}
		}
	}

	/**
	 * This will check if the player's name equals a bot's name, and if so, kick them from the server for having the same name.
	 * @param e the PlayerLoginEvent
	 * Not an event handler: the events go to OnPlayerLogin, which does the same and more.
	 */
	public void onPlayerLogin(PlayerLoginEvent e) {
		// Uses the name from the login event before the player has fully joined, so a clash is
		// refused before any join handling.
		Player player=e.getPlayer();
        for (Bot bot : botUtils.getBots()) {
            // Both names are lower-cased before comparing, so "Bob" and "bob" count as the same
            // name.
            if (bot.getName().toLowerCase().equals(player.getName().toLowerCase())) {
                // KICK_OTHER refuses the login with the given text shown to the player; the loop
                // stops after the first clashing bot.
                e.disallow(PlayerLoginEvent.Result.KICK_OTHER, "Your username is already connected to this server!");
                break;
            }
        }
	}

	/**
	 * This will add the bots to the joining player's tab list, if it is enabled, and tell operators whether an update is available.
	 * @param e the PlayerJoinEvent
	 * Not an event handler: the events go to OnPlayerJoin, which does the same and more.
	 */
	public void onPlayerJoin(PlayerJoinEvent e) {
		Player player = e.getPlayer();
		// The config flag only controls whether bots are shown to this one joining player; entries
		// for players already online are left alone here.
		if (RenroVia.instance.getConfig().getBoolean("ai.visible-in-tablist")) {
			for (Bot bot : botUtils.getBots()) {
				// Called once per bot with the joining player as the viewer, so each player's tab
				// list gains every bot present at the moment they join.
				botUtils.addBotToTabList(bot, player);
			}
		}
		// Only operators see the update status. Both versions come from fields on
		// RenroVia.instance.
		if (player.isOp()) {
			if (RenroVia.instance.hasUpdate) {
				player.sendMessage(MainCommands.instance.getPrefix()+"§r An update is available! ["+RenroVia.instance.oldVersion+"] -> ["+RenroVia.instance.newVersion+"]");
			} else {
				player.sendMessage(MainCommands.instance.getPrefix()+"§r"+" RenroVia is up-to-date!");
			}
		}
	}
	
	/**
	 * Created once per listener; the engine below is looked up from this manager when the field
	 * initialisers run.
	 */
	private ScriptEngineManager sem = new ScriptEngineManager();
	/**
	 * ScriptEngineManager.getEngineByName returns null when the running Java provides no engine
	 * under that name.
	 * Then calculations get no answer.
	 */
	private ScriptEngine javascript = sem.getEngineByName("javascript");
	/**
	 * Names of bots that have already replied to the current chat message. It is cleared at the
	 * start of each message, and the selection loops redraw any bot whose name is already listed,
	 * so one bot does not answer the same message twice through those loops.
	 */
	private ArrayList<String> tempBotNames = new ArrayList<String>();
	
	/**
	 * This will Perform a large amount of operations such as checking for keywords in the message, and making a bot respond to a question. This will also multiply a bot's chances of answering a question depending on how many bots there are.
	 * Synchronized, since chat events of several players run at once and share tempBotNames and the engine.
	 * @param e the AsyncPlayerChatEvent
	 */
	@EventHandler
	public synchronized void onPlayerChat(AsyncPlayerChatEvent e) {
		final Player p = e.getPlayer();
		// With no bot, none answers.
		if (botUtils.getBots().isEmpty()) {
			return;
		}
		// Chat replies are switched off entirely when this config flag is false, and nothing below
		// runs.
		if (RenroVia.instance.getConfig().getBoolean("ai.can-answer-player-questions")) {
			if (!isInExcludedWorld(p)) {
				String msg = e.getMessage();
				// Every keyword below is written in lower case, so lower-casing once here makes
				// all the checks case-insensitive.
				String s = msg.toLowerCase();
				// Cleared before any branch runs so names from the previous message do not block
				// bots from answering this one.
				tempBotNames.clear();
				// Trailing marks are peeled in a fixed order: spaces, "?", "!", ".", ",", then
				// spaces again. For example, "hi bob?! " becomes "hi bob?!", then "hi bob?" after
				// the "!" loop; the "?" is removed by the replaceAll pass below.
				while (s.endsWith(" ")) {
					s = s.substring(0, s.length()-1);
				}
				while (s.endsWith("?")) {
					s = s.substring(0, s.length()-1);
				}
				while (s.endsWith("!")) {
					s = s.substring(0, s.length()-1);
				}
				while (s.endsWith(".")) {
					s = s.substring(0, s.length()-1);
				}
				while (s.endsWith(",")) {
					s = s.substring(0, s.length()-1);
				}
				while (s.endsWith(" ")) {
					s = s.substring(0, s.length()-1);
				}
				// These passes remove the same marks anywhere in the text, catching what the
				// trailing loops left. For example, "what is 2.5 plus 1" becomes "what is 25 plus
				// 1", because the decimal point is removed too.
				s = s.replaceAll("\\?", "");
				s = s.replaceAll("\\!", "");
				s = s.replaceAll("\\.", "");
				s = s.replaceAll(",", "");
				// Splitting an empty string gives one empty element, so words[0] always exists and
				// the w variable below is safe to read.
				String[] words = s.split(" ");
				String w = words[0];
				// Missing words default to "" instead of null, so the equals tests below simply
				// fail on short messages. Words after the eighth are never examined.
				String w1 = "";
				String w2 = "";
				String w3 = "";
				String w4 = "";
				String w5 = "";
				String w6 = "";
				String w7 = "";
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
				if (words.length > 6) {
					w6 = words[6];
				}
				if (words.length > 7) {
					w7 = words[7];
				}
				// When the whole cleaned message is a bot's name, that bot alone is asked what the
				// player wants, before any keyword check.
				if (botUtils.getBotByName(s) != null) {
					final Bot bot = botUtils.getBotByName(s);
					bot.answerWhat(p);
					return;
				}
				// This must come before the "what's" calculation branch further down. Otherwise
				// "what's your favorite color" would start with "what's" and be treated as
				// arithmetic.
				if (w.equals("what's") && w1.equals("your") && (w2.equals("favorite") || w2.equals("favourite")) && (w3.equals("color") || w3.equals("colour"))) {
					// A bot name as the fifth word makes only that bot answer, as in "what's your
					// favorite color bob".
					if (botUtils.getBotByName(w4) != null) {
						final Bot bot = botUtils.getBotByName(w4);
						bot.answerFavoriteColor(p.getName());
						return;
					}
					// Addressing the group draws more replies. The upper limit passed to
					// RenroVia.getRandomNumberInRange matches the bot count up to 6.
					if (w4.equals("guys") || w4.equals("people") || w4.equals("world")) {
						if (botUtils.getBots().size() >= 6) {
							// The for-test calls getRandomNumberInRange again on every pass, so
							// the loop bound is redrawn each time instead of being fixed once.
							for (int i = 0; i < RenroVia.getRandomNumberInRange(1, 6); i++) {
								Bot tempBot = botUtils.getRandomBot();
								// Redraws until a bot that has not yet replied to this message
								// comes up. This relies on tempBotNames being cleared at the start
								// of the method.
								while (tempBotNames.contains(tempBot.getName())) {
									tempBot = botUtils.getRandomBot();
								}
								tempBot.answerFavoriteColor(p.getName());
								tempBotNames.add(tempBot.getName());		
							}
						} else if (botUtils.getBots().size() == 5) {
							for (int i = 0; i < RenroVia.getRandomNumberInRange(1, 5); i++) {
								Bot tempBot = botUtils.getRandomBot();
								while (tempBotNames.contains(tempBot.getName())) {
									tempBot = botUtils.getRandomBot();
								}
								tempBot.answerFavoriteColor(p.getName());
								tempBotNames.add(tempBot.getName());		
							}
						} else if (botUtils.getBots().size() == 4) {
							for (int i = 0; i < RenroVia.getRandomNumberInRange(1, 4); i++) {
								Bot tempBot = botUtils.getRandomBot();
								while (tempBotNames.contains(tempBot.getName())) {
									tempBot = botUtils.getRandomBot();
								}
								tempBot.answerFavoriteColor(p.getName());
								tempBotNames.add(tempBot.getName());		
							}
						} else if (botUtils.getBots().size() == 3) {
							for (int i = 0; i < RenroVia.getRandomNumberInRange(1, 3); i++) {
								Bot tempBot = botUtils.getRandomBot();
								while (tempBotNames.contains(tempBot.getName())) {
									tempBot = botUtils.getRandomBot();
								}
								tempBot.answerFavoriteColor(p.getName());
								tempBotNames.add(tempBot.getName());		
							}
						} else if (botUtils.getBots().size() == 2) {
							for (int i = 0; i < RenroVia.getRandomNumberInRange(1, 2); i++) {
								Bot tempBot = botUtils.getRandomBot();
								while (tempBotNames.contains(tempBot.getName())) {
									tempBot = botUtils.getRandomBot();
								}
								tempBot.answerFavoriteColor(p.getName());
								tempBotNames.add(tempBot.getName());		
							}
						} else {
							// With one bot left in the final branch, it is taken directly at index
							// 0 instead of through the random selection.
							final Bot bot = botUtils.getBots().get(0);
							bot.answerFavoriteColor(p.getName());
						}
						return;
					}
					// With no addressee, between one and three distinct bots answer, depending on
					// the draw and on how many bots exist.
					if (botUtils.getBots().size() >= 3) {
						for (int i = 0; i < RenroVia.getRandomNumberInRange(1, 3); i++) {
							Bot tempBot = botUtils.getRandomBot();
							while (tempBotNames.contains(tempBot.getName())) {
								tempBot = botUtils.getRandomBot();
							}
							tempBot.answerFavoriteColor(p.getName());
							tempBotNames.add(tempBot.getName());	
						}
					} else if (botUtils.getBots().size() == 2) {
						for (int i = 0; i < RenroVia.getRandomNumberInRange(1, 2); i++) {
							Bot tempBot = botUtils.getRandomBot();
							while (tempBotNames.contains(tempBot.getName())) {
								tempBot = botUtils.getRandomBot();
							}
							tempBot.answerFavoriteColor(p.getName());	
							tempBotNames.add(tempBot.getName());	
						}
					} else {
						final Bot bot = botUtils.getBots().get(0);
						bot.answerFavoriteColor(p.getName());
					}
					return;
				}
				// This is the long form of the colour question, so every word index is one higher:
				// the addressee is w5 instead of w4.
				if (w.equals("what") && w1.equals("is") && w2.equals("your") && (w3.equals("favorite") || w3.equals("favourite")) && (w4.equals("color") || w4.equals("colour"))) {
					if (botUtils.getBotByName(w5) != null) {
						final Bot bot = botUtils.getBotByName(w5);
						bot.answerFavoriteColor(p.getName());
						return;
					}
					if (w5.equals("guys") || w5.equals("people") || w5.equals("world")) {
						if (botUtils.getBots().size() >= 6) {
							// Unlike the "what's" form, which starts its draw at 1, the long form
							// asks getRandomNumberInRange for at least 3 when the group is
							// addressed.
							for (int i = 0; i < RenroVia.getRandomNumberInRange(3, 6); i++) {
								Bot tempBot = botUtils.getRandomBot();
								while (tempBotNames.contains(tempBot.getName())) {
									tempBot = botUtils.getRandomBot();
								}
								tempBot.answerFavoriteColor(p.getName());
								tempBotNames.add(tempBot.getName());				
							}
						} else if (botUtils.getBots().size() == 5) {
							for (int i = 0; i < RenroVia.getRandomNumberInRange(3, 5); i++) {
								Bot tempBot = botUtils.getRandomBot();
								while (tempBotNames.contains(tempBot.getName())) {
									tempBot = botUtils.getRandomBot();
								}
								tempBot.answerFavoriteColor(p.getName());
								tempBotNames.add(tempBot.getName());				
							}
						} else if (botUtils.getBots().size() == 4) {
							for (int i = 0; i < RenroVia.getRandomNumberInRange(3, 4); i++) {
								Bot tempBot = botUtils.getRandomBot();
								while (tempBotNames.contains(tempBot.getName())) {
									tempBot = botUtils.getRandomBot();
								}
								tempBot.answerFavoriteColor(p.getName());
								tempBotNames.add(tempBot.getName());				
							} 
						} else if (botUtils.getBots().size() == 3) {
							// With exactly three bots the loop makes three fixed passes, each
							// adding a name not yet in tempBotNames, so it gives three different
							// replies.
							for (int i = 0; i < 3; i++) {
								Bot tempBot = botUtils.getRandomBot();
								while (tempBotNames.contains(tempBot.getName())) {
									tempBot = botUtils.getRandomBot();
								}
								tempBot.answerFavoriteColor(p.getName());
								tempBotNames.add(tempBot.getName());		
							}
						} else if (botUtils.getBots().size() == 2) {
							// Two bots give two fixed passes, so both answer when the group is
							// addressed.
							for (int i = 0; i < 2; i++) {
								Bot tempBot = botUtils.getRandomBot();
								while (tempBotNames.contains(tempBot.getName())) {
									tempBot = botUtils.getRandomBot();
								}
								tempBot.answerFavoriteColor(p.getName());	
								tempBotNames.add(tempBot.getName());			
							}
						} else {
							final Bot bot = botUtils.getBots().get(0);
							bot.answerFavoriteColor(p.getName());
						}
						return;
					}
					// The long colour question with no addressee follows the same one-to-three
					// rule as the short form above.
					if (botUtils.getBots().size() >= 3) {
						for (int i = 0; i < RenroVia.getRandomNumberInRange(1, 3); i++) {
							Bot tempBot = botUtils.getRandomBot();
							while (tempBotNames.contains(tempBot.getName())) {
								tempBot = botUtils.getRandomBot();
							}
							tempBot.answerFavoriteColor(p.getName());
							tempBotNames.add(tempBot.getName());	
						}
					} else if (botUtils.getBots().size() == 2) {
						for (int i = 0; i < RenroVia.getRandomNumberInRange(1, 2); i++) {
							Bot tempBot = botUtils.getRandomBot();
							while (tempBotNames.contains(tempBot.getName())) {
								tempBot = botUtils.getRandomBot();
							}
							tempBot.answerFavoriteColor(p.getName());
							tempBotNames.add(tempBot.getName());	
						}
					} else {
						final Bot bot = botUtils.getBots().get(0);
						bot.answerFavoriteColor(p.getName());
					}
					return;
				}
				// The length test guarantees something follows "what's ", since substring(7) skips
				// the 6 letters and the space. For example, "what's 6 times 7" leaves "6 times 7".
				if (s.startsWith("what's") && s.length() > 7) {
					String toEval = s.substring(7, s.length());
					// Spaces are removed first so that the word replacements below can match
					// across what were separate words, such as "multiplied by" becoming
					// "multipliedby".
					toEval = toEval.replaceAll(" ", "");
					toEval = toEval.replaceAll("(?i)times", "*");
					toEval = toEval.replaceAll("(?i)multipliedby", "*");
					toEval = toEval.replaceAll("(?i)dividedby", "/");
					toEval = toEval.replaceAll("(?i)plus", "+");
					toEval = toEval.replaceAll("(?i)minus", "-");
					toEval = toEval.replaceAll("(?i)pi", "3.141592653589793");
					// The letter "e" is replaced last because "times", "multipliedby" and
					// "dividedby" contain it; done earlier, those words would be broken up before
					// they became operators. Any other "e", such as in "seven", also becomes
					// digits, and the result then fails the character check.
					toEval = toEval.replaceAll("(?i)e", "2.718281828459045");
					String answer = null;
					try {
						// only plain arithmetic is handed to the script engine
						if (javascript != null && toEval.matches("[0-9+\\-*/%().]+")) {
							// The engine's result is turned into text by concatenating it with an
							// empty string. The answer stays null when the rewritten text contains
							// anything besides digits, the operators, parentheses and dots.
							answer = ""+javascript.eval(toEval);
						}
					} catch (ScriptException e1) {
						// answer stays null when the expression can't be evaluated
					}
					// The bound nextInt(3)+1 is redrawn on each pass, and bots are picked by
					// random index with no tempBotNames check, so one bot may answer more than
					// once.
					for (int i = 0; i < RenroVia.random.nextInt(3)+1; i++) {
						// Bots receive the question text as typed after cleaning, not the
						// rewritten expression, along with the computed answer, which may be null.
						botUtils.getBots().get(RenroVia.random.nextInt(botUtils.getBots().size())).answerCalculation(s.substring(7, s.length()), answer, p.getName());
					}
					return;
				}
				// "what is " is 8 characters, so substring(8) starts at the expression. For
				// example, "what is 9 minus 4" leaves "9 minus 4".
				if (s.startsWith("what is") && s.length() > 8) {
					String toEval = s.substring(8, s.length());
					toEval = toEval.replaceAll(" ", "");
					toEval = toEval.replaceAll("(?i)times", "*");
					toEval = toEval.replaceAll("(?i)multipliedby", "*");
					toEval = toEval.replaceAll("(?i)dividedby", "/");
					toEval = toEval.replaceAll("(?i)plus", "+");
					toEval = toEval.replaceAll("(?i)minus", "-");
					toEval = toEval.replaceAll("(?i)pi", "3.141592653589793");
					toEval = toEval.replaceAll("(?i)e", "2.718281828459045");
					String answer = null;
					try {
						// only plain arithmetic is handed to the script engine
						if (javascript != null && toEval.matches("[0-9+\\-*/%().]+")) {
							answer = ""+javascript.eval(toEval);
						}
					} catch (ScriptException e1) {
						// answer stays null when the expression can't be evaluated
					}
					for (int i = 0; i < RenroVia.random.nextInt(3)+1; i++) {
						botUtils.getBots().get(RenroVia.random.nextInt(botUtils.getBots().size())).answerCalculation(s.substring(8, s.length()), answer, p.getName());
					}
					return;
				}
				// "calculate " is 10 characters long, so the length test makes sure an expression
				// follows the keyword.
				if (s.startsWith("calculate") && s.length() > 10) {
					String toEval = s.substring(10, s.length());
					toEval = toEval.replaceAll(" ", "");
					toEval = toEval.replaceAll("(?i)times", "*");
					toEval = toEval.replaceAll("(?i)multipliedby", "*");
					toEval = toEval.replaceAll("(?i)dividedby", "/");
					toEval = toEval.replaceAll("(?i)plus", "+");
					toEval = toEval.replaceAll("(?i)minus", "-");
					toEval = toEval.replaceAll("(?i)pi", "3.141592653589793");
					toEval = toEval.replaceAll("(?i)e", "2.718281828459045");
					String answer = null;
					try {
						// only plain arithmetic is handed to the script engine
						if (javascript != null && toEval.matches("[0-9+\\-*/%().]+")) {
							answer = ""+javascript.eval(toEval);
						}
					} catch (ScriptException e1) {
						// answer stays null when the expression can't be evaluated
					}
					// Unlike the two "what" forms above, this branch picks distinct bots through
					// tempBotNames.
					if (botUtils.getBots().size() >= 3) {
						for (int i = 0; i < RenroVia.getRandomNumberInRange(1, 3); i++) {
							Bot tempBot = botUtils.getRandomBot();
							while (tempBotNames.contains(tempBot.getName())) {
								tempBot = botUtils.getRandomBot();
							}
							tempBot.answerCalculation(s.substring(10, s.length()), answer, p.getName());
							tempBotNames.add(tempBot.getName());	
						}
					} else if (botUtils.getBots().size() == 2) {
						for (int i = 0; i < RenroVia.getRandomNumberInRange(1, 2); i++) {
							Bot tempBot = botUtils.getRandomBot();
							while (tempBotNames.contains(tempBot.getName())) {
								tempBot = botUtils.getRandomBot();
							}
							tempBot.answerCalculation(s.substring(10, s.length()), answer, p.getName());
							tempBotNames.add(tempBot.getName());	
						}
					} else {
						final Bot bot = botUtils.getBots().get(0);
						bot.answerCalculation(s.substring(10, s.length()), answer, p.getName());
					}
					return;
				}
				// Because trailing punctuation was stripped, "Hello!" and "hello" both match this
				// exact comparison. A greeting followed by other words is handled further down
				// instead.
				if (s.equals("hi") || s.equals("hello") || s.equals("yo") || s.equals("sup")) {
					if (botUtils.getBots().size() >= 3) {
						for (int i = 0; i < RenroVia.getRandomNumberInRange(1, 3); i++) {
							Bot tempBot = botUtils.getRandomBot();
							while (tempBotNames.contains(tempBot.getName())) {
								tempBot = botUtils.getRandomBot();
							}
							tempBot.sayHello(p.getDisplayName());
							tempBotNames.add(tempBot.getName());	
						}
					} else if (botUtils.getBots().size() == 2) {
						for (int i = 0; i < RenroVia.getRandomNumberInRange(1, 2); i++) {
							Bot tempBot = botUtils.getRandomBot();
							while (tempBotNames.contains(tempBot.getName())) {
								tempBot = botUtils.getRandomBot();
							}
							tempBot.sayHello(p.getDisplayName());
							tempBotNames.add(tempBot.getName());	
						}
					} else {
						final Bot bot = botUtils.getBots().get(0);
						bot.sayHello(p.getDisplayName());
					}
					return;
				}
				// Greeting the group draws at least 3 replies when enough bots exist, or every bot
				// when there are only two or three.
				if (s.equals("hi guys") || s.equals("hello guys") || s.equals("yo guys") || s.equals("sup guys")) {
					if (botUtils.getBots().size() >= 6) {
						for (int i = 0; i < RenroVia.getRandomNumberInRange(3, 6); i++) {
							Bot tempBot = botUtils.getRandomBot();
							while (tempBotNames.contains(tempBot.getName())) {
								tempBot = botUtils.getRandomBot();
							}
							tempBot.sayHello(p.getDisplayName());
							tempBotNames.add(tempBot.getName());			
						}
					} else if (botUtils.getBots().size() == 5) {
						for (int i = 0; i < RenroVia.getRandomNumberInRange(3, 5); i++) {
							Bot tempBot = botUtils.getRandomBot();
							while (tempBotNames.contains(tempBot.getName())) {
								tempBot = botUtils.getRandomBot();
							}
							tempBot.sayHello(p.getDisplayName());
							tempBotNames.add(tempBot.getName());			
						}
					} else if (botUtils.getBots().size() == 4) {
						for (int i = 0; i < RenroVia.getRandomNumberInRange(3, 4); i++) {
							Bot tempBot = botUtils.getRandomBot();
							while (tempBotNames.contains(tempBot.getName())) {
								tempBot = botUtils.getRandomBot();
							}
							tempBot.sayHello(p.getDisplayName());
							tempBotNames.add(tempBot.getName());			
						}
					} else if (botUtils.getBots().size() == 3) {
						for (int i = 0; i < 3; i++) {
							Bot tempBot = botUtils.getRandomBot();
							while (tempBotNames.contains(tempBot.getName())) {
								tempBot = botUtils.getRandomBot();
							}
							tempBot.sayHello(p.getDisplayName());	
							tempBotNames.add(tempBot.getName());		
						}
					} else if (botUtils.getBots().size() == 2) {
						for (int i = 0; i < 2; i++) {
							Bot tempBot = botUtils.getRandomBot();
							while (tempBotNames.contains(tempBot.getName())) {
								tempBot = botUtils.getRandomBot();
							}
							tempBot.sayHello(p.getDisplayName());	
							tempBotNames.add(tempBot.getName());		
						}
					} else {
						final Bot bot = botUtils.getBots().get(0);
						bot.sayHello(p.getDisplayName());
					}
					return;
				}
				if (s.equals("hi everyone") || s.equals("hello everyone") || s.equals("yo everyone") || s.equals("sup everyone")) {
					// Picks bots by random index with repeats allowed, so even a single bot can
					// produce several greetings for one message.
					for (int i = 0; i < RenroVia.getRandomNumberInRange(5, 11); i++) {
						botUtils.getBots().get(RenroVia.random.nextInt(botUtils.getBots().size())).sayHello(p.getDisplayName());
					}
					return;
				}
				// Same behaviour as the "everyone" greeting, for messages that end in "everybody".
				if (s.equals("hi everybody") || s.equals("hello everybody") || s.equals("yo everybody") || s.equals("sup everybody")) {
					for (int i = 0; i < RenroVia.getRandomNumberInRange(5, 11); i++) {
						botUtils.getBots().get(RenroVia.random.nextInt(botUtils.getBots().size())).sayHello(p.getDisplayName());
					}
					return;
				}
				// Same behaviour as the "everyone" greeting, for messages that end in "world".
				if (s.equals("hi world") || s.equals("hello world") || s.equals("yo world") || s.equals("sup world")) {
					for (int i = 0; i < RenroVia.getRandomNumberInRange(5, 11); i++) {
						botUtils.getBots().get(RenroVia.random.nextInt(botUtils.getBots().size())).sayHello(p.getDisplayName());
					}
					return;
				}
				// Same behaviour as the "everyone" greeting, for messages that end in "people".
				if (s.equals("hi people") || s.equals("hello people") || s.equals("yo people") || s.equals("sup people")) {
					for (int i = 0; i < RenroVia.getRandomNumberInRange(5, 11); i++) {
						botUtils.getBots().get(RenroVia.random.nextInt(botUtils.getBots().size())).sayHello(p.getDisplayName());
					}
					return;
				}
				// A bot name as the first word sends the rest of the message to that bot alone.
				// The whole-message name case was already handled earlier.
				if (botUtils.getBotByName(w) !=null) {
					final Bot bot = botUtils.getBotByName(w);
					// "bob hi": a greeting placed after the bot's name.
					if (w1.equals("hi") || w1.equals("hello") || w1.equals("yo") || w1.equals("sup")) {
						bot.sayHello(p.getDisplayName());
						return;
					} 
					// Both "are you real" and "are you even real" are accepted after the bot's
					// name.
					if ((w1.equals("are") && w2.equals("you") && w3.equals("real")) || (w1.equals("are") && w2.equals("you") && w3.equals("even") && w4.equals("real"))) {
						bot.answerAreYouReal();
						return;
					}
					if (w1.equals("are") && w2.equals("you") && (w3.equals("stupid") || w3.equals("idiot") || w3.equals("dumb"))) {
						bot.answerAreYouStupid();
						return;
					}
					// Matches "who is owner" and "who is the owner", each with founder or admin as
					// alternatives.
					if ((w1.equals("who") && w2.equals("is") && (w3.equals("owner") || w3.equals("founder") || w3.equals("admin"))) || (w1.equals("who") && w2.equals("is") && w3.equals("the") && (w4.equals("owner") || w4.equals("founder") || w4.equals("admin")))) {
						bot.answerWhoIsTheFounder(p.getName());
						return;
					}
					// Four compliment shapes are accepted, with and without "very" and with "you
					// are" or "you're".
					if ((w1.equals("you") && w2.equals("are") && w3.equals("smart")) || (w1.equals("you") && w2.equals("are") && w3.equals("very") && w4.equals("smart")) || (w1.equals("you're") && w2.equals("smart")) || (w1.equals("you're") && w2.equals("very") && w3.equals("smart"))) {
						bot.thankPlayer(p.getName());
						return;
					}
					if ((w1.equals("what's") && w2.equals("your") && (w3.equals("favorite") || w3.equals("favourite")) && (w4.equals("color") || w4.equals("colour"))) || (w1.equals("what") && w2.equals("is") && w3.equals("your") && (w4.equals("favorite") || w4.equals("favourite")) && (w5.equals("color") || w5.equals("colour")))) {
						bot.answerFavoriteColor(p.getName());
						return;
					}
					// All seven words after the name must match, so a shortened form of the
					// question falls through to the answerWhat fallback at the end of this branch.
					if (w1.equals("are") && w2.equals("you") && w3.equals("a") && (w4.equals("boy") || w4.equals("male")) && w5.equals("or") && w6.equals("a") && (w7.equals("girl") || w7.equals("female"))) {
						bot.answerAreYouBoyOrGirl(p.getName());
						return;
					}
					// The expression starts after the name, a space, "calculate" and another
					// space. For example, "bob calculate 4 times 2" gives 3+9+2 = 14 and leaves "4
					// times 2".
					if (w1.equals("calculate") && s.length() > w.length()+w1.length()+2) {
						String toEval = s.substring(w.length()+w1.length()+2, s.length());
						toEval = toEval.replaceAll(" ", "");
						toEval = toEval.replaceAll("(?i)times", "*");
						toEval = toEval.replaceAll("(?i)multipliedby", "*");
						toEval = toEval.replaceAll("(?i)dividedby", "/");
						toEval = toEval.replaceAll("(?i)plus", "+");
						toEval = toEval.replaceAll("(?i)minus", "-");
						toEval = toEval.replaceAll("(?i)pi", "3.141592653589793");
						toEval = toEval.replaceAll("(?i)e", "2.718281828459045");
						String answer = null;
						try {
							// only plain arithmetic is handed to the script engine
							if (javascript != null && toEval.matches("[0-9+\\-*/%().]+")) {
								answer = ""+javascript.eval(toEval);
							}
						} catch (ScriptException e1) {
							// answer stays null when the expression can't be evaluated
						}
						bot.answerCalculation(s.substring(w.length()+w1.length()+2, s.length()), answer, p.getName());
						return;
					}
					// The offset counts "what's" as w1, so "bob what's 2 plus 2" gives 3+6+2 = 11
					// and leaves "2 plus 2".
					if (w1.equals("what's") && s.length() > w.length()+w1.length()+2) {
						String toEval = s.substring(w.length()+w1.length()+2, s.length());
						toEval = toEval.replaceAll(" ", "");
						toEval = toEval.replaceAll("(?i)times", "*");
						toEval = toEval.replaceAll("(?i)multipliedby", "*");
						toEval = toEval.replaceAll("(?i)dividedby", "/");
						toEval = toEval.replaceAll("(?i)plus", "+");
						toEval = toEval.replaceAll("(?i)minus", "-");
						toEval = toEval.replaceAll("(?i)pi", "3.141592653589793");
						toEval = toEval.replaceAll("(?i)e", "2.718281828459045");
						String answer = null;
						try {
							// only plain arithmetic is handed to the script engine
							if (javascript != null && toEval.matches("[0-9+\\-*/%().]+")) {
								answer = ""+javascript.eval(toEval);
							}
						} catch (ScriptException e1) {
							// answer stays null when the expression can't be evaluated
						}
						bot.answerCalculation(s.substring(w.length()+w1.length()+2, s.length()), answer, p.getName());
						return;
					}
					// Anything else addressed to a named bot gets that bot's answerWhat reply, so
					// a message that opens with a bot name always gets a response.
					bot.answerWhat(p);
					return;
				} else {
					// "hi bob" makes only bob greet back. A greeting before any other word draws
					// one to three random bots instead.
					if (w.equals("hi") || w.equals("hello") || w.equals("yo") || w.equals("sup")) {
						if (botUtils.getBotByName(w1) != null) {
							final Bot bot = botUtils.getBotByName(w1);
							bot.sayHello(p.getDisplayName());
							return;
						} else {
							if (botUtils.getBots().size() >= 3) {
								for (int i = 0; i < RenroVia.getRandomNumberInRange(1, 3); i++) {
									Bot tempBot = botUtils.getRandomBot();
									while (tempBotNames.contains(tempBot.getName())) {
										tempBot = botUtils.getRandomBot();
									}
									tempBot.sayHello(p.getDisplayName());
									tempBotNames.add(tempBot.getName());			
								}
							} else if (botUtils.getBots().size() == 2) {
								for (int i = 0; i < RenroVia.getRandomNumberInRange(1, 2); i++) {
									Bot tempBot = botUtils.getRandomBot();
									while (tempBotNames.contains(tempBot.getName())) {
										tempBot = botUtils.getRandomBot();
									}
									tempBot.sayHello(p.getDisplayName());
									tempBotNames.add(tempBot.getName());			
								}
							} else {
								final Bot bot = botUtils.getBots().get(0);
								bot.sayHello(p.getDisplayName());
							}
							return;
						}
					}
					// "are you real" with no match on w3 draws one to three distinct bots. "are
					// you real guys" draws several replies by random index, with repeats allowed.
					if (w.equals("are") && w1.equals("you") && w2.equals("real")) {
						if (w3.equals("guys")) {
							for (int i = 0; i < RenroVia.getRandomNumberInRange(3, 6); i++) {
								botUtils.getBots().get(RenroVia.random.nextInt(botUtils.getBots().size())).answerAreYouReal();
							}
							return;
						}
						if (botUtils.getBotByName(w3) != null) {
							final Bot bot = botUtils.getBotByName(w3);
							bot.answerAreYouReal();
							return;
						}
						if (botUtils.getBots().size() >= 3) {
							for (int i = 0; i < RenroVia.getRandomNumberInRange(1, 3); i++) {
								Bot tempBot = botUtils.getRandomBot();
								while (tempBotNames.contains(tempBot.getName())) {
									tempBot = botUtils.getRandomBot();
								}
								tempBot.answerAreYouReal();
								tempBotNames.add(tempBot.getName());					
							}
						} else if (botUtils.getBots().size() == 2) {
							for (int i = 0; i < RenroVia.getRandomNumberInRange(1, 2); i++) {
								Bot tempBot = botUtils.getRandomBot();
								while (tempBotNames.contains(tempBot.getName())) {
									tempBot = botUtils.getRandomBot();
								}
								tempBot.answerAreYouReal();	
								tempBotNames.add(tempBot.getName());					
							}
						} else {
							final Bot bot = botUtils.getBots().get(0);
							bot.answerAreYouReal();
						}
						return;
					}
					// Messages opening with "guys" are aimed at the whole group. Each question
					// below scales replies with the bot count, and anything unmatched ends in
					// answerWhat replies.
					// "guys are you stupid" is left to its own check further down.
					if (w.equals("guys") && !(w1.equals("are") && w2.equals("you") && (w3.equals("stupid") || w3.equals("idiot") || w3.equals("dumb")))) {
						// Each check inside this block expects "guys" as the first word, so every
						// other word index is shifted by one.
						if ((w1.equals("are") && w2.equals("you") && w3.equals("real")) || (w1.equals("are") && w2.equals("you") && w3.equals("even") && w4.equals("real"))) {
							for (int i = 0; i < RenroVia.getRandomNumberInRange(3, 6); i++) {
								botUtils.getRandomBot().answerAreYouReal();
							}
							return;
						}
						// "guys calculate " is 15 characters, so substring(15) starts at the
						// expression. For example, "guys calculate 3 plus 3" leaves "3 plus 3".
						if (w1.equals("calculate") && s.length() > 15) {
							String toEval = s.substring(15, s.length());
							toEval = toEval.replaceAll(" ", "");
							toEval = toEval.replaceAll("(?i)times", "*");
							toEval = toEval.replaceAll("(?i)multipliedby", "*");
							toEval = toEval.replaceAll("(?i)dividedby", "/");
							toEval = toEval.replaceAll("(?i)plus", "+");
							toEval = toEval.replaceAll("(?i)minus", "-");
							toEval = toEval.replaceAll("(?i)pi", "3.141592653589793");
							toEval = toEval.replaceAll("(?i)e", "2.718281828459045");
							String answer = null;
							try {
								// only plain arithmetic is handed to the script engine
								if (javascript != null && toEval.matches("[0-9+\\-*/%().]+")) {
									answer = ""+javascript.eval(toEval);
								}
							} catch (ScriptException e1) {
								// answer stays null when the expression can't be evaluated
							}
							if (botUtils.getBots().size() >= 6) {
								for (int i = 0; i < RenroVia.getRandomNumberInRange(3, 6); i++) {
									Bot tempBot = botUtils.getRandomBot();
									while (tempBotNames.contains(tempBot.getName())) {
										tempBot = botUtils.getRandomBot();
									}
									tempBot.answerCalculation(s.substring(15, s.length()), answer, p.getName());
									tempBotNames.add(tempBot.getName());			
								}
							} else if (botUtils.getBots().size() == 5) {
								for (int i = 0; i < RenroVia.getRandomNumberInRange(3, 5); i++) {
									Bot tempBot = botUtils.getRandomBot();
									while (tempBotNames.contains(tempBot.getName())) {
										tempBot = botUtils.getRandomBot();
									}
									tempBot.answerCalculation(s.substring(15, s.length()), answer, p.getName());
									tempBotNames.add(tempBot.getName());			
								}
							} else if (botUtils.getBots().size() == 4) {
								for (int i = 0; i < RenroVia.getRandomNumberInRange(3, 4); i++) {
									Bot tempBot = botUtils.getRandomBot();
									while (tempBotNames.contains(tempBot.getName())) {
										tempBot = botUtils.getRandomBot();
									}
									tempBot.answerCalculation(s.substring(15, s.length()), answer, p.getName());
									tempBotNames.add(tempBot.getName());			
								} 
							} else if (botUtils.getBots().size() == 3) {
								for (int i = 0; i < 3; i++) {
									Bot tempBot = botUtils.getRandomBot();
									while (tempBotNames.contains(tempBot.getName())) {
										tempBot = botUtils.getRandomBot();
									}
									tempBot.answerCalculation(s.substring(15, s.length()), answer, p.getName());
									tempBotNames.add(tempBot.getName());	
								}
							} else if (botUtils.getBots().size() == 2) {
								for (int i = 0; i < 2; i++) {
									Bot tempBot = botUtils.getRandomBot();
									while (tempBotNames.contains(tempBot.getName())) {
										tempBot = botUtils.getRandomBot();
									}
									tempBot.answerCalculation(s.substring(15, s.length()), answer, p.getName());	
									tempBotNames.add(tempBot.getName());			
								}
							} else {
								final Bot bot = botUtils.getBots().get(0);
								bot.answerCalculation(s.substring(15, s.length()), answer, p.getName());
							}
							return;
						}
						// This group form also accepts "whats" without the apostrophe, which the
						// earlier colour checks do not.
						if (((w1.equals("what's") || w1.equals("whats")) && w2.equals("your") && (w3.equals("favorite") || w3.equals("favourite")) && (w4.equals("color") || w4.equals("colour"))) || (w1.equals("what") && w2.equals("is") && w3.equals("your") && (w4.equals("favorite") || w4.equals("favourite")) && (w5.equals("color") || w5.equals("colour")))) {
							if (botUtils.getBots().size() >= 6) {
								for (int i = 0; i < RenroVia.getRandomNumberInRange(3, 6); i++) {
									Bot tempBot = botUtils.getRandomBot();
									while (tempBotNames.contains(tempBot.getName())) {
										tempBot = botUtils.getRandomBot();
									}
									tempBot.answerFavoriteColor(p.getName());
									tempBotNames.add(tempBot.getName());		
								}
							} else if (botUtils.getBots().size() == 5) {
								for (int i = 0; i < RenroVia.getRandomNumberInRange(3, 5); i++) {
									Bot tempBot = botUtils.getRandomBot();
									while (tempBotNames.contains(tempBot.getName())) {
										tempBot = botUtils.getRandomBot();
									}
									tempBot.answerFavoriteColor(p.getName());	
									tempBotNames.add(tempBot.getName());			
								}
							} else if (botUtils.getBots().size() == 4) {
								for (int i = 0; i < RenroVia.getRandomNumberInRange(3, 4); i++) {
									Bot tempBot = botUtils.getRandomBot();
									while (tempBotNames.contains(tempBot.getName())) {
										tempBot = botUtils.getRandomBot();
									}
									tempBot.answerFavoriteColor(p.getName());	
									tempBotNames.add(tempBot.getName());			
								}
							} else if (botUtils.getBots().size() == 3) {
								for (int i = 0; i < 3; i++) {
									Bot tempBot = botUtils.getRandomBot();
									while (tempBotNames.contains(tempBot.getName())) {
										tempBot = botUtils.getRandomBot();
									}
									tempBot.answerFavoriteColor(p.getName());	
									tempBotNames.add(tempBot.getName());			
								} 
							} else if (botUtils.getBots().size() == 2) {
								for (int i = 0; i < 2; i++) {
									Bot tempBot = botUtils.getRandomBot();
									while (tempBotNames.contains(tempBot.getName())) {
										tempBot = botUtils.getRandomBot();
									}
									tempBot.answerFavoriteColor(p.getName());	
									tempBotNames.add(tempBot.getName());			
								}
							} else {
								final Bot bot = botUtils.getBots().get(0);
								bot.answerFavoriteColor(p.getName());
							}
							return;
						}
						if (w1.equals("are") && w2.equals("you") && w3.equals("a") && (w4.equals("boy") || w4.equals("male")) && w5.equals("or") && w6.equals("a") && (w7.equals("girl") || w7.equals("female"))) {
							if (botUtils.getBots().size() >= 6) {
								for (int i = 0; i < RenroVia.getRandomNumberInRange(3, 6); i++) {
									Bot tempBot = botUtils.getRandomBot();
									while (tempBotNames.contains(tempBot.getName())) {
										tempBot = botUtils.getRandomBot();
									}
									tempBot.answerAreYouBoyOrGirl(p.getName());
									tempBotNames.add(tempBot.getName());			
								}
							} else if (botUtils.getBots().size() == 5) {
								for (int i = 0; i < RenroVia.getRandomNumberInRange(3, 5); i++) {
									Bot tempBot = botUtils.getRandomBot();
									while (tempBotNames.contains(tempBot.getName())) {
										tempBot = botUtils.getRandomBot();
									}
									tempBot.answerAreYouBoyOrGirl(p.getName());	
									tempBotNames.add(tempBot.getName());			
								}
							} else if (botUtils.getBots().size() == 4) {
								for (int i = 0; i < RenroVia.getRandomNumberInRange(3, 4); i++) {
									Bot tempBot = botUtils.getRandomBot();
									while (tempBotNames.contains(tempBot.getName())) {
										tempBot = botUtils.getRandomBot();
									}
									tempBot.answerAreYouBoyOrGirl(p.getName());	
									tempBotNames.add(tempBot.getName());			
								}
							} else if (botUtils.getBots().size() == 3) {
								for (int i = 0; i < 3; i++) {
									Bot tempBot = botUtils.getRandomBot();
									while (tempBotNames.contains(tempBot.getName())) {
										tempBot = botUtils.getRandomBot();
									}
									tempBot.answerAreYouBoyOrGirl(p.getName());	
									tempBotNames.add(tempBot.getName());			
								} 
							} else if (botUtils.getBots().size() == 2) {
								for (int i = 0; i < 2; i++) {
									Bot tempBot = botUtils.getRandomBot();
									while (tempBotNames.contains(tempBot.getName())) {
										tempBot = botUtils.getRandomBot();
									}
									tempBot.answerAreYouBoyOrGirl(p.getName());	
									tempBotNames.add(tempBot.getName());			
								}
							} else {
								final Bot bot = botUtils.getBots().get(0);
								bot.answerAreYouBoyOrGirl(p.getName());
							}
							return;
						}
						// Any other "guys" message gets answerWhat replies from several bots,
						// scaled by the bot count like the questions above.
						if (botUtils.getBots().size() >= 6) {
							for (int i = 0; i < RenroVia.getRandomNumberInRange(3, 6); i++) {
								Bot tempBot = botUtils.getRandomBot();
								while (tempBotNames.contains(tempBot.getName())) {
									tempBot = botUtils.getRandomBot();
								}
								tempBot.answerWhat(p);
								tempBotNames.add(tempBot.getName());		
							}
						} else if (botUtils.getBots().size() == 5) {
							for (int i = 0; i < RenroVia.getRandomNumberInRange(3, 5); i++) {
								Bot tempBot = botUtils.getRandomBot();
								while (tempBotNames.contains(tempBot.getName())) {
									tempBot = botUtils.getRandomBot();
								}
								tempBot.answerWhat(p);	
								tempBotNames.add(tempBot.getName());			
							}
						} else if (botUtils.getBots().size() == 4) {
							for (int i = 0; i < RenroVia.getRandomNumberInRange(3, 4); i++) {
								Bot tempBot = botUtils.getRandomBot();
								while (tempBotNames.contains(tempBot.getName())) {
									tempBot = botUtils.getRandomBot();
								}
								tempBot.answerWhat(p);	
								tempBotNames.add(tempBot.getName());			
							}
						} else if (botUtils.getBots().size() == 3) {
							for (int i = 0; i < 3; i++) {
								Bot tempBot = botUtils.getRandomBot();
								while (tempBotNames.contains(tempBot.getName())) {
									tempBot = botUtils.getRandomBot();
								}
								tempBot.answerWhat(p);	
								tempBotNames.add(tempBot.getName());			
							} 
						} else if (botUtils.getBots().size() == 2) {
							for (int i = 0; i < 2; i++) {
								Bot tempBot = botUtils.getRandomBot();
								while (tempBotNames.contains(tempBot.getName())) {
									tempBot = botUtils.getRandomBot();
								}
								tempBot.answerWhat(p);
								tempBotNames.add(tempBot.getName());			
							}
						} else {
							final Bot bot = botUtils.getBots().get(0);
							bot.answerWhat(p);
						}
						return;
					}
					// A message opening with "fake" always ends here: with bot or player as the
					// next word the bots reply, otherwise the method returns silently and no later
					// check sees it.
					if (w.equals("fake")) {
						if (w1.equals("bot") || w1.equals("bots") || w1.equals("player") || w1.equals("players")) {
							if (botUtils.getBots().size() >= 3) {
								for (int i = 0; i < RenroVia.getRandomNumberInRange(1, 3); i++) {
									Bot tempBot = botUtils.getRandomBot();
									while (tempBotNames.contains(tempBot.getName())) {
										tempBot = botUtils.getRandomBot();
									}
									tempBot.answerFakePlayers();	
									tempBotNames.add(tempBot.getName());			
								}
							} else if (botUtils.getBots().size() == 2) {
								for (int i = 0; i < RenroVia.getRandomNumberInRange(1, 2); i++) {
									Bot tempBot = botUtils.getRandomBot();
									while (tempBotNames.contains(tempBot.getName())) {
										tempBot = botUtils.getRandomBot();
									}
									tempBot.answerFakePlayers();
									tempBotNames.add(tempBot.getName());						
								}
							} else {
								final Bot bot = botUtils.getBots().get(0);
								bot.answerFakePlayers();
							}
							return;
						} else {
							return;
						}
					}
					// The bot name comes last here, as in "are you stupid bob", unlike the
					// name-first form handled earlier.
					if (w.equals("are") && w1.equals("you") && (w2.equals("stupid") || w2.equals("idiot") || w2.equals("dumb")) && botUtils.getBotByName(w3) != null) {
						final Bot bot = botUtils.getBotByName(w3);
						bot.answerAreYouStupid();
						return;
					}
					// Without "guys" at the end, one to three distinct bots reply; the ending
					// "guys" is left to the next check.
					if (w.equals("are") && w1.equals("you") && (w2.equals("stupid") || w2.equals("idiot") || w2.equals("dumb")) && !w3.equals("guys")) {
						if (botUtils.getBots().size() >= 3) {
							for (int i = 0; i < RenroVia.getRandomNumberInRange(1, 3); i++) {
								Bot tempBot = botUtils.getRandomBot();
								while (tempBotNames.contains(tempBot.getName())) {
									tempBot = botUtils.getRandomBot();
								}
								tempBot.answerAreYouStupid();
								tempBotNames.add(tempBot.getName());				
							}
						} else if (botUtils.getBots().size() == 2) {
							for (int i = 0; i < RenroVia.getRandomNumberInRange(1, 2); i++) {
								Bot tempBot = botUtils.getRandomBot();
								while (tempBotNames.contains(tempBot.getName())) {
									tempBot = botUtils.getRandomBot();
								}
								tempBot.answerAreYouStupid();	
								tempBotNames.add(tempBot.getName());					
							}
						} else {
							final Bot bot = botUtils.getBots().get(0);
							bot.answerAreYouStupid();
						}
						return;
					}
					// Addressing the group picks bots by random index, so one bot may reply more
					// than once.
					if (w.equals("are") && w1.equals("you") && (w2.equals("stupid") || w2.equals("idiot") || w2.equals("dumb")) && w3.equals("guys")) {
						for (int i = 0; i < RenroVia.getRandomNumberInRange(3, 6); i++) {
							botUtils.getBots().get(RenroVia.random.nextInt(botUtils.getBots().size())).answerAreYouStupid();
						}
						return;
					}
					// Replies here are picked by random index, like the "are you stupid guys" form
					// just above.
					if (w.equals("guys") && w1.equals("are") && w2.equals("you") && (w3.equals("stupid") || w3.equals("idiot") || w3.equals("dumb"))) {
						for (int i = 0; i < RenroVia.getRandomNumberInRange(3, 6); i++) {
							botUtils.getBots().get(RenroVia.random.nextInt(botUtils.getBots().size())).answerAreYouStupid();
						}
						return;
					}
					// The third alternative looks only at w3 and w4. For example, "hey who's our
					// server owner" matches through "server" followed by "owner", whatever the
					// first three words are.
					if ((w.equals("who") && w1.equals("is") && (w2.equals("owner") || w2.equals("founder") || w2.equals("admin"))) || (w.equals("who") && w1.equals("is") && w2.equals("the") && (w3.equals("owner") || w3.equals("founder") || w3.equals("admin"))) || (w3.equals("server") && (w4.equals("owner") || w4.equals("founder") || w4.equals("admin")))) {
						if (botUtils.getBots().size() >= 3) {
							for (int i = 0; i < RenroVia.getRandomNumberInRange(1, 3); i++) {
								Bot tempBot = botUtils.getRandomBot();
								while (tempBotNames.contains(tempBot.getName())) {
									tempBot = botUtils.getRandomBot();
								}
								tempBot.answerWhoIsTheFounder(p.getName());	
								tempBotNames.add(tempBot.getName());			
							}
						} else if (botUtils.getBots().size() == 2) {
							for (int i = 0; i < RenroVia.getRandomNumberInRange(1, 2); i++) {
								Bot tempBot = botUtils.getRandomBot();
								while (tempBotNames.contains(tempBot.getName())) {
									tempBot = botUtils.getRandomBot();
								}
								tempBot.answerWhoIsTheFounder(p.getName());	
								tempBotNames.add(tempBot.getName());					
							}
						} else {
							final Bot bot = botUtils.getBots().get(0);
							bot.answerWhoIsTheFounder(p.getName());
						}
						return;
					}
					// These compliment forms need a bot name at the end; without one, no check
					// below matches and the bots stay silent.
					if (w.equals("you") && w1.equals("are") && w2.equals("very") && w3.equals("smart")&&botUtils.getBotByName(w4) !=null) {
						final Bot bot = botUtils.getBotByName(w4);
						bot.thankPlayer(p.getName());
						return;
					}
					if (w.equals("you") && w1.equals("are") && w2.equals("smart") && botUtils.getBotByName(w3) !=null) {
						final Bot bot = botUtils.getBotByName(w3);
						bot.thankPlayer(p.getName());
						return;
					}
					if (w.equals("you're") && w1.equals("very") && w2.equals("smart") && botUtils.getBotByName(w3) !=null) {
						final Bot bot = botUtils.getBotByName(w3);
						bot.thankPlayer(p.getName());
						return;
					}
					if (w.equals("you're") && w1.equals("smart") && botUtils.getBotByName(w2) !=null) {
						final Bot bot = botUtils.getBotByName(w2);
						bot.thankPlayer(p.getName());
						return;
					}
					// The question's answer depends on the eighth word: a bot name, "guys", or
					// anything else, including nothing.
					if (w.equals("are") && w1.equals("you") && w2.equals("a") && (w3.equals("boy") || w3.equals("male")) && w4.equals("or") && w5.equals("a") && (w6.equals("girl") || w6.equals("female"))) {
						if (botUtils.getBotByName(w7) != null) {
							final Bot bot = botUtils.getBotByName(w7);
							bot.answerAreYouBoyOrGirl(p.getName());
							return;
						}
						// "guys" scales the reply count with the bot count, the same as the other
						// group questions.
						if (w7.equals("guys")) {
							if (botUtils.getBots().size() >= 6) {
								for (int i = 0; i < RenroVia.getRandomNumberInRange(3, 6); i++) {
									Bot tempBot = botUtils.getRandomBot();
									while (tempBotNames.contains(tempBot.getName())) {
										tempBot = botUtils.getRandomBot();
									}
									tempBot.answerAreYouBoyOrGirl(p.getName());	
									tempBotNames.add(tempBot.getName());			
								}
							} else if (botUtils.getBots().size() == 5) {
								for (int i = 0; i < RenroVia.getRandomNumberInRange(3, 5); i++) {
									Bot tempBot = botUtils.getRandomBot();
									while (tempBotNames.contains(tempBot.getName())) {
										tempBot = botUtils.getRandomBot();
									}
									tempBot.answerAreYouBoyOrGirl(p.getName());	
									tempBotNames.add(tempBot.getName());			
								}
							} else if (botUtils.getBots().size() == 4) {
								for (int i = 0; i < RenroVia.getRandomNumberInRange(3, 4); i++) {
									Bot tempBot = botUtils.getRandomBot();
									while (tempBotNames.contains(tempBot.getName())) {
										tempBot = botUtils.getRandomBot();
									}
									tempBot.answerAreYouBoyOrGirl(p.getName());	
									tempBotNames.add(tempBot.getName());			
								}
							} else if (botUtils.getBots().size() == 3) {
								for (int i = 0; i < 3; i++) {
									Bot tempBot = botUtils.getRandomBot();
									while (tempBotNames.contains(tempBot.getName())) {
										tempBot = botUtils.getRandomBot();
									}
									tempBot.answerAreYouBoyOrGirl(p.getName());	
									tempBotNames.add(tempBot.getName());			
								}
							} else if (botUtils.getBots().size() == 2) {
								for (int i = 0; i < 2; i++) {
									Bot tempBot = botUtils.getRandomBot();
									while (tempBotNames.contains(tempBot.getName())) {
										tempBot = botUtils.getRandomBot();
									}
									tempBot.answerAreYouBoyOrGirl(p.getName());	
									tempBotNames.add(tempBot.getName());			
								}
							} else {
								final Bot bot = botUtils.getBots().get(0);
								bot.answerAreYouBoyOrGirl(p.getName());
							}
							return;
						} else {
							// Without an addressee, one to three distinct bots answer. A message
							// that reaches the end of the chain without matching any check gets no
							// reply.
							if (botUtils.getBots().size() >= 3) {
								for (int i = 0; i < RenroVia.getRandomNumberInRange(1, 3); i++) {
									Bot tempBot = botUtils.getRandomBot();
									while (tempBotNames.contains(tempBot.getName())) {
										tempBot = botUtils.getRandomBot();
									}
									tempBot.answerAreYouBoyOrGirl(p.getName());
									tempBotNames.add(tempBot.getName());				
								}
							} else if (botUtils.getBots().size() == 2) {
								for (int i = 0; i < RenroVia.getRandomNumberInRange(1, 2); i++) {
									Bot tempBot = botUtils.getRandomBot();
									while (tempBotNames.contains(tempBot.getName())) {
										tempBot = botUtils.getRandomBot();
									}
									tempBot.answerAreYouBoyOrGirl(p.getName());	
									tempBotNames.add(tempBot.getName());					
								}
							} else {
								final Bot bot = botUtils.getBots().get(0);
								bot.answerAreYouBoyOrGirl(p.getName());
							}
							return;
						}
					}
				}
			}
		}	
	}	
}
