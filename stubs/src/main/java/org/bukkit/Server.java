// Stand-in for the Bukkit server interface: the members the plug-in calls.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
	Collection<? extends Player> getOnlinePlayers();

	BukkitScheduler getScheduler();

	PluginManager getPluginManager();

	int getMaxPlayers();

	/** Sends the message to every online player and the console; returns how many players got it. */
	int broadcastMessage(String message);
}
