/*
 * Refuses a login whose username matches an existing bot's name, ignoring case, so a real player
 * cannot join under a bot's name; the loop stops at the first match.
 */
package me.renrovia.minkizz.listeners;

import me.renrovia.minkizz.RenroVia;
import me.renrovia.minkizz.bots.Bot;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;

public class OnPlayerLogin implements Listener {

	@EventHandler
	public void onPlayerLogin(final PlayerLoginEvent e) {
		final Player player = e.getPlayer();

		for(final Bot bot : RenroVia.botUtils.getBots()) {
			if(bot.getName().toLowerCase().equals(player.getName().toLowerCase())) {
				e.disallow(PlayerLoginEvent.Result.KICK_OTHER, "Your username is already connected to this server!");
				break;
			}
		}
	}
}
