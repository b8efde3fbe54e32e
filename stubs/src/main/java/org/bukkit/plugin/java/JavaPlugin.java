// Stand-in for the Bukkit server API (not served here): only what the plugin calls.
// The config is plugins/<name>/config.yml, with the jar's config.yml as its defaults.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final Logger logger = Logger.getAnonymousLogger();
	private File configFile;
	private FileConfiguration config;

	/** Called by the server before onEnable, with what the plugin's plugin.yml gives. */
	public final void init(String name, File dataFolder, Collection<String> commandNames) {
		configFile = new File(dataFolder, "config.yml");
		for (String command : commandNames)
			commands.put(command.toLowerCase(), new PluginCommand());
		logger.setUseParentHandlers(false);
		// Records go straight to System.out with the plugin name and no level, not to the server's
		// print stream, so a test capturing that stream never sees them; Bukkit routes them to the
		// server log.
		logger.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				System.out.println("[" + name + "] " + record.getMessage());
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
	}

	public void onEnable() {
	}

	public FileConfiguration getConfig() {
		if (config == null)
			reloadConfig();
		return config;
	}

	public void reloadConfig() {
		config = new FileConfiguration();
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
			if (configFile.exists()) {
				try (Reader reader = Files.newBufferedReader(configFile.toPath())) {
					config.load(reader);
				}
			}
			if (in != null) {
				FileConfiguration defaults = new FileConfiguration();
				defaults.load(new InputStreamReader(in, StandardCharsets.UTF_8));
				config.setDefaults(defaults);
			}
		} catch (Exception e) {
			logger.severe("Cannot load " + configFile + ": " + e);
		}
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile);
		} catch (IOException e) {
			logger.severe("Could not save config to " + configFile + ": " + e);
		}
	}

	public void saveDefaultConfig() {
		if (configFile.exists())
			return;
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
			configFile.getParentFile().mkdirs();
			Files.copy(in, configFile.toPath());
		} catch (IOException e) {
			logger.severe("Could not save config.yml to " + configFile + ": " + e);
		}
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	public Logger getLogger() {
		return logger;
	}
}
