// Stand-in for the Bukkit server API (not served here): only what the plugin calls.
package org.bukkit.command;

public abstract class Command {
}
