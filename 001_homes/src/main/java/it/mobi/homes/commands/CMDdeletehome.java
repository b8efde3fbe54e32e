/*
 * Removes one named home from homes.<player name> in the plugin config, using the name "home" when
 * no argument is given. It reloads the config from disk, checks the player's home keys ignoring
 * case, sets the entry to null and then saves the file.
 */
package it.mobi.homes.commands;

import it.mobi.homes.main.Main;

import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CMDdeletehome implements CommandExecutor {
	private Main plugin;
	private Main pl;

	public CMDdeletehome(Main pl) {
		this.plugin = pl;
	};

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (sender instanceof Player) {
			Player p = (Player) sender;
			plugin.reloadConfig();
			try {
				String name = "home";
				if(args.length != 0) {
					name = args[0].toLowerCase();
				}
				
				boolean containsName = false;
				// If the player has no homes section, this call is made on null and the exception
				// ends in the generic error message.
				Set<String> homes = plugin.getConfig().getConfigurationSection("homes." + p.getName()).getKeys(false);
				for(String s : homes) {
					if(s.equalsIgnoreCase(name))
						containsName = true;
				}
				
				if(containsName) {
					// Setting a path to null removes that key and everything under it from the
					// config.
					plugin.getConfig().set("homes." + p.getName() + "." + name, null);
					p.sendMessage(Main.prefix + "§aYou successfully deleted your §6\"" + name + "\"§a Home-point!");
				} else {
					p.sendMessage(Main.prefix + "§cNo Home-point with the name §6\"" + name + "\"§c was found!");
				}
			} catch (Exception e) {
				p.sendMessage(Main.prefix + "§cAn Error occoured while you tried to delete this Home-point");
			}
			// The save runs on every player path, including after the error message.
			plugin.saveConfig();
		}
		return true;
	}
}
