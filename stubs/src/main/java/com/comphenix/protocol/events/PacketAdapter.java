// Stand-in for ProtocolLib's PacketAdapter: a listener for the packet types given in its parameters.
package com.comphenix.protocol.events;

import java.util.Arrays;
import java.util.List;

import org.bukkit.plugin.Plugin;

import com.comphenix.protocol.PacketType;

public abstract class PacketAdapter {
	private final Params params;

	public static final class Params {
		private final Plugin plugin;
		private final List<PacketType> types;

		private Params(Plugin plugin, List<PacketType> types) {
			this.plugin = plugin;
			this.types = types;
		}

		/** The listener may run off the main thread; the stand-in server has only one. */
		public Params optionAsync() {
			return this;
		}
	}

	public static Params params(Plugin plugin, PacketType... types) {
		return new Params(plugin, Arrays.asList(types));
	}

	protected PacketAdapter(Params params) {
		this.params = params;
	}

	public Plugin getPlugin() {
		return params.plugin;
	}

	public List<PacketType> getTypes() {
		return params.types;
	}

	public void onPacketSending(PacketEvent event) {
	}
}
