// Stand-in for Bukkit's PluginLoader: here, only disabling.
package org.bukkit.plugin;

public interface PluginLoader {
	void disablePlugin(Plugin plugin);
}
