// Stand-in for Bukkit's OfflinePlayer: the members the plug-in calls.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {
	String getName();

	UUID getUniqueId();

	boolean isOp();

	boolean hasPlayedBefore();
}
