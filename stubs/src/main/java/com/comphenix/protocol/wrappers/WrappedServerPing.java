// Stand-in for ProtocolLib's WrappedServerPing: the online count and the player names of a server-list answer.
package com.comphenix.protocol.wrappers;

import java.util.ArrayList;
import java.util.List;

public class WrappedServerPing {
	private int playersOnline;
	private final List<WrappedGameProfile> players = new ArrayList<>();

	public int getPlayersOnline() {
		return playersOnline;
	}

	public void setPlayersOnline(int playersOnline) {
		this.playersOnline = playersOnline;
	}

	public List<WrappedGameProfile> getPlayers() {
		return new ArrayList<>(players);
	}

	public void setPlayers(Iterable<? extends WrappedGameProfile> profiles) {
		players.clear();
		profiles.forEach(players::add);
	}
}
