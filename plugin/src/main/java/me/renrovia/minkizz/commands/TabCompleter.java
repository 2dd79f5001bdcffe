/*
 * Offers the names of every bot in RenroVia.botUtils as completions for sudobot's first argument
 * when a player is typing. In every other case it returns an empty list, which in Bukkit shows no
 * suggestions rather than the default player names.
 */
package me.renrovia.minkizz.commands;

import java.util.ArrayList;
import java.util.List;

import me.renrovia.minkizz.RenroVia;
import me.renrovia.minkizz.bots.Bot;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TabCompleter implements org.bukkit.command.TabCompleter {

	public List<String> onTabComplete(CommandSender sender, Command cmd, String l, String[] args) {
		
		ArrayList<String> tabCompletions = new ArrayList<String>();
		
		if ((sender instanceof Player)) {
			if (cmd.getName().equals("sudobot")) {
				if (args.length == 1) {
					for (Bot bot : RenroVia.botUtils.getBots()) {
						tabCompletions.add(bot.getName());
					}
					return tabCompletions;
				}
			}
		}
		
		return tabCompletions;
		
	}

}
