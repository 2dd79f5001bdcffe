// Stand-in for the server's start: org.bukkit.craftbukkit.Main [options] <plug-in jar or classes folder>, then console
// lines from standard input until "stop" or the end of input (README).
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public final class Main {
	private Main() {}

	/**
	 * Options: --version v1_8_R1 … v1_13_R2 (default v1_13_R2), none (a package with no version) or another such as
	 * v1_16_R3; --plugins Essentials,PlaceholderAPI,NametagEdit,TabList; --dir the folder that holds plugins/ (default
	 * .); --max-players (default 20).
	 */
	public static CraftServer start(String... args) throws Exception {
		String version = "v1_13_R2";
		File folder = new File(".");
		int maxPlayers = 20;
		List<String> plugins = new ArrayList<>();
		File location = null;
		for (int i = 0; i < args.length; i++) {
			switch (args[i]) {
			case "--version" -> version = args[++i];
			case "--dir" -> folder = new File(args[++i]);
			case "--max-players" -> maxPlayers = Integer.parseInt(args[++i]);
			case "--plugins" -> plugins = List.of(args[++i].split(","));
			default -> location = new File(args[i]);
			}
		}
		if (location == null)
			throw new IllegalArgumentException("Name the plug-in's jar or classes folder");
		CraftServer server;
		try {
			server = (CraftServer) Class.forName("org.bukkit.craftbukkit." + version + ".CraftServer").getConstructor().newInstance();
		} catch (ClassNotFoundException e) {
			if (!version.equals("none"))
				throw new IllegalArgumentException("No stand-in server for " + version);
			server = new CraftServer();
		}
		System.out.println("[Server] Starting the stand-in server " + server.getClass().getName());
		server.start(location, folder, maxPlayers, plugins);
		return server;
	}

	public static void main(String[] args) throws Exception {
		CraftServer server = start(args);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null) {
			try {
				if (!server.console(line))
					return;
			} catch (RuntimeException e) {
				System.out.println("Console line failed: " + e);
			}
		}
		server.console("stop");
	}
}
