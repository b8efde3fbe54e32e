// Stand-in for the Bukkit server API (not served here): only what the plugin calls.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);

	String getName();

	boolean hasPermission(String name);
}
