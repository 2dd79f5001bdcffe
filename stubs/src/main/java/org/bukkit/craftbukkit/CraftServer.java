// Stand-in for the Minecraft server (CraftBukkit): loads and enables one plug-in, then plays the console lines that the
// README lists (players joining, chatting and typing commands, ticks passing, server-list pings). A server of a given
// version is the subclass org.bukkit.craftbukkit.<version>.CraftServer; this class itself is a server whose package
// names no version. Players are that version's CraftPlayer.
package org.bukkit.craftbukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginLoader;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.wrappers.WrappedGameProfile;
import com.comphenix.protocol.wrappers.WrappedServerPing;

import me.clip.placeholderapi.PlaceholderAPI;

public class CraftServer implements Server, PluginLoader {
	/** The other plug-ins the server may have, with their main classes. */
	private static final Map<String, String> OTHER_PLUGINS = Map.of("Essentials", "com.earth2me.essentials.Essentials",
			"PlaceholderAPI", "me.clip.placeholderapi.PlaceholderAPIPlugin", "NametagEdit",
			"com.nametagedit.plugin.NametagEdit", "TabList", "hu.montlikadani.tablist.TabList");

	private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final CommandSender console = System.out::println;
	private int maxPlayers = 20;
	private JavaPlugin plugin;

	/** Makes this the running server, adds the other plug-ins named, then loads and enables the plug-in. */
	public void start(File pluginLocation, File folder, int maxPlayers, List<String> otherPlugins) throws Exception {
		Bukkit.setServer(this);
		this.maxPlayers = maxPlayers;
		for (String name : otherPlugins) {
			if (!OTHER_PLUGINS.containsKey(name))
				throw new IllegalArgumentException("No stand-in for the plug-in " + name + "; known: " + OTHER_PLUGINS.keySet());
			PluginDescriptionFile description = new PluginDescriptionFile(name, "1.0", OTHER_PLUGINS.get(name));
			pluginManager.addPlugin(() -> description, true);
		}
		plugin = JavaPlugin.load(this, this, pluginLocation, new File(folder, "plugins"));
		pluginManager.addPlugin(plugin, true);
		System.out.println("[Server] Enabling " + plugin.getDescription().getName() + " v" + plugin.getDescription().getVersion());
		plugin.onEnable();
	}

	@Override
	public void disablePlugin(Plugin plugin) {
		if (!pluginManager.isPluginEnabled(plugin.getDescription().getName()))
			return;
		System.out.println("[Server] Disabling " + plugin.getDescription().getName());
		((JavaPlugin) plugin).onDisable();
		pluginManager.setEnabled(plugin, false);
		scheduler.cancelTasks(plugin);
		ProtocolLibrary.getProtocolManager().removePacketListeners(plugin);
		PlaceholderAPI.unregisterHooks(plugin);
	}

	@Override
	public Collection<? extends Player> getOnlinePlayers() {
		return new ArrayList<>(players.values());
	}

	@Override
	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	@Override
	public PluginManager getPluginManager() {
		return pluginManager;
	}

	@Override
	public int getMaxPlayers() {
		return maxPlayers;
	}

	@Override
	public int broadcastMessage(String message) {
		for (Player player : players.values())
			player.sendMessage(message);
		console.sendMessage(message);
		return players.size();
	}

	/** This server's version from its package, as plug-ins read it; v1_13_R1 players when it names none or an unknown one. */
	private StandInPlayer newPlayer(String name, boolean op, boolean playedBefore) throws Exception {
		String[] packageParts = getClass().getPackage().getName().split("\\.");
		Class<?> playerClass;
		try {
			playerClass = Class.forName("org.bukkit.craftbukkit." + packageParts[3] + ".entity.CraftPlayer");
		} catch (ArrayIndexOutOfBoundsException | ClassNotFoundException e) {
			playerClass = org.bukkit.craftbukkit.v1_13_R1.entity.CraftPlayer.class;
		}
		return (StandInPlayer) playerClass.getConstructor(String.class, boolean.class, boolean.class).newInstance(name, op,
				playedBefore);
	}

	private StandInPlayer player(String name) {
		StandInPlayer player = players.get(name);
		if (player == null)
			throw new IllegalArgumentException("No player " + name + " is online");
		return player;
	}

