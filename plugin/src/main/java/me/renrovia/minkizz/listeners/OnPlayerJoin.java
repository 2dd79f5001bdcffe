/*
 * Reacts to a player joining. It shows every bot in the joining player's tab list when the config
 * allows it, and tells operators whether an update was found. It then has a few randomly picked
 * bots greet the player in chat. First-time players get lines from the new-player config section
 * and others get lines from the player-join section; each bot's line is drawn from a list keyed by
 * its personality and run through Placeholders before the bot says it.
 */
package me.renrovia.minkizz.listeners;

import java.util.ArrayList;
import java.util.List;

import me.renrovia.minkizz.RenroVia;
import me.renrovia.minkizz.bots.Bot;
import me.renrovia.minkizz.bots.BotUtils;
import me.renrovia.minkizz.commands.MainCommands;
import me.renrovia.minkizz.utils.Placeholders;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class OnPlayerJoin implements Listener {

	private BotUtils botUtils = RenroVia.botUtils;

	@EventHandler
	public void onPlayerJoin(final PlayerJoinEvent e) {
		final Player player = e.getPlayer();

		if(RenroVia.instance.getConfig().getBoolean("ai.visible-in-tablist")) {
			for(final Bot bot : this.botUtils.getBots()) {
				this.botUtils.addBotToTabList(bot, player);
			}
		}

		if(player.isOp()) {
			if(RenroVia.instance.hasUpdate) {
				player.sendMessage(MainCommands.instance.getPrefix() + "§r An update is available! [" + RenroVia.instance.oldVersion + "] -> [" + RenroVia.instance.newVersion + "]");
			} else { player.sendMessage(MainCommands.instance.getPrefix() + "§r RenroVia is up-to-date!"); }
		}

		// A first-time player whose new-player event is disabled falls through to the player-join
		// branch, so they still get the ordinary greeting if that one is enabled.
		if(!player.hasPlayedBefore() && RenroVia.instance.getConfig().getBoolean("events-messages.events.new-player.enabled")) {

			final List<Bot> bots = new ArrayList<>();

			// The number of greeters depends on how many bots exist: none with zero bots, one with
			// one or two bots (the case 2 loop makes a single pass), and a varying count
			// otherwise.
			switch(this.botUtils.getBots().size()) {
			case 0:
				break;
			case 1:
				bots.add(this.botUtils.getRandomBot());
				break;
			case 2:

				for(int i = 0; i < 1; i++) {
					Bot bot = this.botUtils.getRandomBot();
					while(bots.contains(bot)) {
						bot = this.botUtils.getRandomBot();
					}
					bots.add(bot);
				}
				break;
			default:

				// The bound is redrawn from getRandomNumberInRange(1, 3) on every loop check, and
				// the inner while keeps drawing until it finds a bot not already chosen, so no bot
				// greets twice.
				for(int i = 0; i < RenroVia.getRandomNumberInRange(1, 3); i++) {
					Bot bot = this.botUtils.getRandomBot();
					while(bots.contains(bot)) {
						bot = this.botUtils.getRandomBot();
					}
					bots.add(bot);
				}
				break;
			}

			for(final Bot bot : bots) {

				// A personality with no answers list under this path yields an empty list, and
				// that bot stays silent.
				final List<String> possibleAnswers = RenroVia.instance.getConfig().getStringList("events-messages.events.new-player.personality."+ bot.getPersonality() +".answers");

				if(possibleAnswers.isEmpty()) {
					continue;
				}

				String answer = possibleAnswers.get(BotUtils.random.nextInt(possibleAnswers.size()));

				answer = Placeholders.setPlaceholders(bot, player, answer, null);

				bot.say(answer, 0);
			}
		} else if(RenroVia.instance.getConfig().getBoolean("events-messages.events.player-join.enabled")) {

			final List<Bot> bots = new ArrayList<>();

			switch(this.botUtils.getBots().size()) {
			case 0:
				break;
			case 1:
				bots.add(this.botUtils.getRandomBot());
				break;
			case 2:

				for(int i = 0; i < 1; i++) {
					Bot bot = this.botUtils.getRandomBot();
					while(bots.contains(bot)) {
						bot = this.botUtils.getRandomBot();
					}
					bots.add(bot);
				}
				break;
			default:

				for(int i = 0; i < RenroVia.getRandomNumberInRange(1, 3); i++) {
					Bot bot = this.botUtils.getRandomBot();
					while(bots.contains(bot)) {
						bot = this.botUtils.getRandomBot();
					}
					bots.add(bot);
				}
				break;
			}

			for(final Bot bot : bots) {

				final List<String> possibleAnswers = RenroVia.instance.getConfig().getStringList("events-messages.events.player-join.personality."+ bot.getPersonality() +".answers");

				if(possibleAnswers.isEmpty()) {
					continue;
				}

				String answer = possibleAnswers.get(BotUtils.random.nextInt(possibleAnswers.size()));

				answer = Placeholders.setPlaceholders(bot, player, answer, null);

				bot.say(answer, 0);
			}
		}
	}
}
