// Paper API stand-in: the parsed plugin.yml.
package org.bukkit.plugin;

import java.util.Map;

public final class PluginDescriptionFile {
	private final Map<String, Object> yml;

	public PluginDescriptionFile(Map<String, Object> yml) { this.yml = yml; }

	/**
	 * A missing version gives "null" here, whereas Bukkit rejects such a plugin.yml.
	 */
	public String getVersion() { return String.valueOf(yml.get("version")); }
}
