// Paper API stand-in: the server hands it its plugin.yml, data folder and logger.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import java.util.logging.Logger;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.*;

public abstract class JavaPlugin implements Plugin {
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder;
	private Logger logger;
	private FileConfiguration config;

	public final void init(Server server, Map<String, Object> yml, File dataFolder, Logger logger) {
		this.server = server;
		this.description = new PluginDescriptionFile(yml);
		this.dataFolder = dataFolder;
		this.logger = logger;
		if (yml.get("commands") instanceof Map<?, ?> declared) declared.keySet().forEach(name -> commands.put((String) name, new PluginCommand()));
	}

	public void onEnable() { }

	public void onDisable() { }

	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if (file.exists()) return;
		dataFolder.mkdirs();
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
			Files.copy(in, file.toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public FileConfiguration getConfig() {
		if (config == null) reloadConfig();
		return config;
	}

	/**
	 * No defaults from the jar's config.yml are attached, unlike Bukkit, so keys missing from the
	 * file read as 0 or the given default.
	 */
	public void reloadConfig() {
		try (InputStream in = new FileInputStream(new File(dataFolder, "config.yml"))) {
			config = new FileConfiguration(new org.yaml.snakeyaml.Yaml().load(in));
		} catch (IOException e) {
			config = new FileConfiguration(null);
		}
	}

	public PluginCommand getCommand(String name) { return commands.get(name); }

	public Logger getLogger() { return logger; }

	public PluginDescriptionFile getDescription() { return description; }

	public Server getServer() { return server; }

	public File getDataFolder() { return dataFolder; }
}
