/*
 * Answers PlaceholderAPI requests with bot counts: "all" adds the shared bot list size to the
 * online player count, "bots" gives the bot list size alone, and any other parameter yields null.
 */
package me.renrovia.minkizz;

import me.clip.placeholderapi.external.EZPlaceholderHook;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * Placeholders under the identifier given at registration ("renrovia" in RenroVia).
 */
public class CustomPlaceholders extends EZPlaceholderHook {

	public CustomPlaceholders(Plugin plugin, String identifier) {
		super(plugin, identifier);
	}

	@Override
	public String onPlaceholderRequest(Player p, String params) {
		// Counts come back as decimal strings; for example, 4 bots and 3 players give "7".
		if (params.equals("all")) {
			int total = RenroVia.botUtils.getBots().size();

			if (Bukkit.getOnlinePlayers() != null && !Bukkit.getOnlinePlayers().isEmpty())
				total += Bukkit.getOnlinePlayers().size();

			return total + "";
		} else if (params.equals("bots")) {
			return RenroVia.botUtils.getBots().size() + "";
		} else {
			return null;
		}
	}
}
