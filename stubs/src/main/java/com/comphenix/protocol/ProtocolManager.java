// Stand-in for ProtocolLib's ProtocolManager: keeps the packet listeners and hands them each packet sent of their types.
package com.comphenix.protocol;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

public class ProtocolManager {
	private final List<PacketAdapter> listeners = new ArrayList<>();

	public void addPacketListener(PacketAdapter listener) {
		listeners.add(listener);
	}

	/** As ProtocolLib does when a plug-in is disabled. */
	public void removePacketListeners(Plugin plugin) {
		listeners.removeIf(listener -> listener.getPlugin() == plugin);
	}

	/** Called by the server as it sends a packet. */
	public void sending(PacketEvent event) {
		for (PacketAdapter listener : new ArrayList<>(listeners))
			if (listener.getTypes().contains(event.getPacketType()))
				listener.onPacketSending(event);
	}
}
