// Stand-in for the v1_13_R2 server's player: its handle's connection takes the packets sent to this player.
package org.bukkit.craftbukkit.v1_13_R2.entity;

import org.bukkit.craftbukkit.StandInPlayer;

import net.minecraft.server.v1_13_R2.EntityPlayer;

public class CraftPlayer extends StandInPlayer {
	private final EntityPlayer handle = new EntityPlayer(this);

	public CraftPlayer(String name, boolean op, boolean playedBefore) {
		super(name, op, playedBefore);
	}

	public EntityPlayer getHandle() {
		return handle;
	}
}
