/*
 * Saves the player's current position and facing as a named home, subject to a per-player or
 * default limit on how many homes may exist. The default limit comes from "Commands.MaxHomes". A
 * personal limit from "maxhomecount.<player name>" replaces it when present. Each home is stored
 * as X, Y, Z, Yaw, Pitch and the world name under "homes.<player name>.<name>", the same keys
 * /home reads back.
 */
package it.mobi.homes.commands;

import it.mobi.homes.main.Main;

import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CMDsethome implements CommandExecutor {
		
	private Main plugin;
	private Main pl;
		
	public CMDsethome(Main main) {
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
					
				int homes_sizes = 0;
				// 2 applies only if reading "Commands.MaxHomes" throws. Otherwise getInt
				// overwrites it.
				int max_default_homes = 2;
				// -1 means "no personal limit". A personal limit set to -1 through /setmaxhomes
				// therefore reads the same as no personal limit.
				int max_personal_homes = -1;
				
				try {
					max_default_homes = plugin.getConfig().getInt("Commands.MaxHomes");
				} catch (Exception e) {
				}
				
				try {
					if(plugin.getConfig().getConfigurationSection("maxhomecount").getKeys(false).contains(p.getName())) {
						max_personal_homes = plugin.getConfig().getInt("maxhomecount."+ p.getName());
					}	 
				} catch (Exception e) {
				}
				
				try {		
					// Throws for a player without a homes section, which is caught, so the count
					// stays 0.
					homes_sizes = plugin.getConfig().getConfigurationSection("homes." + p.getName()).getKeys(false).size();				
				} catch (Exception e) {}
					
				try {	
										
					// The personal limit wins when set. With 2 homes and a personal limit of 2, 2
					// < 2 fails and the home is refused. With no personal limit and a default of
					// 3, 2 < 3 passes. Only the count is compared, so rewriting an existing name
					// still needs a free slot.
					if( (max_personal_homes != -1 && homes_sizes < max_personal_homes) || ((max_personal_homes == -1) && homes_sizes < max_default_homes) ) {
						if(args.length == 0) {
							plugin.getConfig().set("homes." + p.getName() + ".home.X", p.getLocation().getX());
							plugin.getConfig().set("homes." + p.getName() + ".home.Y", p.getLocation().getY());
							plugin.getConfig().set("homes." + p.getName() + ".home.Z", p.getLocation().getZ());
							plugin.getConfig().set("homes." + p.getName() + ".home.Yaw", p.getLocation().getYaw());
							plugin.getConfig().set("homes." + p.getName() + ".home.Pitch", p.getLocation().getPitch());
							plugin.getConfig().set("homes." + p.getName() + ".home.World", p.getLocation().getWorld().getName());
							p.sendMessage(pl.prefix + "§aYou've successfully set your Home! \nYou can now use §6/home <name> §r§aand §6/back");
						} else {
							// Lowercased, so /home and /delhome find it with their lowercased
							// lookups.
							String name = args[0].toLowerCase();
							// A name containing the path separator, "." by default, would be
							// stored as nested sections rather than one home, so it is rejected.
							if(name.indexOf(plugin.getConfig().options().pathSeparator()) >= 0) {
								p.sendMessage(pl.prefix + "§cYour Home-point couldn't be saved");
								plugin.saveConfig();
								return true;
							}
							plugin.getConfig().set("homes." + p.getName() + "." + name + ".X", p.getLocation().getX());
							plugin.getConfig().set("homes." + p.getName() + "." + name + ".Y", p.getLocation().getY());
							plugin.getConfig().set("homes." + p.getName() + "." + name + ".Z", p.getLocation().getZ());
							plugin.getConfig().set("homes." + p.getName() + "." + name + ".Yaw", p.getLocation().getYaw());
							plugin.getConfig().set("homes." + p.getName() + "." + name + ".Pitch", p.getLocation().getPitch());
							plugin.getConfig().set("homes." + p.getName() + "." + name + ".World", p.getLocation().getWorld().getName());
							p.sendMessage(pl.prefix + "§aYou've successfully set your Home! \nYou can now use §6/home <name> §r§aand §6/back");
							p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BELL, 1, 0.75f);
						}
					} else {
						// Shows whichever limit actually blocked the player.
						int print_homes = max_personal_homes;	
						if(max_personal_homes == -1) {
							print_homes = max_default_homes;
						}
						p.sendMessage(pl.prefix + "§cYou've reached the Home-point limit! Your Home hasn't been set\n§7Currently you have a maxium of §b" + print_homes + " §7Home/s");
					}
				} catch (Exception e) {
					p.sendMessage(pl.prefix +"§cYour Home-point couldn't be saved");
				}
				
				plugin.saveConfig();
			
			return true;
		}

}
