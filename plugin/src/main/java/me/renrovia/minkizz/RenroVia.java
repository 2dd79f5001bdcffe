/*
 * Runs the fake-player system. On enable it picks the BotUtils implementation that matches the
 * server's internal package version, registers listeners and commands, and rewrites server-list
 * ping replies so that bots count as online players. It then loads the config, generates bots and,
 * after a five-tick delay, schedules repeating death, chat and join/quit tasks whose periods
 * shrink as the bot count grows. The static instance and botUtils fields are the state shared with
 * the placeholder hook and the static message helpers, so onEnable must assign both before
 * anything reads them.
 */
package me.renrovia.minkizz;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.wrappers.WrappedGameProfile;
import com.comphenix.protocol.wrappers.WrappedServerPing;

import hu.montlikadani.tablist.API.TabListAPI;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import me.renrovia.minkizz.bots.Bot;
import me.renrovia.minkizz.bots.BotUtils;
import me.renrovia.minkizz.bots.BotUtils_1_10_R1;
import me.renrovia.minkizz.bots.BotUtils_1_11_R1;
import me.renrovia.minkizz.bots.BotUtils_1_12_R1;
import me.renrovia.minkizz.bots.BotUtils_1_13_R1;
import me.renrovia.minkizz.bots.BotUtils_1_13_R2;
import me.renrovia.minkizz.bots.BotUtils_1_8_R1;
import me.renrovia.minkizz.bots.BotUtils_1_8_R2;
import me.renrovia.minkizz.bots.BotUtils_1_8_R3;
import me.renrovia.minkizz.bots.BotUtils_1_9_R1;
import me.renrovia.minkizz.bots.BotUtils_1_9_R2;
import me.renrovia.minkizz.commands.MainCommands;
import me.renrovia.minkizz.commands.TabCompleter;
import me.renrovia.minkizz.listeners.MainListeners;
import me.renrovia.minkizz.listeners.OnCommandPreprocess;
import me.renrovia.minkizz.listeners.OnPlayerChat;
import me.renrovia.minkizz.listeners.OnPlayerJoin;
import me.renrovia.minkizz.listeners.OnPlayerLogin;
import me.renrovia.minkizz.updater.UpdateCheck;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class RenroVia extends JavaPlugin {

	/**
	 * Set at the start of onEnable; every static helper below reads the config through it, so they
	 * depend on enabling having run.
	 */
	public static RenroVia instance;

	/**
	 * Shared by the join/quit roll, the death-format name picks and getRandomNumberInRange.
	 */
	public static Random random = new Random();
	/**
	 * Chosen in onEnable from the server version; it stays unassigned when the version is
	 * unsupported and the plugin disables itself.
	 */
	public static BotUtils botUtils;

	/**
	 * Written only by the update-check callback and read there when messaging operators.
	 */
	public boolean hasUpdate = false;
	/**
	 * Both fields start as the plugin's declared version, so they match until the update check
	 * finds a newer one.
	 */
	public String oldVersion = RenroVia.this.getDescription().getVersion();
	public String newVersion = RenroVia.this.getDescription().getVersion();

	@Override
	public void onEnable() { // Plugin Startup Logic
		super.onEnable();
		instance = this;

		Metrics metrics = null;
		try {
			// If construction throws IOException, metrics stays null and the start call below is
			// skipped.
			metrics = new Metrics(this);

		} catch (IOException e1) {
			System.out.println(MainCommands.instance.getPrefix()
					+ "An error was detected while sending stats to bStats and MCStats! Did you enabled bStats?");
		}

		if (metrics != null)
			metrics.start();

		// Check for Minecraft version and select proper BotUtils
		String version;
		try {

			// A package such as org.bukkit.craftbukkit.v1_12_R1 splits on dots into four parts,
			// and index 3 is the version tag matched below.
			version = Bukkit.getServer().getClass().getPackage().getName().split("\\.")[3];

		} catch (ArrayIndexOutOfBoundsException e) { // Server package has no version segment

			version = "v1_13_R1";

		}

		if (version.equals("v1_13_R2"))
			botUtils = new BotUtils_1_13_R2();
		else if (version.equals("v1_13_R1"))
			botUtils = new BotUtils_1_13_R1();
		else if (version.equals("v1_12_R1"))
			botUtils = new BotUtils_1_12_R1();
		else if (version.equals("v1_11_R1"))
			botUtils = new BotUtils_1_11_R1();
		else if (version.equals("v1_10_R1"))
			botUtils = new BotUtils_1_10_R1();
		else if (version.equals("v1_9_R2"))
			botUtils = new BotUtils_1_9_R2();
		else if (version.equals("v1_9_R1"))
			botUtils = new BotUtils_1_9_R1();
		else if (version.equals("v1_8_R3"))
			botUtils = new BotUtils_1_8_R3();
		else if (version.equals("v1_8_R2"))
			botUtils = new BotUtils_1_8_R2();
		else if (version.equals("v1_8_R1"))
			botUtils = new BotUtils_1_8_R1();
		else {
			// An unsupported tag stops enabling here, before any listener, command, packet hook or
			// scheduled task is registered.
			System.out.println(new MainCommands().getPrefix()
					+ " Incompatible version ! Please use 1.13x, 1.12x, 1.11x, 1.10x, 1.9x or 1.8x Minecraft versions !");
			this.getPluginLoader().disablePlugin(RenroVia.this);
			return;
		}

		// Event registration
		this.getServer().getPluginManager().registerEvents(new MainListeners(), this);
		this.getServer().getPluginManager().registerEvents(new OnCommandPreprocess(), this);
		this.getServer().getPluginManager().registerEvents(new OnPlayerJoin(), this);
		this.getServer().getPluginManager().registerEvents(new OnPlayerLogin(), this);
		this.getServer().getPluginManager().registerEvents(new OnPlayerChat(), this);

		// Command registration
		this.getCommand("createbot").setExecutor(new MainCommands());
		this.getCommand("removebot").setExecutor(new MainCommands());
		this.getCommand("renrovia").setExecutor(new MainCommands());
		this.getCommand("sudobot").setExecutor(new MainCommands());
		this.getCommand("sudobot").setTabCompleter(new TabCompleter());

		// Fake slots
		ProtocolLibrary.getProtocolManager().addPacketListener(new PacketAdapter(PacketAdapter.params(this, PacketType.Status.Server.OUT_SERVER_INFO).optionAsync()) {
			
			@Override
			public void onPacketSending(PacketEvent event) {
				// The listener runs asynchronously, and the flag is read from the config on every
				// ping rather than cached.
				if (RenroVia.this.getConfig().getBoolean("startup.fake-slots") == false)
					return;
				
				WrappedServerPing serverPing = event.getPacket().getServerPings().read(0);
				int onlinePlayers = 0;
				
				if (Bukkit.getOnlinePlayers() != null && !Bukkit.getOnlinePlayers().isEmpty() && Bukkit.getOnlinePlayers().size() > 0) {
					onlinePlayers = Bukkit.getOnlinePlayers().size();
				}
				
				// The reported count is bots plus real players; for example, 8 bots and 2 players
				// show 10.
				serverPing.setPlayersOnline(botUtils.getBots().size() + onlinePlayers);

				List<WrappedGameProfile> profiles = new ArrayList<WrappedGameProfile>();
				
				for (Bot bot : botUtils.getBots())
					profiles.add(new WrappedGameProfile(bot.getUUID(), bot.getName()));
				
				if (Bukkit.getOnlinePlayers() != null && !Bukkit.getOnlinePlayers().isEmpty() && Bukkit.getOnlinePlayers().size() > 0) {
					for (Player player : Bukkit.getOnlinePlayers()) {
						profiles.add(new WrappedGameProfile(player.getUniqueId(), player.getName()));
					}
				}
				
				// The loop removes indices from the end down to 13, which leaves entries 0 to 12,
				// and then one blank-name profile is appended; for example, 20 profiles shrink to
				// 13 and end at 14.
				if (profiles.size() > 12) {
					for (int i = profiles.size() - 1; i > 12; i--)
						profiles.remove(i);
					
					profiles.add(new WrappedGameProfile(UUID.randomUUID(), ""));
				}

				serverPing.setPlayers(profiles);
			}
		});


		// Missing keys are written and merged from the defaults, then the file is reloaded so that
		// the frequencies read below come from disk.
		saveDefaultConfig();
		getConfig().options().copyDefaults(true);
		reloadConfig();

		// Initialization of BotUtils and generating Bots
		botUtils.init();
		botUtils.generateBots();
		// A snapshot of the generated bots. The join/quit task draws from it, so a bot removed
		// from the live list can still be picked to rejoin.
		List<Bot> fBots = new ArrayList<>();
		for (Bot bot : botUtils.getBots())
			fBots.add(bot);

		int messageFrequency = getConfig().getInt("chat.message-frequency-bots");
		int joinQuitFrequency = getConfig().getInt("general.join-leave-frequency-bots");
		int deathFrequency = getConfig().getInt("chat.death-frequency-bots");

		int botSize = botUtils.getBots().size();

		// Zero bots are treated as one so that the period divisions below never divide by zero.
		if (botSize == 0)
			botSize = 1;

		int fBotSize = botSize;

		// The repeating tasks start five ticks later. Each period is 1000 divided by the bot count
		// in integer arithmetic, times a frequency; for example, 10 bots with frequency 3 give 100
		// * 3 = 300 ticks, so more bots mean more frequent actions.
		Bukkit.getScheduler().runTaskLater(RenroVia.this, new Runnable() {
			@Override
			public void run() {
				// Death action
				Bukkit.getScheduler().scheduleSyncRepeatingTask(instance, new Runnable() {
					@Override
					public void run() {
						// Unlike the join/quit task, this draws from the live bot list through
						// botUtils.
						Bot bot = botUtils.getRandomBot();
						bot.die();
					}
				}, 1000 / fBotSize * deathFrequency, 1000 / fBotSize * deathFrequency);

				// Chat action
				Bukkit.getScheduler().scheduleSyncRepeatingTask(instance, new Runnable() {
					@Override
					public void run() {
						// The talk flag is checked on each run, so the task stays scheduled while
						// talking is off.
						if (RenroVia.this.getConfig().getBoolean("ai.can-talk")) {
							Bot bot = botUtils.getRandomBot();
							bot.discuss();
						}
					}
				}, 1000 / fBotSize * messageFrequency, 1000 / fBotSize * messageFrequency);

				Bukkit.getScheduler().scheduleSyncRepeatingTask(instance, new Runnable() { // Join and Quit action
					@Override
					public void run() {
						// While joining and leaving is disabled, no bot joins or leaves.
						if (!RenroVia.this.getConfig().getBoolean("ai.can-join-and-leave-server"))
							return;
						Bot bot = fBots.get(random.nextInt(fBots.size()));				
						// A 90% chance of join, else the picked bot leaves if it is present.
						boolean joins = random.nextInt(100) < 90 && RenroVia.this.getConfig().getBoolean("ai.can-join-and-leave-server");
						
						if (joins) {
							// Not while it is in, nor while a bot made since has its name.
							if (!botUtils.nameIsTaken(bot.getName())) {
								
								Bukkit.broadcastMessage(getJoinMessageFormat(bot.getName()));
								// Adding the bot back to the live list makes it count again in
								// pings, placeholders and random picks.
								botUtils.addBot(bot);
								
								for (Player p : Bukkit.getOnlinePlayers())
									botUtils.addBotToTabList(bot, p);
								
								// The external tab-list plugin is called only when a plugin by
								// that name has the expected main class, so a different plugin
								// with the same name is left alone.
								if (RenroVia.this.getServer().getPluginManager().getPlugin("TabList") != null) {
									if (RenroVia.this.getServer().getPluginManager().getPlugin("TabList").getDescription().getMain().equals("hu.montlikadani.tablist.TabList")) {
										TabListAPI.createFakePlayer(bot.getName());
									}
								}

							}
							
							return;
						} else {
							
							// Leaving is skipped when the picked bot is already out, so a quit is
							// never broadcast for an absent bot.
							if (botUtils.getBots().contains(bot)) {
								
								Bukkit.broadcastMessage(getQuitMessageFormat(bot.getName()));
								botUtils.removeBot(bot);
								
								for (Player p : Bukkit.getOnlinePlayers())
									botUtils.removeBotToTabList(bot, p);
								
								if (RenroVia.this.getServer().getPluginManager().getPlugin("TabList") != null) {
									if (RenroVia.this.getServer().getPluginManager().getPlugin("TabList").getDescription().getMain().equals("hu.montlikadani.tablist.TabList")) {
										TabListAPI.removeFakePlayer(bot.getName());
									}
								}

							}
						}
					}
				}, 1000 / fBotSize * joinQuitFrequency, 1000 / fBotSize * joinQuitFrequency);
			}
		}, 5L);

		Bukkit.broadcastMessage(MainCommands.instance.getPrefix()
				+ "§r §fCopyright (C) 2019 SampleDev (Or SampleUser2000 on spigotmc.org)");
		System.out.println(ChatColor.stripColor(MainCommands.instance.getPrefix()
				+ " Copyright (C) 2019 SampleDev (Or SampleUser2000 on spigotmc.org)"));
		
		// The placeholder hook is registered only when PlaceholderAPI is enabled, so the plugin
		// still runs without it.
		if (Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI")) {
			new CustomPlaceholders(this, "renrovia").hook();
			System.out.println(
					ChatColor.stripColor(MainCommands.instance.getPrefix()) + " Successfully hooked into PlaceholderAPI!");
		}
		
		// Players already online at enable time, such as after a reload, get every bot added to
		// their tab list when tab-list visibility is on.
		if (!Bukkit.getOnlinePlayers().isEmpty()) {
			if (instance.getConfig().getBoolean("ai.visible-in-tablist") == true) {
				for (Player player : Bukkit.getOnlinePlayers()) {
					for (Bot bot : botUtils.getBots())
						botUtils.addBotToTabList(bot, player);
				}
			}
		}
		
		// The callback records the result and messages each online operator. LATEST and
		// UNAVAILABLE both clear hasUpdate, and only FOUND_NEW replaces newVersion.
		UpdateCheck.of(this).resourceId(64909).handleResponse((versionResponse, foundVersion) -> {
			switch (versionResponse) {
			case LATEST:
				hasUpdate = false;
				break;
			case FOUND_NEW:
				hasUpdate = true;
				newVersion = foundVersion;
				break;
			case UNAVAILABLE:
				hasUpdate = false;
				break;
			default:
				break;
			}
			
			if (!Bukkit.getOnlinePlayers().isEmpty()) {
				for (Player player : Bukkit.getOnlinePlayers()) { 
					if (player.isOp() == true) {
						if (hasUpdate == true) {
							player.sendMessage(MainCommands.instance.getPrefix() + "§r An update is available! [" + oldVersion + "] -> [" + newVersion + "]");
						} else
							player.sendMessage(MainCommands.instance.getPrefix() + "§r RenroVia is up-to-date!");
					}
				}
			}
		}).check();
	}

	@Override
	public void onDisable() { // Plugin Shutdown Logic
		super.onDisable();
	}
	
	/**
	 * Messages
	 */

	public static String getJoinMessageFormat(String botName) {
		// A missing key falls back to a built-in format. '&' codes are translated before
		// %bot_name% is replaced, so codes inside a bot name stay untranslated.
		String format = instance.getConfig().getString("chat.join-message-format");

		if (format == null)
			format = "§7[§a+§7] §f%bot_name%";

		format = ChatColor.translateAlternateColorCodes('&', format);
		format = format.replaceAll("%bot_name%", botName);

		return format;
	}

	public static String getQuitMessageFormat(String botName) {
		// Same steps as the join format, with its own key and fallback.
		String format = instance.getConfig().getString("chat.quit-message-format");

		if (format == null)
			format = "§7[§c-§7] §f%bot_name%";

		format = ChatColor.translateAlternateColorCodes('&', format);
		format = format.replaceAll("%bot_name%", botName);

		return format;
	}
	
	/**
	 * Log
	 */

	public static boolean getLogToConsole() {
		// Read on each call, so it follows config reloads.
		return instance.getConfig().getBoolean("general.log-to-console");
	}
	
	/**
	 * Death
	 */

	public static String getDeathMessageFormat(String botName) {
		// This also falls back to a built-in format when the key is missing. With exactly one bot
		// the method returns null before any substitution.
		String format = instance.getConfig().getString("chat.death-message-format");

		if (format == null)
			format = "§7[§a+§7] §f%bot_name%";

		if (botUtils.getBots().size() == 1) {
			return null;
		}

		format = ChatColor.translateAlternateColorCodes('&', format);
		format = format.replaceAll("%bot_name%", botName);

		// %random% draws from online players and all bots together; for example, 2 players and 3
		// bots make a pool of 5 equally likely names.
		List<String> names = new ArrayList<String>();

		if (!Bukkit.getOnlinePlayers().isEmpty()) {
			for (Player player : Bukkit.getOnlinePlayers()) {
				names.add(player.getName());
			}
		}

		for (Bot bot : botUtils.getBots())
			names.add(bot.getName());

		format = format.replaceAll("%random%", names.get(random.nextInt(names.size())));
		// %random_bot% takes its name from a separate random pick through botUtils, independent of
		// the %random% pool.
		format = format.replaceAll("%random_bot%", botUtils.getRandomBot().getName());

		return format;
	}
	
	/**
	 * Misc
	 */

	public static String getTablistFormat(Bot bot) {
		// Besides the name, the format may show the bot's personality and its typing speed as
		// decimal text.
		String format = instance.getConfig().getString("general.tablist-format");

		if (format == null)
			format = "§f%bot_name%";
		
		format = ChatColor.translateAlternateColorCodes('&', format);
		format = format.replaceAll("%bot_name%", bot.getName());
		format = format.replaceAll("%bot_personality%", bot.getPersonality());
		format = format.replaceAll("%bot_typing_speed%", bot.getTypingSpeed() + "");

		return format;
	}

	/**
	 * Returns a uniform value in the closed range between the bounds, given in either order. For
	 * example, (5, 2) gives nextInt(4) + 2, which is 2 to 5, and equal bounds return that value.
	 */
	public static int getRandomNumberInRange(int min, int max) {
		if (min >= max) {
			return random.nextInt((min - max) + 1) + max;
		}
		return random.nextInt((max - min) + 1) + min;
	}

}
