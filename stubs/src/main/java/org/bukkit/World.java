// Stand-in for the Bukkit server API (not served here): only what the plugin calls.
package org.bukkit;

public interface World {
	String getName();

	Chunk getChunkAt(Location location);
}
