// Stand-in for the v1_8_R3 PlayerInteractManager, which an EntityPlayer needs.
package net.minecraft.server.v1_8_R3;

public class PlayerInteractManager {
	public PlayerInteractManager(WorldServer world) {
	}
}
