/*
 * Deletes one of the sending player's saved homes. The config is reloaded first, the player's
 * section under "homes.<player name>" is checked for a key that matches the requested name, and
 * that key is cleared before the config is saved again. Only players are served; other senders get
 * no reply.
 */
package it.mobi.homes.commands;

import it.mobi.homes.main.Main;

import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

public class CMDdeletehome implements CommandExecutor {

	private Main plugin;
	private Main pl;
	
	public CMDdeletehome(Main main) {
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
				
			// Reloads from disk so the lookup and the later save work on the current file, not on
			// a stale copy in memory.
			plugin.reloadConfig();
				
			try {	
				String name = "home";
					
				// With no argument the name is "home", the key /sethome writes when it is given no
				// name.
				if(args.length != 0) {
					name = args[0].toLowerCase();
				}
				
				boolean containsName = false;
				
				ConfigurationSection configsection = plugin.getConfig().getConfigurationSection("homes." + p.getName());
				if(configsection == null) {
					p.sendMessage(pl.prefix +"§cYou first have to set a Home-point with §6/sethome §cto use the §6/home§c command!");
					return true;
				}
				
				Set<String> homes = configsection.getKeys(false);				
				
				// Keys are compared ignoring case, but the removal below uses the lowercased name,
				// which matches the keys /sethome writes.
				for(String s : homes) {
					if(s.equalsIgnoreCase(name)) {
						containsName = true;
					}
				}
			
				if(containsName) {					
					// Setting a path to null removes that home's whole section from the Bukkit
					// config.
					plugin.getConfig().set("homes." + p.getName() + "." + name, null);
					p.sendMessage(pl.prefix + "§aYou successfully deleted your §6\"" + name + "\"§a Home-point!");
				} else {
					p.sendMessage(pl.prefix + "§cNo Home-point with the name §6\"" + name + "\"§c was found!");
				}
	
			} catch (Exception e) {
				p.sendMessage(pl.prefix +"§cAn Error occoured while you tried to delete this Home-point");
			}
			
			// Not reached on the early return for a player with no homes, so nothing is written in
			// that case.
			plugin.saveConfig();
		
		return true;
	}

}
