// Stand-in for a connected Minecraft player: prints what it receives as "[<player>] <message>" and keeps the tab list
// that player-info packets change, printing each change as "[tab <player>] +<name>" or "-<name>".
package org.bukkit.craftbukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.World;
import org.bukkit.entity.Player;

import com.mojang.authlib.GameProfile;

public abstract class StandInPlayer implements Player {
	private final String name;
	private final UUID uuid;
	private final boolean op;
	private final boolean playedBefore;
	private String world = "world";
	private final Map<UUID, String> tabList = new LinkedHashMap<>();

	protected StandInPlayer(String name, boolean op, boolean playedBefore) {
		this.name = name;
		this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes());
		this.op = op;
		this.playedBefore = playedBefore;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getDisplayName() {
		return name;
	}

	@Override
	public UUID getUniqueId() {
		return uuid;
	}

	@Override
	public boolean isOp() {
		return op;
	}

	@Override
	public boolean hasPlayedBefore() {
		return playedBefore;
	}

	@Override
	public World getWorld() {
		return () -> world;
	}

	public void setWorld(String world) {
		this.world = world;
	}

	@Override
	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	/** What a player-info packet does on the client: adds or removes one entry of the tab list. */
	public void playerInfo(boolean add, GameProfile profile) {
		if (add ? tabList.put(profile.getId(), profile.getName()) == null : tabList.remove(profile.getId()) != null)
			System.out.println("[tab " + name + "] " + (add ? "+" : "-") + profile.getName());
	}

	public Collection<String> getTabList() {
		return new ArrayList<>(tabList.values());
	}
}
