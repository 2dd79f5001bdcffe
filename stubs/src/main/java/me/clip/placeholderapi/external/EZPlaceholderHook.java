// Stand-in for PlaceholderAPI's EZPlaceholderHook: a plug-in's answers to the placeholders of one identifier.
package me.clip.placeholderapi.external;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

import me.clip.placeholderapi.PlaceholderAPI;

public abstract class EZPlaceholderHook {
	private final Plugin plugin;
	private final String identifier;

	public EZPlaceholderHook(Plugin plugin, String identifier) {
		this.plugin = plugin;
		this.identifier = identifier;
	}

	public Plugin getPlugin() {
		return plugin;
	}

	/**
	 * Always true here; PlaceholderAPI returns false for an identifier already taken.
	 */
	public boolean hook() {
		PlaceholderAPI.registerPlaceholderHook(identifier, this);
		return true;
	}

	public abstract String onPlaceholderRequest(Player player, String identifier);
}
