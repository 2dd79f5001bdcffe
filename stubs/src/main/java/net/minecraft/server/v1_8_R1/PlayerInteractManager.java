// Stand-in for the v1_8_R1 PlayerInteractManager, which an EntityPlayer needs.
package net.minecraft.server.v1_8_R1;

public class PlayerInteractManager {
	public PlayerInteractManager(WorldServer world) {
	}
}
