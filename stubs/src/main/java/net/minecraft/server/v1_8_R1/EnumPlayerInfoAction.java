// Stand-in for the v1_8_R1 player-info actions (in this version not nested in the packet).
package net.minecraft.server.v1_8_R1;

public enum EnumPlayerInfoAction {
	ADD_PLAYER, REMOVE_PLAYER
}
