// Paper API stand-in: parsed YAML read by dotted paths.
package org.bukkit.configuration.file;

import java.util.Map;

public class FileConfiguration {
	private final Object root;

	public FileConfiguration(Object root) { this.root = root; }

	private Object get(String path) {
		Object value = root;
		// Non-string YAML keys never match here, unlike Bukkit, which stringifies them.
		for (String key : path.split("\\.")) value = value instanceof Map<?, ?> map ? map.get(key) : null;
		return value;
	}

	public int getInt(String path) { return get(path) instanceof Number n ? n.intValue() : 0; }

	public long getLong(String path, long def) { return get(path) instanceof Number n ? n.longValue() : def; }
}
