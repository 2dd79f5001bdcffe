// Stand-in for ProtocolLib's entry point (its served jar only works inside a real server).
package com.comphenix.protocol;

public final class ProtocolLibrary {
	private static final ProtocolManager MANAGER = new ProtocolManager();

	private ProtocolLibrary() {}

	public static ProtocolManager getProtocolManager() {
		return MANAGER;
	}
}
