/*
 * Stores the player's current position and world as a home under homes.<player name>.<name>, using
 * "home" when no argument is given and the lowercased argument otherwise. It reloads the config,
 * counts the player's existing homes, compares that count to Commands.MaxHomes, writes the six
 * fields and saves. The home command reads these same fields back.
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

	public CMDsethome(Main pl) {
		this.plugin = pl;
	};

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (sender instanceof Player) {
			Player p = (Player) sender;
			plugin.reloadConfig();
			int homes_sizes = 0;
			// The value 2 is kept only if reading the setting throws; an absent key without a
			// default reads as 0, which refuses every new home.
			int max_homes = 2;
			try {
				max_homes = plugin.getConfig().getInt("Commands.MaxHomes");
			} catch (Exception e) {
			}
			try {
				// With no homes section yet, this call is made on null, the exception is swallowed
				// and the count stays 0.
				homes_sizes = plugin.getConfig().getConfigurationSection("homes." + p.getName()).getKeys(false).size();
			} catch (Exception e) {
			}
			try {
				// The count includes a home that is about to be overwritten, so with a limit of 2
				// and two homes set, even re-setting an existing name is refused.
				if (homes_sizes < max_homes) {
					if (args.length == 0) {
						plugin.getConfig().set("homes." + p.getName() + ".home.X", p.getLocation().getX());
						plugin.getConfig().set("homes." + p.getName() + ".home.Y", p.getLocation().getY());
						plugin.getConfig().set("homes." + p.getName() + ".home.Z", p.getLocation().getZ());
						plugin.getConfig().set("homes." + p.getName() + ".home.Yaw", p.getLocation().getYaw());
						plugin.getConfig().set("homes." + p.getName() + ".home.Pitch", p.getLocation().getPitch());
						plugin.getConfig().set("homes." + p.getName() + ".home.World", p.getLocation().getWorld().getName());
						p.sendMessage(Main.prefix + "§aYou've successfully set your Home! \nYou can now use §6/home <name> §r§aand §6/back");
					} else {
						String name = args[0].toLowerCase();
						// A name that holds the path separator (a dot by default) would split into
						// nested config sections, so it is rejected before anything is written.
						if (name.indexOf(plugin.getConfig().options().pathSeparator()) >= 0) {
							p.sendMessage(Main.prefix + "§cYour Home-point couldn't be saved");
							plugin.saveConfig();
							return true;
						}
						plugin.getConfig().set("homes." + p.getName() + "." + name + ".X", p.getLocation().getX());
						plugin.getConfig().set("homes." + p.getName() + "." + name + ".Y", p.getLocation().getY());
						plugin.getConfig().set("homes." + p.getName() + "." + name + ".Z", p.getLocation().getZ());
						plugin.getConfig().set("homes." + p.getName() + "." + name + ".Yaw", p.getLocation().getYaw());
						plugin.getConfig().set("homes." + p.getName() + "." + name + ".Pitch", p.getLocation().getPitch());
						plugin.getConfig().set("homes." + p.getName() + "." + name + ".World", p.getLocation().getWorld().getName());
						p.sendMessage(Main.prefix + "§aYou've successfully set your Home! \nYou can now use §6/home <name> §r§aand §6/back");
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BELL, 1f, 0.75f);
					}
				} else
					p.sendMessage(Main.prefix + "§cYou've reached the Home-point limit! Your Home hasn't been set");
			} catch (Exception e) {
				p.sendMessage(Main.prefix + "§cYour Home-point couldn't be saved");
			}
			plugin.saveConfig();
		}
		return true;
	}
}
