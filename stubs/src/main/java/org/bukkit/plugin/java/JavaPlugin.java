// Stand-in for Bukkit's JavaPlugin: loads a plug-in from its jar (or classes folder) as a server does, and gives it
// its description, its config.yml under plugins/<name>/ with the jar's config.yml as defaults, and its commands.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginLoader;

/**
 * Builds a plug-in's commands from the usage entries in its description and reads its config.yml
 * under the plug-in folder, using the jar's copy as defaults; unlike Bukkit, a jar without
 * config.yml makes getConfig and reloadConfig fail with a NullPointerException, and saveConfig
 * reports failures on standard output rather than the plug-in's logger.
 */
public abstract class JavaPlugin implements Plugin {
	/** Set by load just before the plug-in's class is created, so its field initialisers can use them. */
	private static Server loadingServer;
	private static PluginLoader loadingLoader;
	private static PluginDescriptionFile loadingDescription;
	private static PluginClassLoader loadingClassLoader;
	private static File loadingDataFolder;

	private final Server server = loadingServer;
	private final PluginLoader pluginLoader = loadingLoader;
	private final PluginDescriptionFile description = loadingDescription;
	private final PluginClassLoader classLoader = loadingClassLoader;
	private final File configFile = new File(loadingDataFolder, "config.yml");
	private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
	private FileConfiguration config;

	protected JavaPlugin() {
		for (Map.Entry<String, Object> command : description.getCommands().entrySet())
			commands.put(command.getKey(), new PluginCommand(command.getKey(), String.valueOf(((Map<?, ?>) command.getValue()).get("usage"))));
	}

	/** Loads each class of the plug-in from its own jar first, as a server keeps each plug-in apart. */
	private static final class PluginClassLoader extends URLClassLoader {
		PluginClassLoader(URL url, ClassLoader parent) {
			super(new URL[] { url }, parent);
		}

		@Override
		protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
			synchronized (getClassLoadingLock(name)) {
				Class<?> loaded = findLoadedClass(name);
				if (loaded == null && findResource(name.replace('.', '/') + ".class") != null)
					loaded = findClass(name);
				return loaded != null ? loaded : super.loadClass(name, resolve);
			}
		}
	}

	public static JavaPlugin load(Server server, PluginLoader loader, File location, File pluginsFolder) throws Exception {
		PluginClassLoader classLoader = new PluginClassLoader(location.toURI().toURL(), JavaPlugin.class.getClassLoader());
		try (InputStream in = classLoader.findResource("plugin.yml").openStream()) {
			loadingDescription = new PluginDescriptionFile(in);
		}
		loadingServer = server;
		loadingLoader = loader;
		loadingClassLoader = classLoader;
		loadingDataFolder = new File(pluginsFolder, loadingDescription.getName());
		return (JavaPlugin) Class.forName(loadingDescription.getMain(), true, classLoader).getDeclaredConstructor().newInstance();
	}

	@Override
	public PluginDescriptionFile getDescription() {
		return description;
	}

	public Server getServer() {
		return server;
	}

	public PluginLoader getPluginLoader() {
		return pluginLoader;
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	private FileConfiguration defaults() throws IOException {
		try (InputStream in = classLoader.findResource("config.yml").openStream()) {
			return new FileConfiguration(in, null);
		}
	}

	public FileConfiguration getConfig() {
		if (config == null)
			reloadConfig();
		return config;
	}

	public void reloadConfig() {
		try {
			config = FileConfiguration.load(configFile, defaults());
		} catch (IOException e) {
			// An unreadable config file throws here, whereas Bukkit's loading logs the error and
			// carries on.
			throw new IllegalStateException("Cannot load " + configFile, e);
		}
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile);
		} catch (IOException e) {
			System.out.println("Could not save config to " + configFile + ": " + e);
		}
	}

	/** Writes the jar's config.yml when the plug-in's folder has none. */
	public void saveDefaultConfig() {
		if (configFile.exists())
			return;
		configFile.getParentFile().mkdirs();
		try (InputStream in = classLoader.findResource("config.yml").openStream()) {
			Files.copy(in, configFile.toPath());
		} catch (IOException e) {
			System.out.println("Could not save default config to " + configFile + ": " + e);
		}
	}
}
