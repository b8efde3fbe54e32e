/*
 * Teleports the player to the location that the setspawn command stored under the spawn keys.
 * Before reading it, the player's current position is written to backhomes.<player name> so the
 * back command can return there, and the config is saved at the end.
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

public class CMDspawn implements CommandExecutor {
	private Main plugin;

	public CMDspawn(Main pl) {
		this.plugin = pl;
	};

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (sender instanceof Player) {
			Player p = (Player) sender;
			plugin.reloadConfig();
			try {
				// Remember the current location for /back
				plugin.getConfig().set("backhomes." + p.getName() + ".X", p.getLocation().getX());
				plugin.getConfig().set("backhomes." + p.getName() + ".Y", p.getLocation().getY());
				plugin.getConfig().set("backhomes." + p.getName() + ".Z", p.getLocation().getZ());
				plugin.getConfig().set("backhomes." + p.getName() + ".Yaw", p.getLocation().getYaw());
				plugin.getConfig().set("backhomes." + p.getName() + ".Pitch", p.getLocation().getPitch());
				plugin.getConfig().set("backhomes." + p.getName() + ".World", p.getLocation().getWorld().getName());

				Double x = plugin.getConfig().getDouble("spawn.X");
				Double y = plugin.getConfig().getDouble("spawn.Y");
				Double z = plugin.getConfig().getDouble("spawn.Z");
				float yaw = (float) plugin.getConfig().getDouble("spawn.Yaw");
				float pitch = (float) plugin.getConfig().getDouble("spawn.Pitch");
				// If no spawn has been set, the world name reads as null; any exception from here
				// through the teleport produces the setspawn hint.
				World world = Bukkit.getWorld(plugin.getConfig().getString("spawn.World"));
				Location loc = new Location(world, x, y, z, yaw, pitch);
				loc.getChunk().load();
				p.teleport(loc);
				p.playSound(loc, Sound.UI_TOAST_IN, 2f, 1f);
			} catch (Exception e) {
				p.sendMessage("§5[Mobi's Homes]§r §cYou first have to set the Spawn with §6/setspawn §cto use the §6/spawn§c command!");
			}
			plugin.saveConfig();
		}
		return true;
	}
}
