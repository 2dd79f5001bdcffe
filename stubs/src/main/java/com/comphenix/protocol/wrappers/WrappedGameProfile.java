// Stand-in for ProtocolLib's WrappedGameProfile: a name and UUID shown in the server list.
package com.comphenix.protocol.wrappers;

import java.util.UUID;

public class WrappedGameProfile {
	private final UUID uuid;
	private final String name;

	public WrappedGameProfile(UUID uuid, String name) {
		this.uuid = uuid;
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
