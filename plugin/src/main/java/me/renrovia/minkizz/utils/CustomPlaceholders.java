/*
 * Registers a PlaceholderAPI expansion under the renrovia identifier and answers its requests from
 * the bot list and Bukkit's online players.
 */
package me.renrovia.minkizz.utils;

import me.renrovia.minkizz.RenroVia;
import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;

/**
 * Gives PlaceholderAPI %renrovia_all% (bots plus online players) and %renrovia_bots%.
 */
public class CustomPlaceholders extends PlaceholderExpansion {

	@Override
	public String getAuthor() {
		return "PluginAuthor";
	}

	@Override
	public String getIdentifier() {
		return "renrovia";
	}

	@Override
	public String getVersion() {
		return "2.0";
	}

	@Override
	public String onRequest(final OfflinePlayer player, final String params) {
		if(params.equals("all")) {
			int total = RenroVia.botUtils.getBots().size();
			if(Bukkit.getOnlinePlayers() != null && !Bukkit.getOnlinePlayers().isEmpty()) {
				total += Bukkit.getOnlinePlayers().size();
			}
			return total + "";
		}
		if(params.equals("bots")) {
			return RenroVia.botUtils.getBots().size() + "";
		}
		// Any other parameter returns null, which PlaceholderAPI treats as an unknown placeholder
		// and leaves that text unchanged.
		return null;
	}
}
