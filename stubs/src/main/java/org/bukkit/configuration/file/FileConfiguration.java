// Stand-in for Bukkit's YAML FileConfiguration: values by dotted path, falling back to the defaults
// (the plug-in jar's config.yml), read from and saved to a file with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Map<String, Object> root;
	private final FileConfiguration defaults;
	private final FileConfigurationOptions options = new FileConfigurationOptions();

	public FileConfiguration(InputStream stream, FileConfiguration defaults) {
		Object loaded = stream == null ? null : new Yaml().load(stream);
		// A top level that is not a map gives an empty configuration in this stub, where Bukkit's
		// YAML loading throws InvalidConfigurationException.
		this.root = loaded instanceof Map ? toSection((Map<?, ?>) loaded) : new LinkedHashMap<>();
		this.defaults = defaults;
	}

	public static FileConfiguration load(File file, FileConfiguration defaults) throws IOException {
		if (!file.exists())
			return new FileConfiguration(null, defaults);
		try (InputStream in = new FileInputStream(file)) {
			return new FileConfiguration(in, defaults);
		}
	}

	/** YAML keys may be numbers or booleans; paths are text, so every key is kept as text. */
	private static Map<String, Object> toSection(Map<?, ?> map) {
		Map<String, Object> section = new LinkedHashMap<>();
		for (Map.Entry<?, ?> entry : map.entrySet()) {
			Object value = entry.getValue();
			section.put(String.valueOf(entry.getKey()), value instanceof Map ? toSection((Map<?, ?>) value) : value);
		}
		return section;
	}

	@SuppressWarnings("unchecked")
	private Object find(String path) {
		Object node = root;
		for (String key : path.split("\\.")) {
			if (!(node instanceof Map))
				return null;
			node = ((Map<String, Object>) node).get(key);
		}
		return node;
	}

	public Object get(String path) {
		Object value = find(path);
		return value == null && defaults != null ? defaults.get(path) : value;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null || value instanceof Map ? null : value.toString();
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		// Every item is added through String.valueOf, including nulls and maps, while Bukkit keeps
		// only strings and primitive wrappers.
		if (get(path) instanceof List)
			for (Object item : (List<?>) get(path))
				list.add(String.valueOf(item));
		return list;
	}

	@SuppressWarnings("unchecked")
	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof Map ? new ConfigurationSection((Map<String, Object>) value) : null;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		Map<String, Object> node = root;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(node.get(keys[i]) instanceof Map))
				node.put(keys[i], new LinkedHashMap<String, Object>());
			node = (Map<String, Object>) node.get(keys[i]);
		}
		// A null value is stored under its key in this stub, where Bukkit's set removes the key.
		// get still falls back to the defaults, and save writes the null.
		node.put(keys[keys.length - 1], value);
	}

	public FileConfigurationOptions options() {
		return options;
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> merge(Map<String, Object> values, Map<String, Object> defaults) {
		Map<String, Object> merged = new LinkedHashMap<>(defaults);
		for (Map.Entry<String, Object> entry : values.entrySet()) {
			Object fallback = defaults.get(entry.getKey());
			merged.put(entry.getKey(), entry.getValue() instanceof Map && fallback instanceof Map
					? merge((Map<String, Object>) entry.getValue(), (Map<String, Object>) fallback) : entry.getValue());
		}
		return merged;
	}

	public void save(File file) throws IOException {
		DumperOptions dumper = new DumperOptions();
		dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		Map<String, Object> values = options.copyDefaults() && defaults != null ? merge(root, defaults.root) : root;
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), new Yaml(dumper).dump(values), StandardCharsets.UTF_8);
	}
}
