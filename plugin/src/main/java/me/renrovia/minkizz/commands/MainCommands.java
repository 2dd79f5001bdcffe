/*
 * Dispatches the plugin's chat commands by command name and argument count. Bot creation and
 * removal go through the shared BotUtils, and the change is mirrored into each online player's tab
 * list when ai.visible-in-tablist is on. sudobot broadcasts a message formatted as if a bot said
 * it. renrovia reloads the plugin config or writes one setting into it; both config write paths
 * save and then reload, so later reads of getConfig see the stored value. Player replies go to
 * chat with the prefix; console replies go to standard output with colour codes stripped.
 */
package me.renrovia.minkizz.commands;

import me.renrovia.minkizz.RenroVia;
import me.renrovia.minkizz.bots.Bot;
import me.renrovia.minkizz.bots.BotUtils;
import me.renrovia.minkizz.listeners.MainListeners;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles createbot, removebot, renrovia and sudobot for players; console senders get only
 * renrovia, and any other command from the console gets no reply.
 */
public class MainCommands implements CommandExecutor {

/**
 * Holds the most recently constructed executor; the constructor sets it, so it stays null until
 * one is built.
 */
public static MainCommands instance;


	/**
	 * Reads general.prefix on every call, so a reload takes effect at once. A missing key falls
	 * back to the built-in prefix. '&' codes are turned into section-sign colour codes, e.g.
	 * "&8[&7Bots&8]" becomes "§8[§7Bots§8]".
	 */
	public String getPrefix() {
		String prefix = RenroVia.instance.getConfig().getString("general.prefix");
		if (prefix == null) {
			prefix = "§8[§7BotMaker§8]";
		}
		prefix = ChatColor.translateAlternateColorCodes('&', prefix);

		return prefix;
	}

	public MainCommands() {
		instance = this;
	}
	

	/**
	 * Captured once when this class is initialised; a later reassignment of RenroVia.botUtils is
	 * not seen here.
	 */
	private static BotUtils botUtils = RenroVia.botUtils;

