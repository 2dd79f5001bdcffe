package me.renrovia.minkizz.updater;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BiConsumer;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Asks SpigotMC's update endpoint for a resource's newest version, a plain-text answer, and hands
 * the handler LATEST when it equals the plugin's own version, FOUND_NEW with it when it differs,
 * or UNAVAILABLE when there is no answer. The system property renrovia.update-url replaces the
 * endpoint, e.g. to point the check at this machine.
 */
public class UpdateCheck {

	private static final String ENDPOINT = "https://api.spigotmc.org/legacy/update.php";

	private final JavaPlugin plugin;
	private int resourceId;
	private BiConsumer<VersionResponse, String> handler;

	private UpdateCheck(JavaPlugin plugin) {
		this.plugin = plugin;
	}

	public static UpdateCheck of(JavaPlugin plugin) {
		return new UpdateCheck(plugin);
	}

	public UpdateCheck resourceId(int resourceId) {
		this.resourceId = resourceId;
		return this;
	}

	public UpdateCheck handleResponse(BiConsumer<VersionResponse, String> handler) {
		this.handler = handler;
		return this;
	}

	/**
	 * Runs while the caller waits, at most a few seconds, so the answer is known when it returns.
	 */
	public void check() {
		String foundVersion = null;

		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("renrovia.update-url", ENDPOINT) + "?resource=" + resourceId).openConnection();
			connection.setConnectTimeout(3000);
			connection.setReadTimeout(3000);

			try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
				foundVersion = reader.readLine();
			}
		} catch (IOException e) {
			// No answer: foundVersion stays null.
		}

		if (foundVersion == null || foundVersion.trim().isEmpty())
			handler.accept(VersionResponse.UNAVAILABLE, null);
		else if (foundVersion.trim().equals(plugin.getDescription().getVersion()))
			handler.accept(VersionResponse.LATEST, foundVersion.trim());
		else
			handler.accept(VersionResponse.FOUND_NEW, foundVersion.trim());
	}
}
