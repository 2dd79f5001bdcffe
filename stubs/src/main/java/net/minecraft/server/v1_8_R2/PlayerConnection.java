// Stand-in for the v1_8_R2 PlayerConnection: a packet sent here does to the player's tab list what the client would.
package net.minecraft.server.v1_8_R2;

import org.bukkit.craftbukkit.StandInPlayer;

public class PlayerConnection {
	private final StandInPlayer player;

	public PlayerConnection(StandInPlayer player) {
		this.player = player;
	}

	public void sendPacket(PacketPlayOutPlayerInfo packet) {
		for (EntityPlayer entity : packet.players)
			player.playerInfo(packet.action == PacketPlayOutPlayerInfo.EnumPlayerInfoAction.ADD_PLAYER, entity.getProfile());
	}
}
