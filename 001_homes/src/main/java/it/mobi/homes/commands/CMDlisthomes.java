/*
 * Sends the player one chat message listing their home names, one per line, followed by the limit
 * read from Commands.MaxHomes. The config is reloaded from disk first. A player without a homes
 * section ends up in the catch and gets the error message instead of the empty-list text.
 */
package it.mobi.homes.commands;

import it.mobi.homes.main.Main;

import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CMDlisthomes implements CommandExecutor {
	private Main plugin;
	private Main pl;

	public CMDlisthomes(Main pl) {
		this.plugin = pl;
	};

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (sender instanceof Player) {
			Player p = (Player) sender;
			plugin.reloadConfig();
			try {
				Set<String> homes = plugin.getConfig().getConfigurationSection("homes." + p.getName()).getKeys(false);
				String message;
				if(homes.size()!=0) {
					message = Main.prefix + "§6Here is a list of your Home-points:\n";
					for(String s : homes) {
						message += "§f  - " + s + "\n";
					}
				} else {
					message = Main.prefix + "§cYou currently have no Homes\n";
				}
				// getInt yields 0 when neither the setting nor a default is present, and that 0
				// would then be shown as the limit.
				int max_homes = plugin.getConfig().getInt("Commands.MaxHomes");
				message += "§7Currently everyone has a maxium of §b" + max_homes + " §7Home/s";
				p.sendMessage(message);
			} catch (Exception e) {
				p.sendMessage(Main.prefix + "§cAn Error occoured while reading your Home-points");
			}
			plugin.saveConfig();
		}
		return true;
	}
}
