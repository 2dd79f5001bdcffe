// Stand-in for the v1_8_R1 server's player: its handle's connection takes the packets sent to this player.
package org.bukkit.craftbukkit.v1_8_R1.entity;

import org.bukkit.craftbukkit.StandInPlayer;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.v1_8_R1.EntityPlayer;
import net.minecraft.server.v1_8_R1.MinecraftServer;
import net.minecraft.server.v1_8_R1.PlayerConnection;
import net.minecraft.server.v1_8_R1.PlayerInteractManager;
import net.minecraft.server.v1_8_R1.WorldServer;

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
