// Stand-in for ProtocolLib's WrappedGameProfile: a name shown in the server list (the UUID is not read here).
package com.comphenix.protocol.wrappers;

import java.util.UUID;

public class WrappedGameProfile {
	private final String name;

	public WrappedGameProfile(UUID uuid, String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
