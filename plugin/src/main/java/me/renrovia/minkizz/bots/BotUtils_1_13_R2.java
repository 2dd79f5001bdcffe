/*
 * Keeps the plugin's bots in the bots list and shows or hides one bot in a single viewer's tab
 * list, using player-info packets built on the 1.13 R2 server classes. The bots field comes from
 * the BotUtils interface, so it is one static list shared by every BotUtils implementation.
 * Storing a bot and showing it are separate calls.
 */
package me.renrovia.minkizz.bots;

import com.mojang.authlib.GameProfile;
import com.nametagedit.plugin.NametagEdit;

import java.util.ArrayList;
import java.util.List;

import me.renrovia.minkizz.RenroVia;

import net.md_5.bungee.api.ChatColor;
import net.minecraft.server.v1_13_R2.DimensionManager;
import net.minecraft.server.v1_13_R2.EntityPlayer;
import net.minecraft.server.v1_13_R2.MinecraftServer;
import net.minecraft.server.v1_13_R2.PacketPlayOutPlayerInfo;
import net.minecraft.server.v1_13_R2.PlayerInteractManager;
import net.minecraft.server.v1_13_R2.WorldServer;

import org.bukkit.entity.Player;

public class BotUtils_1_13_R2 implements BotUtils {

    List<EntityPlayer> entityPlayers = new ArrayList<>();

    @Override
    public int getNumberOfClasses() {
        return RenroVia.instance.getConfig().getInt("general.number-of-classes");
    }

    @Override
    public ArrayList<Bot> getBots() {
        // Returns the shared list itself, so a caller's changes alter the stored bots.
        return bots;
    }

    @Override
    public void addBotToTabList(Bot bot, Player p) {
        GameProfile profile = new GameProfile(bot.getUUID(), bot.getName());
        MinecraftServer server = MinecraftServer.getServer();
        WorldServer world = server.getWorldServer(DimensionManager.OVERWORLD);
        PlayerInteractManager manager = new PlayerInteractManager(world);
        // A new player object is built on each call only to carry the bot's UUID and name into the
        // packet, and it is never added to a world.
        EntityPlayer player = new EntityPlayer(server, world, profile, manager);
        // The packet goes only to p, and the cast below needs p to be a 1.13 R2 CraftPlayer.
        PacketPlayOutPlayerInfo packet = new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.ADD_PLAYER, player);
        ((org.bukkit.craftbukkit.v1_13_R2.entity.CraftPlayer)p).getHandle().playerConnection.sendPacket(packet);
        if (RenroVia.instance.getServer().getPluginManager().isPluginEnabled("NametagEdit")) {
            String nametagEditPrefix = RenroVia.instance.getConfig().getString("general.nametagedit-prefix");
            // A missing key falls back to a reset code, then '&' codes become section codes, so
            // "&7" turns into "§7".
            if (nametagEditPrefix == null)
                nametagEditPrefix = "§r";
            nametagEditPrefix = ChatColor.translateAlternateColorCodes('&', nametagEditPrefix);
            NametagEdit.getApi().setPrefix(bot.getName(), nametagEditPrefix);
        }
    }

    @Override
    public void removeBotToTabList(Bot bot, Player p) {
        GameProfile profile = new GameProfile(bot.getUUID(), bot.getName());
        MinecraftServer server = MinecraftServer.getServer();
        WorldServer world = server.getWorldServer(DimensionManager.OVERWORLD);
        PlayerInteractManager manager = new PlayerInteractManager(world);
        EntityPlayer player = new EntityPlayer(server,world,profile,manager);
        // The client drops the entry by UUID, so this new object only needs the same UUID as the
        // one that was added.
        PacketPlayOutPlayerInfo packet = new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.REMOVE_PLAYER,player);
        ((org.bukkit.craftbukkit.v1_13_R2.entity.CraftPlayer)p).getHandle().playerConnection.sendPacket(packet);
    }

    @Override
    public Bot getBotByName(String name) {
        Bot b = null;
        for (Bot bot : bots) {
            // There is no break, so when several names match, the last one wins, and null comes
            // back when none matches.
            if (bot.getName().toLowerCase().equals(name.toLowerCase()))
                b = bot;
        }
        return b;
    }

    @Override
    public boolean nameIsTaken(String botName) {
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
        // No name check happens here, so a duplicate name is stored as given.
        bots.add(bot);
    }

    @Override
    public void removeBot(Bot bot) {
        // Removes the first equal element, and does nothing when the bot is absent.
        bots.remove(bot);
    }

}