	/** Runs one console line; false once the line is "stop". */
	public boolean console(String line) throws Exception {
		String[] words = line.trim().split(" +");
		List<String> rest = Arrays.asList(words).subList(Math.min(words.length, 2), words.length);
		switch (words[0]) {
		case "":
			break;
		case "join":
			join(words[1], rest.contains("op"), !rest.contains("new"));
			break;
		case "chat":
			pluginManager.callEvent(new AsyncPlayerChatEvent(player(words[1]), String.join(" ", rest)));
			break;
		case "cmd":
			PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player(words[1]), String.join(" ", rest));
			pluginManager.callEvent(event);
			if (!event.isCancelled())
				command(player(words[1]), rest.get(0).substring(1), rest.subList(1, rest.size()));
			break;
		case "console":
			command(console, words[1], rest);
			break;
		case "tab":
			List<String> args = new ArrayList<>(rest.subList(1, rest.size()));
			if (args.isEmpty())
				args.add("");
			PluginCommand tabCommand = plugin.getCommand(rest.get(0));
			List<String> completions = tabCommand == null || tabCommand.getTabCompleter() == null ? List.of()
					: tabCommand.getTabCompleter().onTabComplete(player(words[1]), tabCommand, rest.get(0),
							args.toArray(new String[0]));
			System.out.println("[completions " + words[1] + "] " + String.join(", ", completions));
			break;
		case "world":
			player(words[1]).setWorld(words[2]);
			break;
		case "tick":
			scheduler.tick(Long.parseLong(words[1]));
			break;
		case "ping":
			ping();
			break;
		case "tablist":
			System.out.println("[tablist " + words[1] + "] " + String.join(", ", player(words[1]).getTabList()));
			break;
		case "papi":
			System.out.println("[papi " + words[1] + "] " + PlaceholderAPI.setPlaceholders(player(words[1]), String.join(" ", rest)));
			break;
		case "stop":
			disablePlugin(plugin);
			return false;
		default:
			System.out.println("Unknown console line: " + line);
		}
		return true;
	}

	/** The login event first; a player whose login is refused stays out. Online players see each other in the tab list. */
	private void join(String name, boolean op, boolean playedBefore) throws Exception {
		StandInPlayer player = newPlayer(name, op, playedBefore);
		PlayerLoginEvent login = new PlayerLoginEvent(player);
		pluginManager.callEvent(login);
		if (login.getResult() != PlayerLoginEvent.Result.ALLOWED) {
			System.out.println(name + " lost connection: " + login.getKickMessage());
			return;
		}
		players.put(name, player);
		for (StandInPlayer other : players.values()) {
			other.playerInfo(true, new com.mojang.authlib.GameProfile(player.getUniqueId(), name));
			player.playerInfo(true, new com.mojang.authlib.GameProfile(other.getUniqueId(), other.getName()));
		}
		pluginManager.callEvent(new PlayerJoinEvent(player));
	}

	/** Runs one of the plug-in's commands while it is enabled, as the server's command map does: false sends the usage. */
	private void command(CommandSender sender, String label, List<String> args) {
		PluginCommand command = plugin.getCommand(label);
		if (command == null || command.getExecutor() == null || !pluginManager.isPluginEnabled(plugin.getDescription().getName()))
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
		else if (!command.getExecutor().onCommand(sender, command, label, args.toArray(new String[0])))
			sender.sendMessage(command.getUsage().replace("<command>", label));
	}

	/** A server-list ping: the status answer from the players online, handed to the packet listeners, then printed. */
	private void ping() {
		WrappedServerPing ping = new WrappedServerPing();
		ping.setPlayersOnline(players.size());
		List<WrappedGameProfile> profiles = new ArrayList<>();
		for (Player player : players.values())
			profiles.add(new WrappedGameProfile(player.getUniqueId(), player.getName()));
		ping.setPlayers(profiles);
		ProtocolLibrary.getProtocolManager()
				.sending(new PacketEvent(PacketType.Status.Server.OUT_SERVER_INFO, new PacketContainer(ping)));
		List<String> names = new ArrayList<>();
		for (WrappedGameProfile profile : ping.getPlayers())
			names.add(profile.getName());
		System.out.println("[ping] " + ping.getPlayersOnline() + "/" + maxPlayers + " online: " + String.join(", ", names));
	}
}
