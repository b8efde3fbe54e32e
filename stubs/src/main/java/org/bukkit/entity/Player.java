// Stand-in for the Bukkit server API (not served here): only what the plugin calls.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
	Location getLocation();

	boolean teleport(Location location);

	void playSound(Location location, Sound sound, float volume, float pitch);
}
