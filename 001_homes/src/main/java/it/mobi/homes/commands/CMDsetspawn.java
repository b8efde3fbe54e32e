/*
 * Lets a player with the mobishomes.setspawn permission store their current position and world
 * under the spawn keys that the spawn command reads. The config is reloaded from disk before
 * writing and saved afterwards, even when a write fails. Players without the permission get a
 * message, and the config is not touched.
 */
package it.mobi.homes.commands;

import it.mobi.homes.main.Main;

import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CMDsetspawn implements CommandExecutor {
	private Main plugin;
	private Main pl;

	public CMDsetspawn(Main pl) {
		this.plugin = pl;
	};

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (sender instanceof Player) {
			Player p = (Player) sender;
			// The permission check comes before the reload, so a refused player causes no file
			// access.
			if(p.hasPermission("mobishomes.setspawn")) {
				plugin.reloadConfig();
				try {
					plugin.getConfig().set("spawn.X", p.getLocation().getX());
					plugin.getConfig().set("spawn.Y", p.getLocation().getY());
					plugin.getConfig().set("spawn.Z", p.getLocation().getZ());
					plugin.getConfig().set("spawn.Yaw", p.getLocation().getYaw());
					plugin.getConfig().set("spawn.Pitch", p.getLocation().getPitch());
					plugin.getConfig().set("spawn.World", p.getLocation().getWorld().getName());
					p.sendMessage(Main.prefix + "§aYou've successfully set the Spawn! \nYou can now use §6/spawn");
					p.playSound(p.getLocation(), Sound.BLOCK_BEACON_ACTIVATE, 1f, 2f);
				} catch (Exception e) {
					p.sendMessage(Main.prefix + "§cThe Spawn couldn't be saved");
				}
				plugin.saveConfig();
			} else {
				p.sendMessage(Main.prefix + "§cYou need permissions to set the Spawn");
			}
		}
		return true;
	}
}
