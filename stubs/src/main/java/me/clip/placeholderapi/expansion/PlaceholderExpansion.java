// Stand-in for PlaceholderAPI's PlaceholderExpansion: the members that utils.CustomPlaceholders overrides
// (nothing registers that class).
package me.clip.placeholderapi.expansion;

import org.bukkit.OfflinePlayer;

public abstract class PlaceholderExpansion {
	public abstract String getAuthor();

	public abstract String getIdentifier();

	public abstract String getVersion();

	public String onRequest(OfflinePlayer player, String params) {
		return null;
	}
}
