/*
 * Teleports a player to one of their saved homes, read from homes.<player name>.<home>. Before
 * teleporting it records the player's current position under backhomes.<player name> for the back
 * command, and it saves the config at the end so that spot persists. With no argument the first
 * key in the player's home set is used. With an argument, the name must match an existing key
 * ignoring case.
 */
package it.mobi.homes.commands;

import it.mobi.homes.main.Main;

import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CMDhome implements CommandExecutor {
	private Main plugin;
	private Main pl;

	public CMDhome(Main pl) {
		this.plugin = pl;
	};

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (sender instanceof Player) {
			Player p = (Player) sender;
			plugin.reloadConfig();
			
			// A player with no homes section gets the hint and returns before anything is read or
			// saved.
			if(plugin.getConfig().getConfigurationSection("homes." + p.getName()) == null) {
				p.sendMessage(Main.prefix + "§cYou first have to set a Home-point with §6/sethome §cto use the §6/home§c command!");
				return true;
			}
			Set<String> homes = plugin.getConfig().getConfigurationSection("homes." + p.getName()).getKeys(false);
			boolean containsName = false;
			String name = "home";
			if(args.length != 0) {
				// The name is lowercased because sethome stores names lowercased; the loop only
				// confirms that some key matches it.
				name = args[0].toLowerCase();
				for(String s : homes) {
					if(s.equalsIgnoreCase(name))
						containsName = true;
				}
			} else {
				// Without a name, use the first saved home
				if(homes.size() != 0)
					name = String.valueOf(homes.toArray()[0]);
				// With no argument the lookup always goes ahead; if the section is empty the name
				// stays "home" and any failure is left to the catch block.
				containsName = true;
			}

			if(containsName) {
				try {
					Double x = plugin.getConfig().getDouble("homes." + p.getName() + "." + name + ".X");
					Double y = plugin.getConfig().getDouble("homes." + p.getName() + "." + name + ".Y");
					Double z = plugin.getConfig().getDouble("homes." + p.getName() + "." + name + ".Z");
					float yaw = (float) plugin.getConfig().getDouble("homes." + p.getName() + "." + name + ".Yaw");
					float pitch = (float) plugin.getConfig().getDouble("homes." + p.getName() + "." + name + ".Pitch");
					World world = Bukkit.getWorld(plugin.getConfig().getString("homes." + p.getName() + "." + name + ".World"));
					// Remember the current location for /back
					plugin.getConfig().set("backhomes." + p.getName() + ".X", p.getLocation().getX());
					plugin.getConfig().set("backhomes." + p.getName() + ".Y", p.getLocation().getY());
					plugin.getConfig().set("backhomes." + p.getName() + ".Z", p.getLocation().getZ());
					plugin.getConfig().set("backhomes." + p.getName() + ".Yaw", p.getLocation().getYaw());
					plugin.getConfig().set("backhomes." + p.getName() + ".Pitch", p.getLocation().getPitch());
					plugin.getConfig().set("backhomes." + p.getName() + ".World", p.getLocation().getWorld().getName());
					Location loc = new Location(world, x, y, z, yaw, pitch);
					loc.getChunk().load();
					p.teleport(loc);
					p.playSound(loc, Sound.UI_TOAST_IN, 2f, 1f);
				} catch (Exception e) {
					p.sendMessage(Main.prefix + "§cYou first have to set a Home-point with §6/sethome §cto use the §6/home§c command!");
				}
			} else {
				p.sendMessage(Main.prefix + "§cNo Home-point with the name §6\"" + name + "\"§c was found!");
			}

			plugin.saveConfig();
		}
		return true;
	}
}
