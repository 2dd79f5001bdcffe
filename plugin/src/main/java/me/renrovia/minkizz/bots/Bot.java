/*
 * Models one chat bot and turns prompts into delayed chat lines. Most reply methods check the
 * personality and pick a canned line with RenroVia.random; answer() takes its line from a config
 * list instead. The line is then scheduled through the Bukkit scheduler with a delay that grows
 * with typingSpeed and line length, so longer lines and slower bots arrive later. The scheduled
 * task calls sendBotMessageToPlayers, which fills %random_int%, formats the line with
 * BotUtils.getChatFormat, sends it to online players outside excluded worlds, and logs it when
 * console logging is on. Shared state lives in RenroVia statics: instance for config and
 * scheduling, random for draws, and botUtils for generation and the bot list.
 */
package me.renrovia.minkizz.bots;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.renrovia.minkizz.RenroVia;
import me.renrovia.minkizz.listeners.MainListeners;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * Attributes are set at construction from botUtils and config and later change only through the
 * setters. Personality strings are compared case-sensitively against SILENT, POLITE,
 * KING_OF_COMMUNITY, IDIOT, GAMER, RAGEQUITTER and MEDIUM_YOUTUBER, so "silent" is not treated as
 * SILENT.
 */
public class Bot {
	
	/**
	 * Display name; also the key answerWhat and answerCalculation use to keep this bot from
	 * drawing itself as %random_bot%, and the argument passed to RenroVia.getDeathMessageFormat.
	 */
	private String name;
	/**
	 * Selects each method's line set; SILENT mutes every method that tests it, but say and die do
	 * not test it.
	 */
	private String personality;
	/**
	 * Delay factor in server ticks per 24 characters typed, so larger values mean slower replies.
	 * The constructors draw it between ai.min-typing-speed and ai.max-typing-speed via
	 * RenroVia.getRandomNumberInRange.
	 */
	private long typingSpeed;
	/**
	 * Random identity from botUtils.generateUUID unless replaced through setUUID.
	 */
	private UUID uuid;
	
	/**
	 * Read from the static RenroVia.botUtils each time a Bot is built, before any constructor body
	 * runs. That static must be set before the first Bot is created, because every constructor
	 * below calls it.
	 */
	private BotUtils botUtils = RenroVia.botUtils;
	
	/**
	 * Empty only until a constructor fills it from botUtils.generateColor; answerFavoriteColor
	 * inserts it verbatim into the reply.
	 */
	private String favoriteColor = "";
	/**
	 * Matched only against the exact string "boy" in answerAreYouBoyOrGirl; every other value,
	 * including the empty default, gets the girl lines.
	 */
	private String gender = "";
	/**
	 * Filled by botUtils.generateAge; within this class it is read only through getAge.
	 */
	private int age;
	
	/**
	 * Fully random bot: name, personality, speed, UUID, colour, gender and age all come from botUtils.
	 */
	public Bot() {
		this.name = botUtils.generateName();
		this.personality = botUtils.generatePersonality();
		// The bounds are read from config on each construction, so a config reload changes the
		// speed range only for bots created afterwards.
		this.typingSpeed = RenroVia.getRandomNumberInRange(RenroVia.instance.getConfig().getInt("ai.min-typing-speed"), RenroVia.instance.getConfig().getInt("ai.max-typing-speed"));
		this.uuid = botUtils.generateUUID();
		this.favoriteColor = botUtils.generateColor();
		this.gender = botUtils.generateGender();
		this.age = this.botUtils.generateAge();
	}
	
	/**
	 * Keeps the given name and randomises everything else the same way the no-argument constructor
	 * does.
	 */
	public Bot(final String name) {
		this.name = name;
		this.personality = botUtils.generatePersonality();
		this.typingSpeed = RenroVia.getRandomNumberInRange(RenroVia.instance.getConfig().getInt("ai.min-typing-speed"), RenroVia.instance.getConfig().getInt("ai.max-typing-speed"));
		this.uuid = botUtils.generateUUID();
		this.favoriteColor = botUtils.generateColor();
		this.gender = botUtils.generateGender();
		this.age = this.botUtils.generateAge();
	}
	
