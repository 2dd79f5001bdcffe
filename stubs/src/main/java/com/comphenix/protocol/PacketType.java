// Stand-in for ProtocolLib's PacketType: the one packet type the plug-in listens to.
package com.comphenix.protocol;

public final class PacketType {
	private final String name;

	private PacketType(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}

	public static final class Status {
		public static final class Server {
			/** The status answer to a server-list ping. */
			public static final PacketType OUT_SERVER_INFO = new PacketType("Status.Server.OUT_SERVER_INFO");
		}
	}
}
