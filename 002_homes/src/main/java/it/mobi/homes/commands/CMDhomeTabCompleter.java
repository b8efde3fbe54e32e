/*
 * Supplies tab completions for the home commands: every key under "homes.<player name>" for a
 * player sender, and an empty list otherwise. The typed text in args is not consulted, so all
 * names are offered regardless of what was typed. The config is reloaded before reading and saved
 * after.
 */
package it.mobi.homes.commands;

import it.mobi.homes.main.Main;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

public class CMDhomeTabCompleter implements TabCompleter {
	
	private Main plugin;
	private Main pl;
	
	public CMDhomeTabCompleter(Main main) {
		plugin = main;
	}

	@Override
	public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
		
		List<String> autocompletes = new ArrayList<String>();
		
		Player p;
		
		if(sender instanceof Player) {
			p = (Player) sender;
		} else {
			return autocompletes;
		}
		// Runs on every completion request, so each request rereads the config file.
		plugin.reloadConfig();
		try {
			ConfigurationSection configsection = plugin.getConfig().getConfigurationSection("homes." + p.getName());
			
			if(configsection != null) {
				Set<String> homes = configsection.getKeys(false);
				
				for(String s : homes) {
					autocompletes.add(s);
				}
			}
		} catch (Exception e) {
		}
		plugin.saveConfig();
		return autocompletes;
	}

}
