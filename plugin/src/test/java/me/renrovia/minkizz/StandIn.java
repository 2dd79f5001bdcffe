package me.renrovia.minkizz;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.craftbukkit.CraftServer;
import org.bukkit.craftbukkit.Main;

/**
 * Runs the plug-in (target/classes, as the build left it) on the stand-in server, as the README's
 * start command does, and gives back what the server printed.
 */
final class StandIn {

	private StandIn() {}

	/** A plugins/RenroVia/config.yml of these lines, over the plug-in's own defaults. */
	static void config(Path dir, String... yaml) throws IOException {
		Path file = dir.resolve("plugins/RenroVia/config.yml");
		Files.createDirectories(file.getParent());
		Files.writeString(file, String.join("\n", yaml) + "\n");
	}

	/** Starts the server in dir with the options, plays the console lines, stops it. */
	static String run(Path dir, List<String> options, String... lines) throws Exception {
		System.setProperty("renrovia.update-url", System.getProperty("test.update-url", "http://127.0.0.1:1/"));
		List<String> args = new ArrayList<>(options);
		args.add("--dir");
		args.add(dir.toString());
		args.add("target/classes");
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true, StandardCharsets.UTF_8));
		try {
			CraftServer server = Main.start(args.toArray(new String[0]));
			try {
				for (String line : lines)
					server.console(line);
			} finally {
				server.console("stop");
			}
		} finally {
			System.setOut(out);
		}
		String output = buffer.toString(StandardCharsets.UTF_8);
		return output;
	}

	static String run(Path dir, String... lines) throws Exception {
		return run(dir, List.of(), lines);
	}

	static int count(String output, String regex) {
		Matcher matcher = Pattern.compile(regex).matcher(output);
		int n = 0;
		while (matcher.find())
			n++;
		return n;
	}
}
