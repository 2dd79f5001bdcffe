/*
 * Manages the shared bot list and tab-list visibility on servers built on the v1_8_R3 internals.
 * Player-info packets go directly to a single viewer's connection. Lookups compare names without
 * regard to case. Hiding a bot also resets its NametagEdit prefix when that plugin is enabled.
 */
package me.renrovia.minkizz.bots;

import com.mojang.authlib.GameProfile;
import com.nametagedit.plugin.NametagEdit;

import java.util.ArrayList;
import java.util.List;

import me.renrovia.minkizz.RenroVia;

import net.md_5.bungee.api.ChatColor;
import net.minecraft.server.v1_8_R3.EntityPlayer;
import net.minecraft.server.v1_8_R3.MinecraftServer;
import net.minecraft.server.v1_8_R3.PacketPlayOutPlayerInfo;
import net.minecraft.server.v1_8_R3.PlayerInteractManager;
import net.minecraft.server.v1_8_R3.WorldServer;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class BotUtils_1_8_R3 implements BotUtils {

	List<EntityPlayer> entityPlayers = new ArrayList<>();
	
	@Override
	public int getNumberOfClasses() {
		// A missing "general.number-of-classes" key makes Bukkit's getInt return 0.
		return RenroVia.instance.getConfig().getInt("general.number-of-classes");
	}
	
	@Override
	public ArrayList<Bot> getBots() {
		// Interface fields are implicitly static, so this returns the same list that every
		// BotUtils implementation adds to and removes from.
		return BotUtils.bots;
	}

	@Override
	public void addBotToTabList(Bot bot, Player p) {
		GameProfile profile = new GameProfile(bot.getUUID(), bot.getName());
		MinecraftServer server = MinecraftServer.getServer();
		WorldServer world = server.getWorldServer(0);
		PlayerInteractManager manager = new PlayerInteractManager(world);
		// The player object exists only to build the packet. It is not added to the world, and the
		// bot's UUID and name from the profile are what the client receives.
		EntityPlayer player = new EntityPlayer(server, world, profile, manager);
	
		// Sent to p alone, so each viewer needs a separate call to see the bot.
		PacketPlayOutPlayerInfo packet = new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.ADD_PLAYER, player);
		((CraftPlayer) p).getHandle().playerConnection.sendPacket(packet);
	}

	@Override
	public void removeBotToTabList(Bot bot, Player p) {
		GameProfile profile = new GameProfile(bot.getUUID(), bot.getName());
		MinecraftServer server = MinecraftServer.getServer();
		WorldServer world = server.getWorldServer(0);
		PlayerInteractManager manager = new PlayerInteractManager(world);
		// The UUID must match the one used when adding, since the client removes the tab entry by
		// UUID.
		EntityPlayer player = new EntityPlayer(server, world, profile, manager);
	
		PacketPlayOutPlayerInfo packet = new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.REMOVE_PLAYER, player);
		((CraftPlayer) p).getHandle().playerConnection.sendPacket(packet);
		
		if(RenroVia.instance.getServer().getPluginManager().isPluginEnabled("NametagEdit")) {
			String nametagEditPrefix = RenroVia.instance.getConfig().getString("general.nametagedit-prefix");
			// Without the key a reset code is used. Otherwise '&' codes become '§' codes, e.g.
			// "&c" turns into "§c".
			if(nametagEditPrefix == null) nametagEditPrefix = "§r";
			nametagEditPrefix = ChatColor.translateAlternateColorCodes('&', nametagEditPrefix);
			NametagEdit.getApi().setPrefix(bot.getName(), nametagEditPrefix);
		}
	}

	@Override
	public Bot getBotByName(String name) {
		Bot b = null;
		// The loop does not stop early, so the last case-insensitive match is returned. With no
		// match the result is null, and a null name throws.
		for(Bot bot : bots) {
			if(bot.getName().toLowerCase().equals(name.toLowerCase())) {
				b = bot;
			}
		}
		return b;
	}

	@Override
	public boolean nameIsTaken(String botName) {
		boolean b = false;
		for(Bot bot : bots) {
			// Ignores case, as getBotByName does: "Bob" is taken while "bob" exists.
			if(botName.equalsIgnoreCase(bot.getName())) {
				b = true;
				break;
			} 
		}
		return b;
	}
	
	@Override
	public void addBot(Bot bot) {
		// The bot is appended without checking nameIsTaken, so duplicates are possible.
		bots.add(bot);
		
	}
	
	@Override
	public void removeBot(Bot bot) {
		// Removes the first equal element; an absent bot leaves the list unchanged.
		bots.remove(bot);
		
	}

}
