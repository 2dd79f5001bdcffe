// Stand-in for Bukkit's ChatColor: hands the colour-code work to BungeeCord's ChatColor (a served package).
package org.bukkit;

public final class ChatColor {
	private ChatColor() {}

	public static String translateAlternateColorCodes(char altColorChar, String text) {
		return net.md_5.bungee.api.ChatColor.translateAlternateColorCodes(altColorChar, text);
	}

	public static String stripColor(String input) {
		return net.md_5.bungee.api.ChatColor.stripColor(input);
	}
}
