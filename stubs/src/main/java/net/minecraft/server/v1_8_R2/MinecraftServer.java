// Stand-in for the v1_8_R2 MinecraftServer: the one server and its overworld.
package net.minecraft.server.v1_8_R2;

public class MinecraftServer {
	private static final MinecraftServer SERVER = new MinecraftServer();
	private final WorldServer overworld = new WorldServer();

	public static MinecraftServer getServer() {
		return SERVER;
	}

	/** The stand-in has one world, the overworld (dimension 0). */
	public WorldServer getWorldServer(int dimension) {
		return overworld;
	}
}
