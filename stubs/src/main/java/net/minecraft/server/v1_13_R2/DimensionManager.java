// Stand-in for the v1_13_R2 DimensionManager: the overworld's key.
package net.minecraft.server.v1_13_R2;

public final class DimensionManager {
	public static final DimensionManager OVERWORLD = new DimensionManager();
}
