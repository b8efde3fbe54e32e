/*
 * Teleports the sending player to one of their saved homes. It also records where the player stood
 * under "backhomes.<player name>" so that a /back command can return them. The command reads the
 * coordinates, yaw, pitch and world name stored under "homes.<player name>.<home>", builds a
 * Location, loads its chunk and teleports. It then saves the config, which persists the back
 * point.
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
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

public class CMDhome implements CommandExecutor {

	private Main plugin;
	private Main pl;
	
	public CMDhome(Main main) {
		plugin = main;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
			
		Player p;
			
			if(sender instanceof Player) {
				p = (Player) sender;
			} else {
				return true;
			}
				
			plugin.reloadConfig();
				
			try {	
				ConfigurationSection configsection = plugin.getConfig().getConfigurationSection("homes." + p.getName());
				if(configsection == null) {
					p.sendMessage(pl.prefix +"§cYou first have to set a Home-point with §6/sethome §cto use the §6/home§c command!");
					return true;
				}
				
				Set<String> homes = configsection.getKeys(false);
				
				boolean containsName = false;
				
				String name = "home";
				
				// A given name must match an existing key, ignoring case. Coordinates are then
				// read using the lowercased name.
				if(args.length != 0) {
					name = args[0].toLowerCase();
					
					for(String s : homes) {
						
						if(s.equalsIgnoreCase(name)) {
							containsName = true;
						}
					}
				} else {
					// With no argument, the first key the section yields is used. For a player
					// with keys [base, farm], that is "base". If the section is empty, the name
					// stays "home" and the lookup below proceeds anyway.
					if(homes.size() != 0) {
						name = String.valueOf((homes.toArray())[0]);
					}
					// Set even when the section has no keys, so the read below is attempted and
					// any failure lands in the inner catch.
					containsName = true;
				}
			
				if(containsName) {					
					
					try {
						// getDouble yields 0.0 for a missing path, so absent coordinates do not
						// throw here. Failures in this block instead reach the inner catch, which
						// prompts the player to use /sethome.
						Double x = plugin.getConfig().getDouble("homes." + p.getName() + "." + name + ".X");
						Double y = plugin.getConfig().getDouble("homes." + p.getName() + "." + name + ".Y");
						Double z = plugin.getConfig().getDouble("homes." + p.getName() + "." + name + ".Z");
						
						float yaw = (float) plugin.getConfig().getDouble("homes." + p.getName() + "." + name + ".Yaw");
						float pitch = (float) plugin.getConfig().getDouble("homes." + p.getName() + "." + name + ".Pitch");
						
						World world = Bukkit.getWorld(plugin.getConfig().getString("homes." + p.getName() + "." + name + ".World"));
						
						// The current position is stored before teleporting, because afterwards
						// p.getLocation() would already be the home.
						plugin.getConfig().set("backhomes." +p.getName() +".X", p.getLocation().getX());
						plugin.getConfig().set("backhomes." +p.getName() + ".Y", p.getLocation().getY());
						plugin.getConfig().set("backhomes." +p.getName() + ".Z", p.getLocation().getZ());
						plugin.getConfig().set("backhomes." +p.getName()+ ".Yaw", p.getLocation().getYaw());
						plugin.getConfig().set("backhomes." +p.getName() + ".Pitch", p.getLocation().getPitch());
						plugin.getConfig().set("backhomes." +p.getName() + ".World", p.getLocation().getWorld().getName());
						
						Location loc = new Location(world, x, y, z, yaw, pitch);
						// Loads the target chunk before the teleport.
						loc.getChunk().load();
						p.teleport(loc);
						
						p.playSound(loc, Sound.UI_TOAST_IN, 2,1);

					} catch (Exception e) {
						p.sendMessage(pl.prefix +"§cYou first have to set a Home-point with §6/sethome §cto use the §6/home§c command!");
					}
					
				} else {
					p.sendMessage(pl.prefix + "§cNo Home-point with the name §6\"" + name + "\"§c was found!");
				}
	
			} catch (Exception e) {
				p.sendMessage(pl.prefix +"§cAn Error occoured while reading your Home-points");
				e.printStackTrace();
			}
						
			// Persists the back point written above. The early return for a player with no homes
			// skips this save.
			plugin.saveConfig();
		
		return true;
	}

}
