// Stand-in for the v1_10_R1 EntityPlayer: a player's profile and, for a connected player, its connection.
package net.minecraft.server.v1_10_R1;

import com.mojang.authlib.GameProfile;

public class EntityPlayer {
	private final GameProfile profile;
	public PlayerConnection playerConnection;

	public EntityPlayer(MinecraftServer server, WorldServer world, GameProfile profile, PlayerInteractManager manager) {
		this.profile = profile;
	}

	public GameProfile getProfile() {
		return profile;
	}
}
