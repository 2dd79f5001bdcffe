// Stand-in for the v1_10_R1 PlayerInteractManager, which an EntityPlayer needs.
package net.minecraft.server.v1_10_R1;

public class PlayerInteractManager {
	public PlayerInteractManager(WorldServer world) {
	}
}