	/**
	 * Every path returns true: each reply is sent here, so the server adds no usage message.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String msg, String[] args) {

		if (sender instanceof Player) {

			Player p = (Player) sender;

			if (cmd.getName().equals("createbot")) {

				// Argument count picks the form: one argument creates a bot with the Bot
				// constructor's own personality, two add a personality, and more are refused.
				if (args.length == 0) {
					p.sendMessage(getPrefix() + "§r §cNo enough arguments!");
				} else if (args.length == 1) {
					
					// The name check comes first, so a duplicate is never built or registered.
					if (!(botUtils.nameIsTaken(args[0]))) {
						
						Bot bot = new Bot(args[0]);
						botUtils.addBot(bot);
						
						// When general.generate-mature-bots is on, the new bot gets POLITE
						// whatever its constructor chose.
						if (RenroVia.instance.getConfig().getBoolean("general.generate-mature-bots")) {
							bot.setPersonality("POLITE");
						}
						
						// The flag is read at creation time, and the tab list entry is added only
						// for players online now.
						if (RenroVia.instance.getConfig().getBoolean("ai.visible-in-tablist")) {
							for (Player p2 : Bukkit.getOnlinePlayers()) {
								botUtils.addBotToTabList(bot, p2);
							}
						}


						p.sendMessage(getPrefix() + "§r §fYou successfully created the bot §a§l" + args[0] + "§r§f!");

					} else {
						p.sendMessage(getPrefix() + "§r §cThis bot already exist!");
					}

				} else if (args.length == 2) {
					
					if (!(botUtils.nameIsTaken(args[0]))) {
						
						String personality = args[1];
						// Upper-casing lets the player type any case, e.g. "friendly" is checked
						// as "FRIENDLY" against getPersonalities.
						personality = personality.toUpperCase();
						if (botUtils.getPersonalities().contains(personality)) {
							
							Bot bot = new Bot(args[0], personality);
							botUtils.addBot(bot);
							
							if (RenroVia.instance.getConfig().getBoolean("general.generate-mature-bots")) {
								// With general.generate-mature-bots on, POLITE replaces the
								// personality just validated and passed to the constructor.
								bot.setPersonality("POLITE");
							}
							
							if (RenroVia.instance.getConfig().getBoolean("ai.visible-in-tablist")) {
								for (Player p2 : Bukkit.getOnlinePlayers()) {
									botUtils.addBotToTabList(bot, p2);
								}
							}

							
							p.sendMessage(getPrefix() + "§r §fYou successfully created the bot §a§l" + args[0] + "§r §f!");
							
						} else {
							p.sendMessage(getPrefix() + "§r §cInvalid bot personality!");
						}

					} else {
						p.sendMessage(getPrefix() + "§r §cThis bot already exist!");
					}

				} else if (args.length > 2) {
					p.sendMessage(getPrefix() + "§r §cToo many arguments!");
				}

			} else if (cmd.getName().equals("removebot")) {

				if (args.length == 0) {
					p.sendMessage(getPrefix() + "§r §cNo enough arguments!");
				} else if (args.length == 1) {

					// The bot is looked up by name again below to get the instance to remove.
					if (botUtils.getBotByName(args[0]) != null) {
						
						Bot bot = botUtils.getBotByName(args[0]);
						botUtils.removeBot(bot);
						
						// Tab list entries are removed only while ai.visible-in-tablist is on, and
						// only after the bot has been removed from BotUtils.
						if (RenroVia.instance.getConfig().getBoolean("ai.visible-in-tablist")) {
							for (Player p2 : Bukkit.getOnlinePlayers()) {
								botUtils.removeBotToTabList(bot, p2);
							}
						}

						p.sendMessage(getPrefix() + "§r §fYou successfully removed the bot §a§l" + args[0] + "§r§f!");

					} else {
						p.sendMessage(getPrefix() + "§r §cThe bot §a§l" + args[0] + "§r §cdoes not exist!");
					}
				} else if (args.length > 1) {
					p.sendMessage(getPrefix() + "§r §cToo many arguments!");
				}
			} else if (cmd.getName().equals("renrovia")) {

				if (args.length == 0) {
					p.sendMessage(getPrefix() + "§r §cNo enough arguments!");

				} else if (args.length == 1) {

					// Subcommand names are matched case-sensitively, so "Reload" falls through to
					// the subcommand list.
					if (args[0].equals("reload")) {
						p.sendMessage(getPrefix() + "§r §aReloading the plugin...");
						RenroVia.instance.reloadConfig();
						p.sendMessage(getPrefix() + "§r §aThe plugin has been successfully reloaded!");
					} else if (args[0].equals("config")) {
						p.sendMessage(getPrefix() + "§r §cSubcommands: §9§lconfig set (setting) (value)§c, §9§lconfig reload");
					} else {
						p.sendMessage(getPrefix() + "§r §cSubcommands: §9§lreload§c, §9§lconfig");
					}

				} else if (args.length > 1) {
					
					// Only four or more arguments reach config set, since it needs a setting and
					// at least one value word. Exactly three arguments fall to the else branch and
					// get "Too many arguments!".
					if (args.length > 3) {
						
						if (args[0].equals("config")) {
							if (args[1].equals("set")) {
								
								// Normalise the setting name, then map it to its config path
								String setting = args[2];
								setting = setting.toLowerCase();
								setting = setting.replace("-", "");

								// Each case maps a normalised name to a dotted config path, e.g.
								// "Bot-Amount" → "botamount" → "startup.bot-amount". A name
								// matching no case stays in its normalised form and is written as
								// that path.
								switch(setting) {
								case "botamount":
									setting = "startup.bot-amount";
									break;
								case "fakeslots":
									setting = "startup.fake-slots";
									break;
								case "chatformat":
									setting = "chat.chat-format";
									break;
								case "messagefrequencybots":
									setting = "chat.message-frequency-bots";
									break;
								case "joinmessage":
									setting = "chat.join-message-format";
									break;
								case "joinmessageformat":
									setting = "chat.join-message-format";
									break;
								case "quitmessage":
									setting = "chat.quit-message-format";
									break;
								case "quitmessageformat":
									setting = "chat.quit-message-format";
									break;
								case "canjoinandleaveserver":
									setting = "ai.can-join-and-leave-server";
									break;
								case "cananswerplayerquestions":
									setting = "ai.can-answer-player-questions";
									break;
								case "cantalk":
									setting = "ai.can-talk";
									break;
								case "visibleintablist":
									setting = "ai.visible-in-tablist";
									break;
								case "prefix":
									setting = "general.prefix";
									break;
								case "pluginprefix":
									setting = "general.prefix";
									break;
								case "owner":
									setting = "general.server-owner";
									break;
								case "serverowner":
									setting = "general.server-owner";
									break;
								case "generatematurebots":
									setting = "general.generate-mature-bots";
									break;
								case "generatepolitebots":
									setting = "general.generate-mature-bots";
									break;
								case "numberofclasses":
									setting = "general.number-of-classes";
									break;
								case "joinleavefrequencybots":
									setting = "general.join-leave-frequency-bots";
									break;
								case "joinleavefrequency":
									setting = "general.join-leave-frequency-bots";
									break;
								case "servertheme":
									setting = "general.server-theme";
									break;
								
								
								}

								// The value is every argument from index 3 joined with single
								// spaces. Each piece gets a trailing space and the last one is cut
								// off, e.g. "&7Bot" and "Hub" give "&7Bot Hub".
								String value = args[3] + " ";

								for (int i = 4; i < args.length; i++) {

									value += args[i];
									value += " ";
								}
								value = value.substring(0, value.length() - 1);
								// The stored type follows the text. Exactly "true" or "false"
								// become booleans, and anything Integer.parseInt accepts becomes
								// an Integer (e.g. "20" → 20). Everything else stays a String, so
								// "True" or "2.5" are saved as text.
								if (value.equals("true")) {
									RenroVia.instance.getConfig().set(setting, true);
								} else if (value.equals("false")) {
									RenroVia.instance.getConfig().set(setting, false);
								} else {
									
									try {
										RenroVia.instance.getConfig().set(setting, Integer.parseInt(value));
									} catch (java.lang.NumberFormatException e) {
										RenroVia.instance.getConfig().set(setting, value);

									}
								}
								// Saving must come before reloading, because reloadConfig rereads
								// the file and would discard an unsaved set.
								RenroVia.instance.saveConfig();
								RenroVia.instance.reloadConfig();
								// The reply echoes the name as typed, not the resolved path; the
								// early return skips the usage message below.
								p.sendMessage(getPrefix() + "§r §aYou successfully set the setting \"" + args[2] + "\" to the value \"" + value + "\".");
								return true;
							}

							// Reached when the second argument is not "set".
							p.sendMessage(getPrefix() + "§r §cSubcommands: §9§lconfig set (setting) (value)§c, §9§lconfig reload");
							
						} else {
							p.sendMessage(getPrefix() + "§r §cToo many arguments!");
						}
					} else {
						
						// With two or three arguments, only "config reload" is accepted.
						if (args.length == 2) {
							
							if (args[0].equals("config")) {
								if (args[1].equals("reload")) {
									p.sendMessage(getPrefix() + "§r §aReloading the config...");
									RenroVia.instance.reloadConfig();
									p.sendMessage(getPrefix() + "§r §aThe config has been successfully reloaded!");
								} else {
									p.sendMessage(getPrefix() + "§r §cSubcommands: §9§lconfig set (setting) (value)§c, §9§lconfig reload");
								}
							
							} else {
								p.sendMessage(getPrefix() + "§r §cToo many arguments!");
							}
							
						} else {
							p.sendMessage(getPrefix() + "§r §cToo many arguments!");
						}
						
					}

				}

			} else if (cmd.getName().equals("sudobot")) {
				
				// A bot name plus at least one message word is required.
				if (args.length >= 2) {
										
					if (botUtils.getBotByName(args[0]) != null) {
						
						String s = "";
						Bot bot = botUtils.getBotByName(args[0]);
						
							
						// Words after the bot name are joined with single spaces, e.g. "Steve hi
						// all" gives the message "hi all".
						for (int i = 1; i < args.length; i++) {
							s += args[i];
							s += " ";
						}
						s = s.substring(0, s.length()-1);
						// The formatted line goes to each online player outside an excluded world,
						// and to standard output without colours; the sender gets no separate
						// reply.
						for (Player pl : Bukkit.getOnlinePlayers()) {
							if (!MainListeners.isInExcludedWorld(pl)) {
								pl.sendMessage(BotUtils.getChatFormat(bot, s));
							}
						}
						System.out.println(ChatColor.stripColor(BotUtils.getChatFormat(bot, s)));
						
					} else {
						p.sendMessage(getPrefix() + "§r §cThis bot do not exist!");
					}
					
				} else {
					p.sendMessage(getPrefix() + "§r Usage: /sudobot <bot> <message>");
				}
				
				
			}

		} else {

			// Console senders reach only renrovia. Its branches mirror the player branches, with
			// output printed to standard output instead of chat.
			if (cmd.getName().equals("renrovia")) {

				if (args.length == 0) {
					System.out.println(ChatColor.stripColor(getPrefix() + " No enough arguments!"));

				} else if (args.length == 1) {

					if (args[0].equals("reload")) {
						System.out.println(ChatColor.stripColor(getPrefix() + " Reloading the plugin..."));
						RenroVia.instance.reloadConfig();
						System.out.println(ChatColor.stripColor(getPrefix() + " The plugin has been successfully reloaded!"));
					} else if (args[0].equals("config")) {
						System.out.println(ChatColor.stripColor(getPrefix() + " Subcommands: config set (setting) (value), config reload"));
					} else {
						System.out.println(ChatColor.stripColor(getPrefix() + " Subcommands: config, reload"));
					}

				} else if (args.length > 1) {

					if (args.length > 3) {
						if (args[0].equals("config")) {
							if (args[1].equals("set")) {

								String setting = args[2];
								// Unlike the player path, the name is not normalised first but
								// compared against fixed dashed and undashed spellings. A name
								// matching none is used as the config path exactly as typed.
								if (setting.equalsIgnoreCase("bot-amount") || setting.equalsIgnoreCase("botamount")) {
									setting = "startup.bot-amount";
								} else if (setting.equalsIgnoreCase("fake-slots") || setting.equalsIgnoreCase("fakeslots")) {
									setting = "startup.fake-slots";
								} else if (setting.equalsIgnoreCase("chat-format") || setting.equalsIgnoreCase("chatformat")) {
									setting = "chat.chat-format";
								} else if (setting.equalsIgnoreCase("message-frequency-bots") || setting.equalsIgnoreCase("messagefrequencybots")) {
									setting = "chat.message-frequency-bots";
								} else if (setting.equalsIgnoreCase("can-join-and-leave-server") || setting.equalsIgnoreCase("canjoinandleaveserver")) {
									setting = "ai.can-join-and-leave-server";
								} else if (setting.equalsIgnoreCase("can-answer-player-questions") || setting.equalsIgnoreCase("cananswerplayerquestions")) {
									setting = "ai.can-answer-player-questions";
								} else if (setting.equalsIgnoreCase("can-talk") || setting.equalsIgnoreCase("cantalk")) {
									setting = "ai.can-talk";
								} else if (setting.equalsIgnoreCase("visible-in-tablist") || setting.equalsIgnoreCase("visibleintablist")) {
									setting = "ai.visible-in-tablist";
								} else if (setting.equalsIgnoreCase("prefix") || setting.equalsIgnoreCase("pluginprefix") || setting.equalsIgnoreCase("plugin-prefix")) {
									setting = "general.prefix";
								} else if (setting.equalsIgnoreCase("server-owner") || setting.equalsIgnoreCase("serverowner") || setting.equalsIgnoreCase("owner")) {
									setting = "general.server-owner";
								} else if (setting.equalsIgnoreCase("generate-mature-bots") || setting.equalsIgnoreCase("generatematurebots")) {
									setting = "general.generate-mature-bots";
								} else if (setting.equalsIgnoreCase("server-theme") || setting.equalsIgnoreCase("servertheme")) {
									setting = "general.server-theme";
								} else if (setting.equalsIgnoreCase("number-of-classes") || setting.equalsIgnoreCase("numberofclasses")) {
									setting = "general.number-of-classes";
								} else if (setting.equals("join-leave-frequency-bots") || setting.equalsIgnoreCase("joinleavefrequencybots")) {
									setting = "general.join-leave-frequency-bots";
								} else if (setting.equalsIgnoreCase("join-message-format") || setting.equalsIgnoreCase("joinmessageformat")) {
									setting = "chat.join-message-format";
								} else if (setting.equalsIgnoreCase("quit-message-format") || setting.equalsIgnoreCase("quitmessageformat")) {
									setting = "chat.quit-message-format";
								}

								// Joining and typing work exactly as in the player path: arguments
								// from index 3 are space-joined, then stored as boolean, Integer
								// or String.
								String value = args[3] + " ";

								for (int i = 4; i < args.length; i++) {

									value += args[i];
									value += " ";
								}
								value = value.substring(0, value.length() - 1);
								if (value.equals("true")) {
									RenroVia.instance.getConfig().set(setting, true);
								} else if (value.equals("false")) {
									RenroVia.instance.getConfig().set(setting, false);
								} else {
									try {
										RenroVia.instance.getConfig().set(setting, Integer.parseInt(value));
									} catch (java.lang.NumberFormatException e) {
										RenroVia.instance.getConfig().set(setting, value);

									}
								}
								RenroVia.instance.saveConfig();
								RenroVia.instance.reloadConfig();
								// Unlike the player reply, this prints the resolved config path
								// rather than the name typed.
								System.out.println(ChatColor.stripColor(getPrefix() + " You successfully set the setting \"" + setting + "\" to the value \"" + value + "\" "));
								return true;
							}

							// Reached when the second argument is not "set".
							System.out.println(ChatColor.stripColor(getPrefix() + " Subcommands: config set (config) (value), config reload"));
						} else {
							System.out.println(ChatColor.stripColor(getPrefix() + " Too many arguments!"));
						}
					} else {
						// As for players, two or three arguments allow only "config reload"; three
						// always get "Too many arguments!".
						if (args.length == 2) {
							if (args[0].equals("config")) {
								if (args[1].equals("reload")) {
									System.out.println(ChatColor.stripColor(getPrefix() + " Reloading the config..."));
									RenroVia.instance.reloadConfig();
									System.out.println(ChatColor.stripColor(getPrefix() + " The config has been successfully reloaded!"));
								} else {
									System.out.println(ChatColor.stripColor(getPrefix() + " Subcommands: config set (setting) (value), config reload"));
								}
							} else {
								System.out.println(ChatColor.stripColor(getPrefix() + " Too many arguments!"));

							}
						} else {
							System.out.println(ChatColor.stripColor(getPrefix() + " Too many arguments!"));

						}
					}

				}

			}

		}

		return true;

	}

}
