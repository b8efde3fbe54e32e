// Stand-in for the Bukkit server API (not served here): only what the plugin calls.
package org.bukkit;

import org.bukkit.entity.Player;

public interface Server {
	World getWorld(String name);

	Player getPlayer(String name);
}
