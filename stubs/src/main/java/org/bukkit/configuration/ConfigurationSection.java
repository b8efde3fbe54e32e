// Stand-in for the Bukkit server API (not served here): only what the plugin calls.
package org.bukkit.configuration;

import java.util.Set;

public interface ConfigurationSection {
	Set<String> getKeys(boolean deep);
}
