/*
 * Bukkit plugin entry point: on enable it loads the config file, binds each command name to its
 * executor and a home-name tab completer, then writes the merged config back to disk. Every
 * executor and completer receives this plugin instance.
 */
package it.mobi.homes.main;

import it.mobi.homes.commands.CMDback;
import it.mobi.homes.commands.CMDdeletehome;
import it.mobi.homes.commands.CMDhome;
import it.mobi.homes.commands.CMDhomeTabCompleter;
import it.mobi.homes.commands.CMDlisthomes;
import it.mobi.homes.commands.CMDsethome;
import it.mobi.homes.commands.CMDsetmaxhomes;
import it.mobi.homes.commands.CMDsetspawn;
import it.mobi.homes.commands.CMDspawn;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    /**
     * Chat prefix shared statically; the § codes colour the tag and reset formatting before the
     * message.
     */
    public static String prefix = "§5[Nova's Homes]§r ";

    @Override
    public void onEnable() {

        reloadConfig();
        // Writes the bundled config.yml only when no file exists yet.
        saveDefaultConfig();

        // Each name must be declared in plugin.yml, since getCommand returns null otherwise.
        getCommand("sethome").setExecutor(new CMDsethome(this));
        getCommand("home").setExecutor(new CMDhome(this));
        getCommand("back").setExecutor(new CMDback(this));
        getCommand("setspawn").setExecutor(new CMDsetspawn(this));
        getCommand("spawn").setExecutor(new CMDspawn(this));
        getCommand("listhomes").setExecutor(new CMDlisthomes(this));
        getCommand("deletehome").setExecutor(new CMDdeletehome(this));
        getCommand("setmaxhomes").setExecutor(new CMDsetmaxhomes(this));

        getCommand("home").setTabCompleter(new CMDhomeTabCompleter(this));
        getCommand("sethome").setTabCompleter(new CMDhomeTabCompleter(this));
        getCommand("deletehome").setTabCompleter(new CMDhomeTabCompleter(this));

        registerConfig();

        this.getLogger().info("--=[ Nova's Homes is active! ]=--");

    }

    /**
     * Copies missing default keys into the config, then saves it.
     */
    private void registerConfig() {
        this.getConfig().options().copyDefaults(true);
        reloadConfig();
        saveConfig();
    }

}
