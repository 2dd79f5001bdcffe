// Stand-in for ProtocolLib's PacketContainer: here, a status answer holding one server ping.
package com.comphenix.protocol.events;

import java.util.List;

import com.comphenix.protocol.reflect.StructureModifier;
import com.comphenix.protocol.wrappers.WrappedServerPing;

public class PacketContainer {
	private final StructureModifier<WrappedServerPing> serverPings;

	public PacketContainer(WrappedServerPing ping) {
		this.serverPings = new StructureModifier<>(List.of(ping));
	}

	public StructureModifier<WrappedServerPing> getServerPings() {
		return serverPings;
	}
}
