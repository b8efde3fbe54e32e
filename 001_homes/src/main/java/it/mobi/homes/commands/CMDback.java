/*
 * Teleports a player to the spot stored under backhomes.<player name>, which the home and spawn
 * commands write just before they teleport. The config is reloaded from disk first and only read
 * here, never saved, so repeated use returns to the same stored spot.
 */
package it.mobi.homes.commands;

import it.mobi.homes.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CMDback implements CommandExecutor {
	private Main plugin;
	private Main pl;

	public CMDback(Main pl) {
		this.plugin = pl;
	};

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (sender instanceof Player) {
			Player p = (Player) sender;
			// Teleport to the location saved before the last /home or /spawn
			plugin.reloadConfig();
			// Missing numbers read as 0, so the catch is what reports an unusable entry, with a
			// hint to use /home first.
			try {
				Double x = plugin.getConfig().getDouble("backhomes." + p.getName() + ".X");
				Double y = plugin.getConfig().getDouble("backhomes." + p.getName() + ".Y");
				Double z = plugin.getConfig().getDouble("backhomes." + p.getName() + ".Z");
				float yaw = (float) plugin.getConfig().getDouble("backhomes." + p.getName() + ".Yaw");
				float pitch = (float) plugin.getConfig().getDouble("backhomes." + p.getName() + ".Pitch");
				World world = Bukkit.getWorld(plugin.getConfig().getString("backhomes." + p.getName() + ".World"));
				Location loc = new Location(world, x, y, z, yaw, pitch);
				p.teleport(loc);
				p.playSound(loc, Sound.UI_TOAST_OUT, 2f, 1f);
			} catch (Exception e) {
				p.sendMessage(Main.prefix + "§cYou first have to use §6/home §cto use the§6 /back§c command!");
			}
		}
		// Returning true on every path, including non-player senders, keeps Bukkit from printing
		// the command usage.
		return true;
	}
}