	/**
	 * The personality must be one of the exact strings the reply methods test for, or those
	 * methods find no matching line set.
	 */
	public Bot(final String name, final String personality) {
		this.name = name;
		this.personality = personality;
		this.typingSpeed = RenroVia.getRandomNumberInRange(RenroVia.instance.getConfig().getInt("ai.min-typing-speed"), RenroVia.instance.getConfig().getInt("ai.max-typing-speed"));
		this.uuid = botUtils.generateUUID();
		this.favoriteColor = botUtils.generateColor();
		this.gender = botUtils.generateGender();
		this.age = this.botUtils.generateAge();
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(final String name) {
		this.name = name;
	}
	
	public String getPersonality() {
		return personality;
	}

	/**
	 * Takes effect at the next reply; lines already scheduled keep the text chosen when they were
	 * scheduled.
	 */
	public void setPersonality(final String personality) {
		this.personality = personality;
	}
	
	public UUID getUUID() {
		return uuid;
	}
	
	public void setUUID(final UUID uuid) {
		this.uuid = uuid;
	}
	
	public long getTypingSpeed() {
		return typingSpeed;
	}

	/**
	 * Only later delays change, because each method reads typingSpeed when it schedules the task,
	 * not when the task runs.
	 */
	public void setTypingSpeed(final long typingSpeed) {
		this.typingSpeed = typingSpeed;
	}
	
	public String getFavoriteColor() {
		return favoriteColor;
	}

	public void setFavoriteColor(final String color) {
		this.favoriteColor = color;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(final String gender) {
		this.gender = gender;
	}

	public int getAge() {
		return age;
	}

	public void setAge(final int age) {
		this.age = age;
	}

	/**
	 * Gets a free-form line from botUtils.generateDiscussion and posts it after the standard
	 * delay: typingSpeed × length / 24 in long integer arithmetic, plus 14 ticks. Example: speed
	 * 48 and a 30-character line give 1440 / 24 = 60, so 74 ticks.
	 */
	public void discuss() {
		if(!personality.equals("SILENT")) {
			final String msg = botUtils.generateDiscussion(this);
			
			Bukkit.getScheduler().runTaskLater(RenroVia.instance, new Runnable() {
				
				@Override
				public void run() {
					sendBotMessageToPlayers(msg, false);
				}
			}, (int) (typingSpeed*msg.length()/24) + 14);
		}
	}
	
	/**
	 * Replies to a claim that the bots are fake with one of two lines per personality; nextInt(2)
	 * yields 0 or 1, so both branches are reachable for every listed personality.
	 */
	public void answerFakePlayers() {
		if(!personality.equals("SILENT")) {
			String msg = "";
			final int i = RenroVia.random.nextInt(2);
			
			if(personality.equals("POLITE")) {
				if(i == 0) {
					msg = "What let you think that we are fake players?";
				} else if(i == 1) {
					msg = "We can talk, move, we have a Mojang account, I don't understand why we are called \"fake players\".";
				}
			} else if(personality.equals("KING_OF_COMMUNITY")) {
				if(i == 0) {
					msg = "Lol we're real players.";
				} else if(i == 1) {
					msg = "We're real players and you are fake!";
				}
			} else if(personality.equals("IDIOT")) {
				if(i == 0) {
					msg = "No there are no superstars in this server.";
				} else if(i == 1) {
					msg = "There are no real players on this server.";
				}
			} else if(personality.equals("GAMER")) {
				if(i == 0) {
					msg = "Sure there are real players!";
				} else if(i == 1) {
					msg = "... Are you serious ?";
				}
			} else if(personality.equals("RAGEQUITTER")) {
				if(i == 0) {
					msg = "Idiot YES I'm real !";
				} else if(i == 1) {
					msg = "I'm real and you're hacker!";
				}
			} else if(personality.equals("MEDIUM_YOUTUBER")) {
				if(i == 0) {
					msg = "We are all real players.";
				} else if(i == 1) {
					msg = "We are smart enough to talk, so yes!";
				}
			}
			
			// Copied into a final local because the anonymous Runnable can only capture
			// effectively final variables, and msg is reassigned above.
			final String s = msg;
			
			Bukkit.getScheduler().runTaskLater(RenroVia.instance, new Runnable() {
				@Override
				public void run() {
					sendBotMessageToPlayers(s, false);
				}
			}, (int) (typingSpeed*msg.length()/24) + 14);
		}
	}
	
	/**
	 * botName is placed into the reply as the person addressed, and favoriteColor is inserted as
	 * generated. Example: POLITE with draw 1, botName Nico and colour blue gives "Nico, my
	 * favorite color is blue!".
	 */
	public void answerFavoriteColor(final String botName) {
		if(!personality.equals("SILENT")) {
			String msg = "";
			final int i = RenroVia.random.nextInt(2);
			
			if(personality.equals("POLITE")) {
				if(i == 0) {
					msg = "My favorite color is " + favoriteColor +".";
				} else if(i == 1) {
					msg = botName + ", my favorite color is " + favoriteColor + "!";
				}
			} else if(personality.equals("KING_OF_COMMUNITY")) {
				if(i == 0) {
					msg = botName + " it's " + favoriteColor + ".";
				} else if(i == 1) {
					msg = favoriteColor + ".";
				}
			} else if(personality.equals("IDIOT")) {
				if(i == 0) {
					msg = "It is " + favoriteColor + " " + botName + ".";
				} else if(i == 1) {
					msg = botName + " it is " + favoriteColor + ".";
				}
			} else if(personality.equals("GAMER")) {
				if(i == 0) {
					msg = botName + " my favorite color is " + favoriteColor + ".";
				} else if(i == 1) {
					msg = "My favorite color is " + favoriteColor + " " + botName + ".";
				}
			} else if(personality.equals("RAGEQUITTER")) {
				if(i == 0) {
					msg = "It's " + favoriteColor + "!!!";
				} else if(i == 1) {
					msg = favoriteColor + "!!";
				}
			} else if(personality.equals("MEDIUM_YOUTUBER")) {
				if(i == 0) {
					msg = "Oh, my favorite color is " + favoriteColor + ".";
				} else if(i == 1){
					msg = "Oh " + botName + ", my favorite color is " + favoriteColor + ".";
				}
			}
			
			final String s = msg;
			
			Bukkit.getScheduler().runTaskLater(RenroVia.instance, new Runnable() {
				@Override
				public void run() {
					sendBotMessageToPlayers(s, false);
				}
			}, (int) (typingSpeed*msg.length()/24) + 14);
			
		}
	}
	
	/**
	 * Runs inside the scheduled task on the server thread. %random_int% is replaced using a single
	 * draw of RenroVia.getRandomNumberInRange(1, 7), so every occurrence in one message gets the
	 * same number. Only answer() passes a config value for bungeeCord; every other caller passes
	 * false.
	 */
	private void sendBotMessageToPlayers(String msg, boolean bungeeCord) {
		msg = msg.replaceAll("%random_int%", "" + RenroVia.getRandomNumberInRange(1, 7));
		
		if(bungeeCord) {
			// The chat format is built once and reused as one component for every proxy player.
			final TextComponent textComponent = new TextComponent(BotUtils.getChatFormat(this, msg));
			
			//Send the message to all BungeeCord connected players if BungeeCord is enabled
			for(final ProxiedPlayer player : ProxyServer.getInstance().getPlayers()) {
				if(!MainListeners.isInExcludedWorld((Player) player)) {
					player.sendMessage(ChatMessageType.CHAT, textComponent);
				}
			}
		} else if(!Bukkit.getOnlinePlayers().isEmpty()) {
			for(final Player player : Bukkit.getOnlinePlayers()) {
				if(!MainListeners.isInExcludedWorld(player)) {
					player.sendMessage(BotUtils.getChatFormat(this, msg));
				}
			}
		}
		
		// Colour codes are stripped so the console gets plain text; this runs whichever branch was
		// taken, even when nobody received the line.
		if(RenroVia.getLogToConsole()) {
			System.out.println(ChatColor.stripColor(BotUtils.getChatFormat(this, msg)));
		}
	}
	
	/**
	 * Broadcasts the death line to every online player at once, with no delay, no excluded-world
	 * filter and no SILENT check, unlike the chat replies.
	 */
	public void die() {
		final String deathFormat = RenroVia.getDeathMessageFormat(name);
		// getDeathMessageFormat gives null when only one bot exists: then nothing is sent.
		if(deathFormat == null) {
			return;
		}
		
		if(!Bukkit.getOnlinePlayers().isEmpty()) {
			for(final Player player : Bukkit.getOnlinePlayers()) {
				player.sendMessage(deathFormat);
			}
		}
		
		if(RenroVia.getLogToConsole()) {
			System.out.println(ChatColor.stripColor(deathFormat));
		}
	}
	
	/**
	 * Sends arbitrary text regardless of personality, after this bot's delay plus the caller's.
	 * The parameter typingSpeed shadows the field, so this.typingSpeed is the bot's own speed. In
	 * the second term the cast happens before the division. Example: own speed 24, parameter 48,
	 * 12 characters give 12 + 14 + 576 / 24 = 24, so 50 ticks in total.
	 */
	public void say(final String msg, final long typingSpeed) {
		Bukkit.getScheduler().runTaskLater(RenroVia.instance, new Runnable() {
			@Override
			public void run() {
				sendBotMessageToPlayers(msg, false);
			}
		}, (int) (this.typingSpeed*msg.length()/24) + 14 + (int) (typingSpeed*msg.length())/24);
	}
	
	/**
	 * Falls back to "Unknown" when general.server-owner is absent. Because answerWhoIsTheFounder
	 * tests for that exact string, an owner configured literally as Unknown is treated as unset.
	 */
	public String getServerFounder() {
		String sf = RenroVia.instance.getConfig().getString("general.server-owner");
		if(sf == null) {
			sf = "Unknown";
		}
		
		return sf;
	}
	
	/**
	 * Thanks playerName with one of two lines per personality; several lines leave the name out.
	 */
	public void thankPlayer(final String playerName) {
		if(!personality.equals("SILENT")) {
			String msg = "";
			final int i = RenroVia.random.nextInt(2);
			
			if(personality.equals("POLITE")) {
				if(i == 0) {
					msg = "Thank you very much, " + playerName + ".";
				} else if(i == 1) {
					msg = "Thanks a lot, " + playerName + "!";
				}
			} else if(personality.equals("KING_OF_COMMUNITY")) {
				if(i == 0) {
					msg = "Thanks " + playerName + "!";
				} else if(i == 1) {
					msg = "Thanks.";
				}
			} else if(personality.equals("IDIOT")) {
				if(i == 0) {
					msg = "Thank you.";
				} else if(i == 1) {
					msg = "Thanks.";
				}
			} else if(personality.equals("GAMER")) {
				if(i == 0) {
					msg = "Thank you " + playerName + ".";
				} else if(i == 1) {
					msg = "Thanks !";
				}
			} else if(personality.equals("RAGEQUITTER")) {
				if(i == 0) {
					msg = "Thank you a lot you're the best!!!";
				} else if(i == 1) {
					msg = "Thank you very much you're the best " + playerName + "!!";
				}
			} else if(personality.equals("MEDIUM_YOUTUBER")) {
				if(i == 0) {
					msg = "Thank you...";
				} else if(i == 1){
					msg = "Thanks, " + playerName + ".";
				}
			}
			
			final String s = msg;
			
			Bukkit.getScheduler().runTaskLater(RenroVia.instance, new Runnable() {
				@Override
				public void run() {
					sendBotMessageToPlayers(s, false);
				}
			}, (int) (typingSpeed*msg.length()/24) + 14);
		}
	}
	
	/**
	 * Chooses between two line sets, one for an unknown founder and one that can name sf. Only
	 * POLITE and GAMER's first draw actually state sf. IDIOT names a bot from
	 * botUtils.getRandomBot() in both sets. KING_OF_COMMUNITY, RAGEQUITTER and MEDIUM_YOUTUBER say
	 * the same lines either way.
	 */
	public void answerWhoIsTheFounder(final String playerName) {
		final String sf = getServerFounder();
		
		if(sf.equals("Unknown")) {
			if(!personality.equals("SILENT")) {
				String msg = "";
				final int i = RenroVia.random.nextInt(2);
				
				if(personality.equals("POLITE")) {
					if(i == 0) {
						msg = playerName + ", we don't know the server founder, sorry.";
					} else if(i == 1) {
						msg = "I think that I don't know the server owner.";
					}
				} else if(personality.equals("KING_OF_COMMUNITY")) {
					if(i == 0) {
						msg = "I don't know and I don't care anyways.";
					} else if(i == 1) {
						msg = "Go ask someone else.";
					}
				} else if(personality.equals("IDIOT")) {
					if(i == 0) {
						msg = "The server owner is " + botUtils.getRandomBot().getName() + ".";
					} else if(i == 1) {
						msg = "Server founder is " + botUtils.getRandomBot().getName() + ", he have a legendary sword!";
					}
				} else if(personality.equals("GAMER")) {
					if(i == 0) {
						msg = "Hmm... I don't know.";
					} else if(i == 1) {
						msg = "Hmm... I don't remember, sorry.";
					}
				} else if(personality.equals("RAGEQUITTER")) {
					if(i == 0) {
						msg = "I don't care!!";
					} else if(i == 1) {
						msg = "Don't annoy me!!!";
					}
				} else if(personality.equals("MEDIUM_YOUTUBER")) {
					if(i == 0) {
						msg = "The server founder is me ;)";
					} else if(i == 1) {
						msg = "I created this server!";
					}
				}
				
				final String s = msg;
				
				Bukkit.getScheduler().runTaskLater(RenroVia.instance, new Runnable() {
					@Override
					public void run() {
						sendBotMessageToPlayers(s, false);
					}
				}, (int) (typingSpeed*msg.length()/24) + 14);
			}
		} else {
		if(!personality.equals("SILENT")) {
			String msg = "";
			final int i = RenroVia.random.nextInt(2);
			
			if(personality.equals("POLITE")) {
				if(i == 0) {
					msg = playerName + ", the founder of this server is " + sf + ".";
				} else if(i == 1) {
					msg = "The server founder is " + sf + ".";
				}
			} else if(personality.equals("KING_OF_COMMUNITY")) {
				if(i == 0) {
					msg = "I don't know and I don't care anyways.";
				} else if(i == 1) {
					msg = "Go ask someone else.";
				}
			} else if(personality.equals("IDIOT")) {
				if(i == 0) {
					msg = "The server owner is " + botUtils.getRandomBot().getName() + ".";
				} else if(i == 1) {
					msg = "Server founder is " + botUtils.getRandomBot().getName() + ", he have a legendary sword !";
				}
			} else if(personality.equals("GAMER")) {
				if(i == 0) {
					msg = "The server owner is " + sf + ", I think.";
				} else if(i == 1) {
					msg = "Hmm... I don't remember, sorry.";
				}
			} else if(personality.equals("RAGEQUITTER")) {
				if(i == 0) {
					msg = "I don't care!!";
				} else if(i == 1) {
					msg = "Don't annoy me!!!";
				}
			} else if(personality.equals("MEDIUM_YOUTUBER")) {
				if(i == 0) {
					msg = "The server founder is me ;)";
				} else if(i == 1) {
					msg = "I created this server!";
				}
			}
			
			final String s = msg;
			
			Bukkit.getScheduler().runTaskLater(RenroVia.instance, new Runnable() {
				@Override
				public void run() {
					sendBotMessageToPlayers(s, false);
				}
			}, (int) (typingSpeed*msg.length()/24) + 14);
		}
		}
	}
	
	/**
	 * Two fixed lines per personality, drawn with nextInt(2); none depends on the asker or on bot
	 * state.
	 */
	public void answerAreYouStupid() {
		if(!personality.equals("SILENT")) {
			String msg = "";
			final int i = RenroVia.random.nextInt(2);
			
			if(personality.equals("POLITE")) {
				if(i == 0) {
					msg = "Maybe... It's up to you to decide if I'm stupid or not!";
				} else if(i == 1) {
					msg = "I don't think so, but it's up to you to decide.";
				}
			} else if(personality.equals("KING_OF_COMMUNITY")) {
				if(i == 0) {
					msg = "I'm not stupid and you're stupid.";
				} else if(i == 1) {
					msg = "I'm not stupid.";
				}
			} else if(personality.equals("IDIOT")) {
				if(i == 0) {
					msg = "No I'm not stupid idiot.";
				} else if(i == 1) {
					msg = "You're dumb or what!! I'm not stupid!!!";
				}
			} else if(personality.equals("GAMER")) {
				if(i == 0) {
					msg = "No ! I'm not stupid!";
				} else if(i == 1) {
					msg = "You're stupid and not me!";
				}
			} else if(personality.equals("RAGEQUITTER")) {
				if(i == 0) {
					msg = "NOOO!!!! I'm NOT stupid!!!";
				} else if(i == 1) {
					msg = "I'm NOT stupid!!! Ok!!!";
				}
			} else if(personality.equals("MEDIUM_YOUTUBER")) {
				if(i == 0) {
					msg = "A lot of people say that I'm smart. It's because I'm smart ;)";
				} else if(i == 1){
					msg = "Everyone say I'm smart, so I'm smart.";
				}
			}
			
			final String s = msg;
			
			Bukkit.getScheduler().runTaskLater(RenroVia.instance, new Runnable() {
				@Override
				public void run() {
					sendBotMessageToPlayers(s, false);
				}
			}, (int) (typingSpeed*msg.length()/24) + 14);
		}
	}
	
	/**
	 * Two fixed lines per personality, drawn with nextInt(2); the text depends only on the
	 * personality and the draw.
	 */
	public void answerAreYouReal() {
		if(!personality.equals("SILENT")) {
			String msg = "";
			final int i = RenroVia.random.nextInt(2);
			
			if(personality.equals("POLITE")) {
				if(i == 0) {
					msg = "Sure I am real!";
				} else if(i == 1) {
					msg = "Why wouldn't I be real?";
				}
			} else if(personality.equals("KING_OF_COMMUNITY")) {
				if(i == 0) {
					msg = "Me?! Seriously?! I'm real!";
				} else if(i == 1) {
					msg = "What's this question?! Sure I'm real!";
				}
			} else if(personality.equals("IDIOT")) {
				if(i == 0) {
					msg = "Yes I'm really #real.";
				} else if(i == 1) {
					msg = "Yes I am real.";
				}
			} else if(personality.equals("GAMER")) {
				if(i == 0) {
					msg = "If I weren't real, I couldn't play Minecraft!";
				} else if(i == 1) {
					msg = "If I can understand your question, I'm real. So, I'm real.";
				}
			} else if(personality.equals("RAGEQUITTER")) {
				if(i == 0) {
					msg = "No!!! Because of you I lost my iron armor!!! And yes I'm real!";
				} else if(i == 1) {
					msg = "Oh no, because of you I lost my golden sword!!! And yes, I'm real, what a stupid question you ask!";
				}
			} else if(personality.equals("MEDIUM_YOUTUBER")) {
				if(i == 0) {
					msg = "Check my videos on YouTube, this will answer your question.";
				} else if(i == 1){
					msg = "Are you stupid or what? Check my videos!";
				}
			}
			
			final String s = msg;
			
			Bukkit.getScheduler().runTaskLater(RenroVia.instance, new Runnable() {
				@Override
				public void run() {
					sendBotMessageToPlayers(s, false);
				}
			}, (int) (typingSpeed*msg.length()/24) + 14);
		}
	}
	
	
	/**
	 * An answerType of "", "None" or "Nothing" (the last two in any case) means no reply, and so
	 * does a SILENT personality.
	 * Otherwise a line is picked at random from the config list
	 * bot-answers.personalities.<personality>.<answerType>.
	 */
	public void answer(final String answerType, final long typingSpeed) {
		if(!answerType.equals("") && !answerType.equalsIgnoreCase("None") && !answerType.equalsIgnoreCase("Nothing")) {
			if (this.personality.equals("SILENT")) {
				return;
			}
			// Bukkit config paths use '.' as the separator, so personality GAMER and answerType
			// greet read bot-answers.personalities.GAMER.greet; a dot inside answerType would
			// descend further into the tree.
			List<String> answers = RenroVia.instance.getConfig().getStringList("bot-answers.personalities." + personality + "." + answerType);
			
			// With no configured list, the answerType string itself becomes the only candidate, so
			// an answerType of "See you" is spoken verbatim.
			if(answers == null || answers.isEmpty()) {
				answers = new ArrayList<>();
				answers.add(answerType);
			}
			
			final String msg = answers.get(RenroVia.random.nextInt(answers.size()));
			
			// A list entry of none, nothing, "." or empty lets a config hold deliberate silences:
			// drawing that entry skips the reply.
			if(msg.equalsIgnoreCase("none") || msg.equalsIgnoreCase("nothing") || msg.equals(".") || msg.equals("")) {
				return;
			}
			// The base is 196 ticks rather than 14, and both speeds count: own speed 24, parameter
			// 24 and a 24-character line give 24 + 196 + 24 = 244 ticks.
			// general.bungeecord-enabled is read when the task runs, so a config change in between
			// still applies.
			Bukkit.getScheduler().runTaskLater(RenroVia.instance, new Runnable() {
				
				@Override
				public void run() {
					sendBotMessageToPlayers(msg, RenroVia.instance.getConfig().getBoolean("general.bungeecord-enabled"));
				}
			}, (int) (this.typingSpeed*msg.length()/24) + 196 + (int) (typingSpeed*msg.length()/24));
		}
	}
	
	/**
	 * The delay counts typingSpeed twice over a 28-tick base: speed 24 and a 12-character line
	 * give 12 + 28 + 12 = 52 ticks.
	 */
	public void answerAreYouBoyOrGirl(final String playerName) {
		if(!personality.equals("SILENT")) {
			String msg = "";
			final int i = RenroVia.random.nextInt(2);
			
			if(gender.equals("boy")) {
				if(personality.equals("POLITE")) {
					if(i == 0) {
						msg = "I am a boy, " + playerName + ".";
					} else if(i == 1) {
						msg = "I am a boy.";
					}
				} else if(personality.equals("KING_OF_COMMUNITY")) {
					if(i == 0) {
						msg = "I'm a boy !";
					} else if(i == 1) {
						msg = playerName + " i'm a boy.";
					}
				} else if(personality.equals("IDIOT")) {
					if(i == 0) {
						msg = "I am a boy " + playerName + ".";
					} else if(i == 1) {
						msg = "I am a boy.";
					}
				} else if(personality.equals("GAMER")) {
					if(i == 0) {
						msg = "I'm a boy, " + playerName + "!";
					} else if(i == 1) {
						msg = playerName + ", i'm a boy.";
					}
				} else if(personality.equals("RAGEQUITTER")) {
					if(i == 0) {
						msg = "I'm a boy but don't annoy me again!!!";
					} else if(i == 1) {
						msg = "Don't annoy me!!! I'm a boy " + playerName + " ok?!!";
					}
				} else if(personality.equals("MEDIUM_YOUTUBER")) {
					if(i == 0) {
						msg = "Oh, me ? I'm a boy.";
					} else if(i == 1) {
						msg = playerName + ", oh, i'm a boy. Why do you ask that?";
					}
				}
			} else {
				if(personality.equals("POLITE")) {
					if(i == 0) {
						msg = "I am a girl, " + playerName + ".";
					} else if(i == 1) {
						msg = "I am a girl.";
					}
				} else if(personality.equals("KING_OF_COMMUNITY")) {
					if(i == 0) {
						msg = "I'm a girl !";
					} else if(i == 1) {
						msg = playerName + " i'm a girl.";
					}
				} else if(personality.equals("IDIOT")) {
					if(i == 0) {
						msg = "I am a girl " + playerName + ".";
					} else if(i == 1) {
						msg = "I am a girl.";
					}
				} else if(personality.equals("GAMER")) {
					if(i == 0) {
						msg = "I'm a girl, " + playerName + "!";
					} else if(i == 1) {
						msg = playerName + ", i'm a girl.";
					}
				} else if(personality.equals("RAGEQUITTER")) {
					if(i == 0) {
						msg = "I'm a girl but don't annoy me again!!!";
					} else if(i == 1) {
						msg = "Don't annoy me!!! I'm a girl " + playerName + " ok?!!";
					}
				} else if(personality.equals("MEDIUM_YOUTUBER")) {
					if(i == 0) {
						msg = "Oh, me? I'm a girl.";
					} else if(i == 1) {
						msg = playerName + ", oh, i'm a girl. Why do you ask that?";
					}
				}
			}
			
			final String s = msg;
			
			Bukkit.getScheduler().runTaskLater(RenroVia.instance, new Runnable() {
				@Override
				public void run() {
					sendBotMessageToPlayers(s, false);
				}
			}, (int) (typingSpeed*msg.length()/24) + 28 + (int) (typingSpeed*msg.length()/24));
		}
	}
	
	/**
	 * Three lines per personality from nextInt(3); only RAGEQUITTER's first line holds
	 * %random_bot%, filled further below.
	 */
	public void answerWhat(final Player p) {
		if(!personality.equals("SILENT")) {
			String msg = "";
			final int i = RenroVia.random.nextInt(3);
			
			if(personality.equals("POLITE")) {
				if(i == 0) {
					msg = "How can I help you, " + p.getName() + "?";
				} else if(i == 1) {
					msg = "I'm listening, " + p.getName() + ".";
				} else if(i == 2) {
					msg = "Can I be helpful, " + p.getName() + "?";
				}
			} else if(personality.equals("KING_OF_COMMUNITY")) {
				if(i == 0) {
					msg = "Yo, " + p.getName() + ", tell me what do you want.";
				} else if(i == 1) {
					msg = "Do you want to fight me " + p.getName() + "? Ahahah!";
				} else if(i == 2) {
					msg = "Hehe, another noob. You want to fight?!";
				}
			} else if(personality.equals("IDIOT")) {
				if(i == 0) {
					msg = "Hi " + p.getName() + ", do you have diamonds to give me please?";
				} else if(i == 1) {
					msg = p.getName() + ", wanna be friends?";
				} else if(i == 2) {
					msg = p.getName() + ", can you build me a house please?";
				}
			} else if(personality.equals("GAMER")) {
				if(i == 0) {
					msg = "Hi, " + p.getName() + ", I can help you about everything on minecraft (I play minecraft since 2009!).";
				} else if(i == 1) {
					msg = "Hello, " + p.getName() + ", you're talking to a Minecraft pro!";
				} else if(i == 2) {
					msg = p.getName() + " hi, you're talking to a professional Minecraft gamer.";
				}
			} else if(personality.equals("RAGEQUITTER")) {
				if(i == 0) {
					msg = "No " + p.getName() + ", because of you I lost my battle against %random_bot%!!";
				} else if(i == 1) {
					msg = p.getName() + ", what do you want hacker?!";
				} else if(i == 2) {
					msg = "Hi " + p.getName() + ", stop hacking now ok?!";
				}
			} else if(personality.equals("MEDIUM_YOUTUBER")) {
				if(i == 0) {
					msg = "Do you want a selfie, " + p.getName() + "?";
				} else if(i == 1) {
					msg = "Oh, you want to be in my videos? No problem ";
				} else if(i == 2) {
					msg = "You too, you want to be in my videos, " + p.getName() + ". That's okay!";
				}
			}
			
			// Picks another bot to fill %random_bot%, or this one when it is the only bot. An empty
			// bot list makes nextInt throw IllegalArgumentException. The draw happens even when msg
			// has no placeholder.
			Bot randomBot = botUtils.getBots().get(RenroVia.random.nextInt(botUtils.getBots().size()));
			
			// Bots are compared by name, so another bot sharing this name counts as this one and
			// forces a redraw.
			while(botUtils.getBots().size() > 1) {
				if(randomBot.getName().equals(this.name)) {
					randomBot = botUtils.getBots().get(RenroVia.random.nextInt(botUtils.getBots().size()));
				} else {
					break;
				}
			}
			
			msg = msg.replaceAll("%random_bot%", randomBot.getName());
			
			final String s = msg;
			
			Bukkit.getScheduler().runTaskLater(RenroVia.instance, new Runnable() {
				@Override
				public void run() {
					sendBotMessageToPlayers(s, false);
				}
			}, (int) (typingSpeed*msg.length()/24) + 14);
		}
	}
	
	/**
	 * Three greetings per personality from nextInt(3); some include playerName and some do not.
	 */
	public void sayHello(final String playerName) {
		if(!personality.equals("SILENT")) {
			String msg = "";
			final int i = RenroVia.random.nextInt(3);
			
			if(personality.equals("POLITE")) {
				if(i == 0) {
					msg = "Hello, " + playerName + ".";
				} else if(i == 1) {
					msg = "Hello.";
				} else if(i == 2) {
					msg = "Hello " + playerName + "!";
				}
			} else if(personality.equals("KING_OF_COMMUNITY")) {
				if(i == 0) {
					msg = "Yo " + playerName + "!";
				} else if(i == 1) {
					msg = "Yo.";
				} else if(i == 2) {
					msg = "Yo !";
				}
			} else if(personality.equals("IDIOT")) {
				if(i == 0) {
					msg = "Hi " + playerName + ".";
				} else if(i == 1) {
					msg = "Hi.";
				} else if(i == 2) {
					msg = "Hi " + playerName + "!";
				}
			} else if(personality.equals("GAMER")) {
				if(i == 0) {
					msg = "Hi " + playerName + ".";
				} else if(i == 1) {
					msg = "Hi !";
				} else if(i == 2) {
					msg = "Hi.";
				}
			} else if(personality.equals("RAGEQUITTER")) {
				if(i == 0) {
					msg = "Hi " + playerName + ", don't turn hacks on or I will report you!";
				} else if(i == 1) {
					msg = "Hello, don't cheat! Ok!?";
				} else if(i == 2) {
					msg = "Hi, I hope you're not an hacker (Because there are many hackers on this server)!";
				}
			} else if(personality.equals("MEDIUM_YOUTUBER")) {
				if(i == 0) {
					msg = "Hello, oh and you're lucky, I'm actually recording a video!";
				} else if(i == 1) {
					msg = "Hi, " + playerName + ", did you subscribed to my YouTube channel?";
				} else if(i == 2) {
					msg = "Hello " + playerName + ", you're very lucky, I'm recording a video now.";
				}
			}
			
			final String s = msg;
			
			Bukkit.getScheduler().runTaskLater(RenroVia.instance, new Runnable() {
				@Override
				public void run() {
					sendBotMessageToPlayers(s, false);
				}
			}, (int) (typingSpeed*msg.length()/24) + 14);
		}
	}
	
	/**
	 * The calculation and its answer arrive as strings already computed by the caller; the bot
	 * only chooses how to present them. Only POLITE and GAMER's first draw report the real answer,
	 * while IDIOT substitutes a random number.
	 */
	public void answerCalculation(final String calculation, final String answer, final String playerName) {
		if(!personality.equals("SILENT")) {
			// No answer, or an answer of "null" in any case, produces no reply.
			if(answer != null && !answer.toLowerCase().equals("null")) {
				String msg = "";
				final int i = RenroVia.random.nextInt(3);
				
				// Dividing by zero gives NaN (0/0) or Infinity: bots say so instead of a result.
				if(answer.equals("NaN") || answer.endsWith("Infinity")) {
					// These lines ignore the draw i. Because of endsWith, "-Infinity" matches as
					// well as "Infinity".
					if(personality.equals("POLITE")) {
						msg = playerName + ", you can't divide something by zero.";
					} else if(personality.equals("KING_OF_COMMUNITY")) {
						msg = "Maybe I don't know?";
					} else if(personality.equals("IDIOT")) {
						msg = "It's equals to 0000!";
					} else if(personality.equals("GAMER")) {
						msg = "Hmm, it isn't impossible?";
					} else if(personality.equals("RAGEQUITTER")) {
						msg = "Don't annoy me " + playerName + "!";
					}
				} else if(personality.equals("POLITE")) {
					if(i == 0) {
						msg = "The calculation \"" + calculation + "\" is equals to " + answer + ".";
					} else if(i == 1) {
						msg = "I calculated that \"" + calculation + "\" is equals to " + answer + ".";
					} else if(i == 2) {
						msg = answer + " is the answer to the calculation \"" + calculation + "\".";
					}
				} else if(personality.equals("KING_OF_COMMUNITY")) {
					if(i == 0) {
						msg = "I don't know!";
					} else if(i == 1) {
						msg = "Nerd!!!";
					} else if(i == 2) {
						msg = "Nerd ! Use a calculator!";
					}
				} else if(personality.equals("IDIOT")) {
					if(i == 0) {
						// The shown number comes from RenroVia.getRandomNumberInRange, not from
						// answer, so IDIOT's result is unrelated to the calculation.
						msg = calculation + " = " + RenroVia.getRandomNumberInRange(1, 30) + " bananas !";
					} else if(i == 1) {
						msg = calculation + " = " + RenroVia.getRandomNumberInRange(0, 500) + ".";
					}
				} else if(personality.equals("GAMER")) {
					if(i == 0) {
						msg = "Maths is not my favorite subject, but ok. " + calculation + " = " + answer + ".";
					} else if(i == 1) {
						msg = "I'm too lazy to calculate, maybe use a calculator :)";
					} else if(i == 2) {
						msg = "Hmm... Maybe use a calculator?";
					}
				} else if(personality.equals("RAGEQUITTER")) {
					if(i == 0) {
						msg = "Don't annoy me ! Because of you, I died!";
					} else if(i == 1) {
						msg = "I don't want to calculate!";
					} else if(i == 2) {
						msg = "I'm too lasy to calculate!";
					}
				} else if(personality.equals("MEDIUM_YOUTUBER")) {
					if(i == 0) {
						msg = "Learn to use a calculator, and you will get your answer.";
					} else if(i == 1) {
						msg = "We are not calculators, use a calculator in your house to answer your calculation.";
					} else if(i == 2) {
						msg = "Search on Google \"" + calculation + " = ?\".";
					}
				}
				
				// No line for this personality and draw (IDIOT's third, MEDIUM_YOUTUBER's division by
				// zero): nothing is sent rather than a blank line.
				if(msg.equals("")) {
					return;
				}
				
				// Same draw as in answerWhat: another bot, or this one when it is the only bot.
				Bot randomBot = botUtils.getBots().get(RenroVia.random.nextInt(botUtils.getBots().size()));
				
				while(botUtils.getBots().size() > 1) {
					if(randomBot.getName().equals(this.name)) {
						randomBot = botUtils.getBots().get(RenroVia.random.nextInt(botUtils.getBots().size()));
					} else {
						break;
					}
				}
				
				msg = msg.replaceAll("%random_bot%", randomBot.getName());
				
				final String s = msg;
				
				Bukkit.getScheduler().runTaskLater(RenroVia.instance, new Runnable() {
					@Override
					public void run() {
						sendBotMessageToPlayers(s, false);
					}
				}, (int) (typingSpeed*msg.length()/24) + 14);
			}
		}
	}
}
