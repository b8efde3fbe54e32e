/*
 * Lists a player's home names together with the default home limit and any personal limit. By
 * default it describes the sender. A first argument names another online player to inspect
 * instead, and replies still go to the sender. The personal limit comes from "maxhomecount.<player
 * name>" and the default limit from "Commands.MaxHomes".
 */
package it.mobi.homes.commands;

import it.mobi.homes.main.Main;

import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

public class CMDlisthomes implements CommandExecutor {
		
	private Main plugin;
	private Main pl;
		
	public CMDlisthomes(Main main) {
		plugin = main;
		}
		
		@Override
		public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
				
			Player p;
			// -1 marks "no personal limit set". It stays -1 unless the player has a key under
			// maxhomecount.
			int max_personal_homes = -1;
				
				if(sender instanceof Player) {
					p = (Player) sender;
				} else {
					return true;
				}
					
				plugin.reloadConfig();
				
				if(args.length != 0) {
					try {				
						// Bukkit.getPlayer returns null for a player who is not online, which the
						// check below reports.
						p = Bukkit.getPlayer(args[0]);
					} catch (Exception e) {
					}
					if(p == null) {
						sender.sendMessage(pl.prefix + "§cThis Player is currently not online");
						return true;
					}
				}
				
				try {
					ConfigurationSection configsection = plugin.getConfig().getConfigurationSection("maxhomecount");	
					
					if(configsection != null) {
						if(configsection.getKeys(false).contains(p.getName())) {
							max_personal_homes = plugin.getConfig().getInt("maxhomecount." + p.getName());
						}
					}
				} catch (Exception e1) {
				}
				
				try {			
					// A player who has never had a home has no section, so this returns early
					// before any save.
					ConfigurationSection configsection = plugin.getConfig().getConfigurationSection("homes." + p.getName());
					if(configsection == null) {
						sender.sendMessage(pl.prefix +"§cYou first have to set a Home-point with §6/sethome §cto use the §6/home§c command!");
						return true;
					}
					
					Set<String> homes = configsection.getKeys(false);
					
					String message;					
					if(homes.size() != 0) {
						message = pl.prefix + "§6Here is a list of your Home-points:\n";
						for(String s : homes) {
							message = message + "§f  - " + s + "\n";
						}
					} else {
						message = pl.prefix + "§cYou currently have no Homes\n";
					}
					
					// The default limit is always shown, even when a personal limit replaces it.
					int max_homes = plugin.getConfig().getInt("Commands.MaxHomes");
										
					message = message + "§7Currently everyone has a maximum of §b" + max_homes + " §7Home/s";
					
					// Adds a line only when a personal limit exists and differs from the default.
					// With a default of 3 and a personal limit of 5, both lines appear. With a
					// personal limit of 3, only the default line appears.
					if(max_personal_homes != -1 && max_personal_homes != max_homes) {
						message = message + "\n§7But you have a maximum of §b" + max_personal_homes + " §7Home/s";
					}
					
					sender.sendMessage(message);
					
					
				} catch (Exception e) {
					sender.sendMessage(pl.prefix + "§cAn Error occoured while reading your Home-points");
				}
				
				plugin.saveConfig();
			
			return true;
		}

}
