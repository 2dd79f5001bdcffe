// Stand-in for the v1_11_R1 EntityPlayer: a player's profile and, for a connected player, its connection.
package net.minecraft.server.v1_11_R1;

import org.bukkit.craftbukkit.StandInPlayer;

import com.mojang.authlib.GameProfile;

public class EntityPlayer {
	private final GameProfile profile;
	public PlayerConnection playerConnection;

	public EntityPlayer(MinecraftServer server, WorldServer world, GameProfile profile, PlayerInteractManager manager) {
		this.profile = profile;
	}

	/** A connected player's own entity. */
	public EntityPlayer(StandInPlayer player) {
		this.profile = new GameProfile(player.getUniqueId(), player.getName());
		this.playerConnection = new PlayerConnection(player);
	}

	public GameProfile getProfile() {
		return profile;
	}
}
