// Stand-in for the BungeeCord proxy program: none runs beside a Bukkit server, so there is no instance.
package net.md_5.bungee;

import net.md_5.bungee.api.config.ServerInfo;

public abstract class BungeeCord {
	public static BungeeCord getInstance() {
		return null;
	}

	public abstract ServerInfo getServerInfo(String name);
}
