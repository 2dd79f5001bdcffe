// Stand-in for BungeeTabListPlus's API: that plug-in runs on a BungeeCord proxy, and none runs beside a Bukkit server.
package codecrafter47.bungeetablistplus.api.bungee;

import java.util.Collection;

import net.md_5.bungee.api.config.ServerInfo;

public final class BungeeTabListPlusAPI {
	private BungeeTabListPlusAPI() {}

	public interface FakePlayerManager {
		Collection<Object> getOnlineFakePlayers();

		Object createFakePlayer(String name, ServerInfo server);
	}

	public static FakePlayerManager getFakePlayerManager() {
		throw new IllegalStateException("BungeeTabListPlus is not running: no BungeeCord proxy runs here");
	}
}
