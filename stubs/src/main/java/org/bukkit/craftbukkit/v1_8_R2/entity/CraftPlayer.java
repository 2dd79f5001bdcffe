// Stand-in for the v1_8_R2 server's player: its handle's connection takes the packets sent to this player.
package org.bukkit.craftbukkit.v1_8_R2.entity;

import org.bukkit.craftbukkit.StandInPlayer;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.v1_8_R2.EntityPlayer;
import net.minecraft.server.v1_8_R2.MinecraftServer;
import net.minecraft.server.v1_8_R2.PlayerConnection;
import net.minecraft.server.v1_8_R2.PlayerInteractManager;
import net.minecraft.server.v1_8_R2.WorldServer;

public class CraftPlayer extends StandInPlayer {
	private final EntityPlayer handle;

	public CraftPlayer(String name, boolean op, boolean playedBefore) {
		super(name, op, playedBefore);
		WorldServer world = MinecraftServer.getServer().getWorldServer(0);
		handle = new EntityPlayer(MinecraftServer.getServer(), world, new GameProfile(getUniqueId(), name),
				new PlayerInteractManager(world));
		handle.playerConnection = new PlayerConnection(this);
	}

	public EntityPlayer getHandle() {
		return handle;
	}
}
