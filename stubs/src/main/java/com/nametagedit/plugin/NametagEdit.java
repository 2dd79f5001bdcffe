// Stand-in for the NametagEdit plug-in: prints each call; its API is there only while the plug-in is enabled.
package com.nametagedit.plugin;

import org.bukkit.Bukkit;

public class NametagEdit {
	public static NametagEdit getApi() {
		return Bukkit.getPluginManager().isPluginEnabled("NametagEdit") ? new NametagEdit() : null;
	}

	public void setPrefix(String player, String prefix) {
		System.out.println("NametagEdit: setPrefix(" + player + ", " + prefix + ")");
	}
}
