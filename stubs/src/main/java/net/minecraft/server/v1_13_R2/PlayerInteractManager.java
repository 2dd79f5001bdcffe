// Stand-in for the v1_13_R2 PlayerInteractManager, which an EntityPlayer needs.
package net.minecraft.server.v1_13_R2;

public class PlayerInteractManager {
	public PlayerInteractManager(WorldServer world) {
	}
}
