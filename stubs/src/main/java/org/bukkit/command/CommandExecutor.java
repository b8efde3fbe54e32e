// Stand-in for the Bukkit server API (not served here): only what the plugin calls.
package org.bukkit.command;

public interface CommandExecutor {
	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
