// Stand-in for the Bukkit server API (not served here): only what the plugin calls.
package org.bukkit;

public interface Chunk {
	boolean load();
}
