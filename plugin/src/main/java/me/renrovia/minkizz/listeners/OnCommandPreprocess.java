/*
 * Intercepts list-style and tpa commands before the server runs them, cancels the ones it handles
 * and replies itself, counting and naming the bots from BotUtils alongside the real online
 * players. Only the first space-separated token of the message is compared with the command
 * labels. Which labels are handled depends on whether the Essentials plugin is enabled: with it,
 * Essentials-style coloured replies and bot tpa handling; without it, a plain reply for /list and,
 * when the general.glist-enabled config flag is set, for /glist. The /minecraft:list form is
 * handled in either case.
 */
package me.renrovia.minkizz.listeners;

import me.renrovia.minkizz.RenroVia;
import me.renrovia.minkizz.bots.Bot;
import me.renrovia.minkizz.bots.BotUtils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class OnCommandPreprocess implements Listener {

    /**
     * Read once when the listener is built, so RenroVia.botUtils must already be set by then.
     */
    private BotUtils botUtils = RenroVia.botUtils;

    @EventHandler
    public void onCommandPreprocess(PlayerCommandPreprocessEvent event) {
        // Splitting on single spaces makes args[0] the label with its slash, so "/tpa Steve" gives
        // {"/tpa", "Steve"} and the target name sits in args[1].
        String msg = event.getMessage();
        String[] args = msg.split(" ");
        String arg0 = args[0];
        Player player = event.getPlayer();
        // Checked before the Essentials test, so this namespaced form gets the plain reply whether
        // or not Essentials is enabled.
        if (arg0.equalsIgnoreCase("/minecraft:list")) {
            // Cancelling stops the real command from running, so the sender sees only the reply
            // built below.
            event.setCancelled(true);
            int playerCount = 0;
            // The shown total is real players plus bots, e.g. 3 online players and 2 bots give
            // "There are 5 of a max ...".
            int botCount = this.botUtils.getBots().size();
            if (!Bukkit.getOnlinePlayers().isEmpty()) {
                playerCount = Bukkit.getOnlinePlayers().size();
            }
            String message = "There are " + (playerCount + botCount) + " of a max " + RenroVia.instance.getServer().getMaxPlayers() + " players online: ";
            if (!Bukkit.getOnlinePlayers().isEmpty()) {
                for (Player p2 : Bukkit.getOnlinePlayers()) {
                    // The "§r" code resets formatting after each player name so it does not carry
                    // into the next entry.
                    message = message + p2.getName() + "§r, ";
                }
            } else {
                message = null;
            }
            for (Bot bot : this.botUtils.getBots()) {
                message = message + bot.getName() + ", ";
            }
            // Player entries end in the four characters "§r, " and bot entries in the two
            // characters ", ", so the trim length follows whichever kind was appended last;
            // "Alex§r, " at the end loses 4 characters and leaves "Alex".
            if (message.endsWith("§r, ")) {
                message = message.substring(0, message.length() - 4);
            } else if (message.endsWith(", ")) {
                message = message.substring(0, message.length() - 2);
            }
            player.sendMessage(message);
            return;
        }
        // With Essentials enabled, its /list labels are answered in its colour style, as a count
        // line followed by a separate line of names.
        if (RenroVia.instance.getServer().getPluginManager().isPluginEnabled("Essentials")) {
            if ((arg0.equalsIgnoreCase("/list")) || (arg0.equalsIgnoreCase("/essentials:list"))) {
                event.setCancelled(true);
                int playerCount = 0;
                int botCount = this.botUtils.getBots().size();
                if (!Bukkit.getOnlinePlayers().isEmpty()) {
                    playerCount = Bukkit.getOnlinePlayers().size();
                }
                player.sendMessage("§6There are §c" + (playerCount + botCount) + " §6out of maximum §c" + RenroVia.instance.getServer().getMaxPlayers() + " §6players online.");
                String message = "§6default§f: ";
                if (!Bukkit.getOnlinePlayers().isEmpty()) {
                    for (Player p2 : Bukkit.getOnlinePlayers()) {
                        // Players are listed by display name here, while the plain replies use
                        // getName.
                        message = message + p2.getDisplayName() + "§6, ";
                    }
                } else {
                    message = null;
                }
                for (Bot bot : this.botUtils.getBots()) {
                    message = message + "§6" + bot.getName() + "§r§6, ";
                }
                // Player entries end in "§6, " and bot entries in "§r§6, ", whose last four
                // characters are also "§6, ", so cutting 4 characters removes the trailing
                // separator after either kind.
                message = message.substring(0, message.length() - 4);
                player.sendMessage(message);
                return;
            }
            if ((arg0.equalsIgnoreCase("/list default")) || (arg0.equalsIgnoreCase("/essentials:list default"))) {
                event.setCancelled(true);
                int playerCount = 0;
                int botCount = this.botUtils.getBots().size();
                if (!Bukkit.getOnlinePlayers().isEmpty()) {
                    playerCount = Bukkit.getOnlinePlayers().size();
                }
                player.sendMessage("§6There are §c" + (playerCount + botCount) + " §6out of maximum §c" + RenroVia.instance.getServer().getMaxPlayers() + " §6players online.");
                String message = "§6Default§f: ";
                if (!Bukkit.getOnlinePlayers().isEmpty()) {
                    for (Player p2 : Bukkit.getOnlinePlayers()) {
                        message = message + p2.getDisplayName() + "§6, ";
                    }
                } else {
                    message = null;
                }
                for (Bot bot : this.botUtils.getBots()) {
                    message = message + "§6" + bot.getName() + "§r§6, ";
                }
                // Same 4-character trim as the /list reply above, applied only when the text ends
                // in a separator.
                if (message.endsWith(", ")) {
                    message = message.substring(0, message.length() - 4);
                }
                player.sendMessage(message);
                return;
            }
            // The length check keeps args[1] in range; only names that BotUtils resolves to a bot
            // are intercepted, so a tpa to a real player runs as normal.
            if (((arg0.equalsIgnoreCase("/tpa")) || (arg0.equalsIgnoreCase("/essentials:tpa")))  && (args.length > 1) && (this.botUtils.getBotByName(args[1]) != null)) {
                event.setCancelled(true);
                // The event is cancelled and the sender gets the usual confirmation text, but no
                // request is created.
                player.sendMessage("§6Request sent to " + args[1] + "§6.");
            }
        } else {
            // Without Essentials, plain /list gets the same reply as /minecraft:list.
            if (arg0.equalsIgnoreCase("/list")) {
                event.setCancelled(true);
                int playerCount = 0;
                int botCount = this.botUtils.getBots().size();
                if (!Bukkit.getOnlinePlayers().isEmpty()) {
                    playerCount = Bukkit.getOnlinePlayers().size();
                }
                String message = "There are " + (playerCount + botCount) + " of a max " + RenroVia.instance.getServer().getMaxPlayers() + " players online: ";
                if (!Bukkit.getOnlinePlayers().isEmpty()) {
                    for (Player p2 : Bukkit.getOnlinePlayers()) {
                        message = message + p2.getName() + "§r, ";
                    }
                } else {
                    message = null;
                }
                for (Bot bot : this.botUtils.getBots()) {
                    message = message + bot.getName() + ", ";
                }
                if (message.endsWith("§r, ")) {
                    message = message.substring(0, message.length() - 4);
                } else if (message.endsWith(", ")) {
                    message = message.substring(0, message.length() - 2);
                }
                player.sendMessage(message);
                return;
            }
            // The config flag is tested first, so while it is false, /glist and /bungeecord:glist
            // pass through uncancelled.
            if ((RenroVia.instance.getConfig().getBoolean("general.glist-enabled")) && (
                    (arg0.equalsIgnoreCase("/glist")) || (arg0.equalsIgnoreCase("/bungeecord:glist")))) {
                event.setCancelled(true);
                int playerCount = 0;
                int botCount = this.botUtils.getBots().size();
                if (!Bukkit.getOnlinePlayers().isEmpty()) {
                    playerCount = Bukkit.getOnlinePlayers().size();
                }
                String message = "There are " + (playerCount + botCount) + " of a max " + RenroVia.instance.getServer().getMaxPlayers() + " players online: ";
                if (!Bukkit.getOnlinePlayers().isEmpty()) {
                    for (Player p2 : Bukkit.getOnlinePlayers()) {
                        message = message + p2.getName() + "§r, ";
                    }
                } else {
                    message = null;
                }
                for (Bot bot : this.botUtils.getBots()) {
                    message = message + bot.getName() + ", ";
                }
                if (message.endsWith("§r, ")) {
                    message = message.substring(0, message.length() - 4);
                } else if (message.endsWith(", ")) {
                    message = message.substring(0, message.length() - 2);
                }
                player.sendMessage(message);
            }
        }
    }
}
