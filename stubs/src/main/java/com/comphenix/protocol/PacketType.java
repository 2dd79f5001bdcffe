// Stand-in for ProtocolLib's PacketType: the one packet type the plug-in listens to.
package com.comphenix.protocol;

public final class PacketType {
	private PacketType() {}

	public static final class Status {
		public static final class Server {
			/** The status answer to a server-list ping. */
			public static final PacketType OUT_SERVER_INFO = new PacketType();
		}
	}
}
