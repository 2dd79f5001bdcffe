// Stand-in for the v1_9_R1 player-info packet: adds players to or removes them from a client's tab list.
package net.minecraft.server.v1_9_R1;

public class PacketPlayOutPlayerInfo {
	public enum EnumPlayerInfoAction {
		ADD_PLAYER, REMOVE_PLAYER
	}

	final EnumPlayerInfoAction action;
	final EntityPlayer[] players;

	public PacketPlayOutPlayerInfo(EnumPlayerInfoAction action, EntityPlayer... players) {
		this.action = action;
		this.players = players;
	}
}
