/*
 * Tells whether the player's current world is named in the exclude.worlds config list; a missing
 * list matches no world.
 */
package me.renrovia.minkizz.utils;

import me.renrovia.minkizz.RenroVia;

import org.bukkit.entity.Player;

public final class WorldUtils {
	private WorldUtils() {}

	public static boolean isInExcludedWorld(Player player) {
		if(RenroVia.instance.getConfig().getStringList("exclude.worlds") != null) {
			if(RenroVia.instance.getConfig().getStringList("exclude.worlds").contains(player.getWorld().getName())) return true;
		}
		return false;
	}
}
