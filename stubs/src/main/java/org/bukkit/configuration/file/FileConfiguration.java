// Stand-in for the Bukkit server API (not served here): only what the plugin calls.
// A YAML file read and written through snakeyaml; paths split on the path separator.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Bukkit's FileConfiguration is abstract and used through subclasses such as YamlConfiguration;
 * this stub is concrete and keeps its data as nested LinkedHashMaps.
 */
public class FileConfiguration implements ConfigurationSection {
	private final FileConfigurationOptions options = new FileConfigurationOptions();
	private final Map<String, Object> root = new LinkedHashMap<>();
	private FileConfiguration defaults;

	/**
	 * A YAML document whose top level is not a map is silently ignored here, whereas
	 * YamlConfiguration throws InvalidConfigurationException; this load throws no checked
	 * exception.
	 */
	public void load(Reader reader) {
		Object data = new Yaml().load(reader);
		if (data instanceof Map)
			root.putAll(withStringKeys((Map<?, ?>) data));
	}

	public void save(File file) throws IOException {
		if (options.copyDefaults() && defaults != null) {
			for (String path : defaults.getKeys(true)) {
				if (find(path) == null && !(defaults.get(path) instanceof Map))
					set(path, defaults.get(path));
			}
		}
		file.getParentFile().mkdirs();
		DumperOptions dumper = new DumperOptions();
		dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer writer = Files.newBufferedWriter(file.toPath())) {
			new Yaml(dumper).dump(root, writer);
		}
	}

	public void setDefaults(FileConfiguration defaults) {
		this.defaults = defaults;
	}

	public FileConfigurationOptions options() {
		return options;
	}

	public Object get(String path) {
		Object value = find(path);
		return value == null && defaults != null ? defaults.get(path) : value;
	}

	public void set(String path, Object value) {
		String[] keys = split(path);
		Map<String, Object> section = root;
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(section.get(keys[i]) instanceof Map)) {
				if (value == null)
					return;
				section.put(keys[i], new LinkedHashMap<String, Object>());
			}
			section = cast(section.get(keys[i]));
		}
		if (value == null)
			section.remove(keys[keys.length - 1]);
		else
			section.put(keys[keys.length - 1], value);
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public double getDouble(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof Map ? deep -> keys(cast(value), "", deep) : null;
	}

	@Override
	public Set<String> getKeys(boolean deep) {
		return keys(root, "", deep);
	}

	private Set<String> keys(Map<String, Object> section, String prefix, boolean deep) {
		Set<String> keys = new LinkedHashSet<>();
		for (Map.Entry<String, Object> entry : section.entrySet()) {
			keys.add(prefix + entry.getKey());
			if (deep && entry.getValue() instanceof Map)
				keys.addAll(keys(cast(entry.getValue()), prefix + entry.getKey() + options.pathSeparator(), true));
		}
		return keys;
	}

	private Object find(String path) {
		Object node = root;
		for (String key : split(path))
			node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
		return node;
	}

	private String[] split(String path) {
		return path.split(Pattern.quote(String.valueOf(options.pathSeparator())));
	}

	private static Map<String, Object> withStringKeys(Map<?, ?> map) {
		Map<String, Object> copy = new LinkedHashMap<>();
		for (Map.Entry<?, ?> entry : map.entrySet())
			copy.put(String.valueOf(entry.getKey()), entry.getValue() instanceof Map ? withStringKeys((Map<?, ?>) entry.getValue()) : entry.getValue());
		return copy;
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> cast(Object section) {
		return (Map<String, Object>) section;
	}
}
