// Stand-in for PlaceholderAPI: replaces %<identifier>_<params>% through the hooks registered for each identifier;
// a placeholder that no hook answers stays as it is.
package me.clip.placeholderapi;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

import me.clip.placeholderapi.external.EZPlaceholderHook;

public final class PlaceholderAPI {
	private static final Pattern PLACEHOLDER = Pattern.compile("%([^%_ ]+)_([^% ]+)%");
	private static final Map<String, EZPlaceholderHook> HOOKS = new HashMap<>();

	private PlaceholderAPI() {}

	public static void registerPlaceholderHook(String identifier, EZPlaceholderHook hook) {
		HOOKS.put(identifier.toLowerCase(), hook);
	}

	/** As PlaceholderAPI does when a plug-in is disabled. */
	public static void unregisterHooks(Plugin plugin) {
		HOOKS.values().removeIf(hook -> hook.getPlugin() == plugin);
	}

	public static String setPlaceholders(OfflinePlayer player, String text) {
		Matcher matcher = PLACEHOLDER.matcher(text);
		StringBuilder result = new StringBuilder();
		while (matcher.find()) {
			EZPlaceholderHook hook = HOOKS.get(matcher.group(1).toLowerCase());
			String value = hook == null ? null
					: hook.onPlaceholderRequest(player instanceof Player ? (Player) player : null, matcher.group(2));
			matcher.appendReplacement(result, Matcher.quoteReplacement(value == null ? matcher.group() : value));
		}
		matcher.appendTail(result);
		return result.toString();
	}
}
