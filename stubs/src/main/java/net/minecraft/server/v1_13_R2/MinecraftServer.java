// Stand-in for the v1_13_R2 MinecraftServer: the one server and its overworld.
package net.minecraft.server.v1_13_R2;

public class MinecraftServer {
	private static final MinecraftServer SERVER = new MinecraftServer();
	private final WorldServer overworld = new WorldServer();

	public static MinecraftServer getServer() {
		return SERVER;
	}

	public WorldServer getWorldServer(DimensionManager dimension) {
		return overworld;
	}
}
