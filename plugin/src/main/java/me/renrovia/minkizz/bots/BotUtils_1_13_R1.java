/*
 * Shows bots as tab-list entries to a single viewer on a 1.13 R1 server and keeps the shared bot
 * registry. The add and remove methods each build an unspawned server player from the bot's UUID
 * and name and send it in a player-info packet. The add path also applies a NametagEdit prefix and
 * a BungeeTabListPlus fake player, ignoring failures in either. Registry methods all work on the
 * static list BotUtils.bots, shared across the version classes.
 */
package me.renrovia.minkizz.bots;

import codecrafter47.bungeetablistplus.api.bungee.BungeeTabListPlusAPI;

import com.mojang.authlib.GameProfile;
import com.nametagedit.plugin.NametagEdit;

import java.util.ArrayList;
import java.util.List;

import me.renrovia.minkizz.RenroVia;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.api.ChatColor;
import net.minecraft.server.v1_13_R1.EntityPlayer;
import net.minecraft.server.v1_13_R1.MinecraftServer;
import net.minecraft.server.v1_13_R1.PacketPlayOutPlayerInfo;
import net.minecraft.server.v1_13_R1.PlayerInteractManager;
import net.minecraft.server.v1_13_R1.WorldServer;

import org.bukkit.craftbukkit.v1_13_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class BotUtils_1_13_R1 implements BotUtils
{
  List<EntityPlayer> entityPlayers = new ArrayList<>();

  @Override
  public int getNumberOfClasses() {
    return RenroVia.instance.getConfig().getInt("general.number-of-classes");
  }

  @Override
  public ArrayList<Bot> getBots()
  {
    // This returns the live shared list, so caller changes affect every version class.
    return BotUtils.bots;
  }

  @Override
  public void addBotToTabList(Bot bot, Player p)
  {
    GameProfile profile = new GameProfile(bot.getUUID(), bot.getName());
    MinecraftServer server = MinecraftServer.getServer();
    WorldServer world = server.getWorldServer(0);
    PlayerInteractManager manager = new PlayerInteractManager(world);
    // The player only carries the profile into the packet. It is not placed in the world, so p
    // alone sees the entry.
    EntityPlayer player = new EntityPlayer(server, world, profile, manager);
    PacketPlayOutPlayerInfo packet = new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.ADD_PLAYER, new EntityPlayer[] { player });
    ((CraftPlayer)p).getHandle().playerConnection.sendPacket(packet);
    // Sending before this try keeps the tab entry even if a later step fails. Catching Error
    // covers NametagEdit classes that are not present.
    try
    {
      ((CraftPlayer)p).getHandle().playerConnection.sendPacket(packet);
      String nametagEditPrefix = RenroVia.instance.getConfig().getString("general.nametagedit-prefix");
      // A missing config value falls back to the built-in "§r". '&' codes are then turned into
      // section-sign codes.
      if (nametagEditPrefix == null) nametagEditPrefix = "§r";
      nametagEditPrefix = ChatColor.translateAlternateColorCodes('&', nametagEditPrefix);
      NametagEdit.getApi().setPrefix(bot.getName(), nametagEditPrefix);
    }
    catch (Exception|Error e) {
    }
    try {
      BungeeTabListPlusAPI.getFakePlayerManager().getOnlineFakePlayers().add(BungeeTabListPlusAPI.getFakePlayerManager().createFakePlayer(bot.getName(), BungeeCord.getInstance().getServerInfo("lobby1")));
    }
    catch (Exception|Error e)
    {
    }
  }

  @Override
  public void removeBotToTabList(Bot bot, Player p)
  {
    GameProfile profile = new GameProfile(bot.getUUID(), bot.getName());
    MinecraftServer server = MinecraftServer.getServer();
    WorldServer world = server.getWorldServer(0);
    PlayerInteractManager manager = new PlayerInteractManager(world);
    EntityPlayer player = new EntityPlayer(server, world, profile, manager);

    // The client finds the entry by profile UUID, so a newly built player works for removal.
    PacketPlayOutPlayerInfo packet = new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.REMOVE_PLAYER, new EntityPlayer[] { player });
    ((CraftPlayer)p).getHandle().playerConnection.sendPacket(packet);

    // No catch guards this block, so this enabled check is what keeps it off when NametagEdit is
    // missing.
    if (RenroVia.instance.getServer().getPluginManager().isPluginEnabled("NametagEdit")) {
      String nametagEditPrefix = RenroVia.instance.getConfig().getString("general.nametagedit-prefix");
      if (nametagEditPrefix == null)
        nametagEditPrefix = "§r";
      nametagEditPrefix = ChatColor.translateAlternateColorCodes('&', nametagEditPrefix);
      NametagEdit.getApi().setPrefix(bot.getName(), nametagEditPrefix);
    }
  }

  @Override
  public Bot getBotByName(String name)
  {
    Bot found = null;
    for (Bot bot : bots) {
      // The last case-insensitive match is returned, because the loop never breaks. The result is
      // null if none match.
      if (bot.getName().toLowerCase().equals(name.toLowerCase())) {
        found = bot;
      }
    }
    return found;
  }

  @Override
  public boolean nameIsTaken(String botName)
  {
    // This check ignores case, as getBotByName does, so "Steve" and "steve" can't both be
    // registered.
    boolean found = false;
    for (Bot bot : bots) {
      if (botName.equalsIgnoreCase(bot.getName())) {
        found = true;
        break;
      }
    }
    return found;
  }
  @Override
  public void addBot(Bot bot) {
    // Nothing stops duplicates here, so callers keep names unique by checking nameIsTaken first.
    bots.add(bot);
  }
  @Override
  public void removeBot(Bot bot) {
    bots.remove(bot);
  }
}
