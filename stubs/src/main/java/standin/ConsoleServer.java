// Stand-in for the Bukkit server (not rebuilt here): loads one plugin from its plugin.yml, has the worlds
// world, world_nether and world_the_end, and runs the lines typed on standard input as players' commands.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class ConsoleServer implements Server {
	private final File folder;
	private final PrintStream out;
	private final Map<String, World> worlds = new HashMap<>();
	private final Map<String, OnlinePlayer> players = new HashMap<>();
	private final Sender console = new Sender("CONSOLE");
	private JavaPlugin plugin;

	public ConsoleServer(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		for (String name : new String[] { "world", "world_nether", "world_the_end" })
			worlds.put(name, new StandInWorld(name));
		Bukkit.setServer(this);
	}

	/** Reads plugin.yml from the loader, creates its main class and enables it. */
	public void load(ClassLoader loader) throws Exception {
		Map<String, Object> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		String name = (String) description.get("name");
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(name, new File(folder, "plugins/" + name), ((Map<String, Object>) description.get("commands")).keySet());
		plugin.onEnable();
	}

	/** Runs one console line: see README.md for the syntax. */
	public void run(String line) {
		String[] words = line.trim().split("\\s+");
		try {
			if (words[0].startsWith("/"))
				dispatch(console, words, 0, false);
			else if (words[0].equals("op"))
				player(words[1]).op = true;
			else if (words[1].startsWith("/"))
				dispatch(player(words[0]), words, 1, false);
			else if (words[1].equals("tab"))
				dispatch(player(words[0]), words, 2, true);
			else if (words[1].equals("move"))
				player(words[0]).location = new Location(Objects.requireNonNull(getWorld(words[2])), Double.parseDouble(words[3]), Double.parseDouble(words[4]), Double.parseDouble(words[5]),
						words.length > 7 ? Float.parseFloat(words[6]) : 0, words.length > 7 ? Float.parseFloat(words[7]) : 0);
			else
				out.println("Cannot read: " + line);
		} catch (RuntimeException e) {
			out.println("Cannot read: " + line);
		}
	}

	private void dispatch(Sender sender, String[] words, int at, boolean tab) {
		String label = words[at].substring(1);
		String[] args = Arrays.copyOfRange(words, at + 1, words.length);
		PluginCommand command = plugin.getCommand(label);
		if (command == null || !words[at].startsWith("/")) {
			sender.sendMessage("Unknown command");
		} else if (tab) {
			TabCompleter completer = command.getTabCompleter();
			List<String> offers = completer == null ? List.of() : completer.onTabComplete(sender, command, label, args);
			out.println(sender.getName() + " can complete: " + String.join(" ", offers));
		} else {
			try {
				// The boolean onCommand returns is ignored here, whereas Bukkit sends the
				// command's usage text when it is false.
				command.getExecutor().onCommand(sender, command, label, args);
			} catch (Exception e) {
				sender.sendMessage("An internal error occurred while attempting to perform this command");
				e.printStackTrace();
			}
		}
	}

	private OnlinePlayer player(String name) {
		return players.computeIfAbsent(name.toLowerCase(), key -> new OnlinePlayer(name));
	}

	@Override
	public World getWorld(String name) {
		return worlds.get(name.toLowerCase());
	}

	@Override
	public Player getPlayer(String name) {
		// Only an exact name, ignoring case, is found here; Bukkit's getPlayer also matches an
		// online player whose name starts with the given text.
		return players.get(name.toLowerCase());
	}

	private class Sender implements CommandSender {
		private final String name;
		boolean op;

		Sender(String name) {
			this.name = name;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public boolean hasPermission(String permission) {
			return op;
		}

		@Override
		public void sendMessage(String message) {
			for (String text : message.replaceAll("§.", "").split("\n"))
				out.println("[" + name + "] " + text);
		}
	}

	private class OnlinePlayer extends Sender implements Player {
		Location location = new Location(getWorld("world"), 0, 64, 0, 0, 0);

		OnlinePlayer(String name) {
			super(name);
		}

		@Override
		public Location getLocation() {
			return new Location(location.getWorld(), location.getX(), location.getY(), location.getZ(), location.getYaw(), location.getPitch());
		}

		@Override
		public boolean teleport(Location to) {
			out.println(getName() + " teleported to " + to.getWorld().getName() + " " + to.getX() + " " + to.getY() + " " + to.getZ() + " " + to.getYaw() + " " + to.getPitch());
			location = to;
			return true;
		}

		@Override
		public void playSound(Location at, Sound sound, float volume, float pitch) {
			out.println(getName() + " hears " + sound);
		}
	}

	private static class StandInWorld implements World {
		private final String name;

		StandInWorld(String name) {
			this.name = name;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public Chunk getChunkAt(Location location) {
			return () -> true;
		}
	}

	public static void main(String[] args) throws Exception {
		ConsoleServer server = new ConsoleServer(new File("").getAbsoluteFile(), System.out);
		server.load(new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() }, ConsoleServer.class.getClassLoader()));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			if (!line.isBlank())
				server.run(line);
		}
	}
}
