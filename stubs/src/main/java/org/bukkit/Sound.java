// Stand-in for the Bukkit server API (not served here): only what the plugin calls.
package org.bukkit;

public enum Sound {
	BLOCK_BEACON_ACTIVATE, BLOCK_NOTE_BLOCK_BELL, UI_TOAST_IN, UI_TOAST_OUT
}
