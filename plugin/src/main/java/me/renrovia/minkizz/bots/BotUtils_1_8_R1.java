/*
 * Does the same bot bookkeeping and tab-list packets on the 1.8 R1 server classes, using the same
 * static bots list from the BotUtils interface. Unlike the 1.13 class, it sets the NametagEdit
 * prefix when a bot leaves a tab list rather than when it is shown.
 */
package me.renrovia.minkizz.bots;

import com.mojang.authlib.GameProfile;
import com.nametagedit.plugin.NametagEdit;

import java.util.ArrayList;
import java.util.List;

import me.renrovia.minkizz.RenroVia;

import net.md_5.bungee.api.ChatColor;
import net.minecraft.server.v1_8_R1.EntityPlayer;
import net.minecraft.server.v1_8_R1.EnumPlayerInfoAction;
import net.minecraft.server.v1_8_R1.MinecraftServer;
import net.minecraft.server.v1_8_R1.PacketPlayOutPlayerInfo;
import net.minecraft.server.v1_8_R1.PlayerInteractManager;
import net.minecraft.server.v1_8_R1.WorldServer;

import org.bukkit.entity.Player;

public class BotUtils_1_8_R1 implements BotUtils {

    List<EntityPlayer> entityPlayers = new ArrayList<>();

    @Override
    public int getNumberOfClasses() {
        // Bukkit's getInt gives 0 when the key is missing.
        return RenroVia.instance.getConfig().getInt("general.number-of-classes");
    }

    @Override
    public ArrayList<Bot> getBots() {
        return bots;
    }

    @Override
    public void addBotToTabList(Bot bot, Player p) {
        GameProfile profile = new GameProfile(bot.getUUID(), bot.getName());
        MinecraftServer server = MinecraftServer.getServer();
        // This takes the world server at index 0.
        WorldServer world = server.getWorldServer(0);
        PlayerInteractManager manager = new PlayerInteractManager(world);
        // The player object exists only to carry the bot's UUID and name into the packet.
        EntityPlayer player = new EntityPlayer(server, world, profile, manager);
        PacketPlayOutPlayerInfo packet = new PacketPlayOutPlayerInfo(EnumPlayerInfoAction.ADD_PLAYER, player);
        ((org.bukkit.craftbukkit.v1_8_R1.entity.CraftPlayer)p).getHandle().playerConnection.sendPacket(packet);
    }

    @Override
    public void removeBotToTabList(Bot bot, Player p) {
        GameProfile profile = new GameProfile(bot.getUUID(), bot.getName());
        MinecraftServer server = MinecraftServer.getServer();
        WorldServer world = server.getWorldServer(0);
        PlayerInteractManager manager = new PlayerInteractManager(world);
        EntityPlayer player = new EntityPlayer(server,world,profile,manager);
        // The client removes the entry by UUID, so this new object only needs to match the UUID
        // that was added.
        PacketPlayOutPlayerInfo packet = new PacketPlayOutPlayerInfo(EnumPlayerInfoAction.REMOVE_PLAYER,player);
        ((org.bukkit.craftbukkit.v1_8_R1.entity.CraftPlayer)p).getHandle().playerConnection.sendPacket(packet);

        if (RenroVia.instance.getServer().getPluginManager().isPluginEnabled("NametagEdit")) {
            String nametagEditPrefix = RenroVia.instance.getConfig().getString("general.nametagedit-prefix");
            // A missing key falls back to a reset code, and '&' codes are then turned into section
            // codes.
            if (nametagEditPrefix == null)
                nametagEditPrefix = "§r";
            nametagEditPrefix = ChatColor.translateAlternateColorCodes('&', nametagEditPrefix);
            NametagEdit.getApi().setPrefix(bot.getName(), nametagEditPrefix);
        }
    }

    @Override
    public Bot getBotByName(String name) {
        Bot b = null;
        for (Bot bot : bots) {
            // The last match wins because the loop never breaks, and null comes back when no name
            // matches.
            if (bot.getName().toLowerCase().equals(name.toLowerCase()))
                b = bot;
        }
        return b;
    }

    @Override
    public boolean nameIsTaken(String botName) {
        // With an empty list this returns false without reading botName; otherwise a null botName
        // throws.
        boolean b = false;
        for (Bot bot : bots) {
            // The match ignores case, as getBotByName does, so "Bob" is taken while only "bob"
            // exists.
            if (botName.equalsIgnoreCase(bot.getName())) {
                b = true;
                break;
            }
        }

        return b;
    }

    @Override
    public void addBot(Bot bot) {
        // Duplicate names are stored without a check.
        bots.add(bot);
    }

    @Override
    public void removeBot(Bot bot) {
        bots.remove(bot);
    }

}
