// Stand-in for the v1_8_R1 player-info packet: adds players to or removes them from a client's tab list.
package net.minecraft.server.v1_8_R1;

public class PacketPlayOutPlayerInfo {
	final EnumPlayerInfoAction action;
	final EntityPlayer[] players;

	public PacketPlayOutPlayerInfo(EnumPlayerInfoAction action, EntityPlayer... players) {
		this.action = action;
		this.players = players;
	}
}
