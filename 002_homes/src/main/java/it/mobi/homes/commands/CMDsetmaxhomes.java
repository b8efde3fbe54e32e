/*
 * Sets home limits, restricted to senders who are players with the mobishomes.setmaxhomes
 * permission. One argument sets the default limit at "Commands.MaxHomes". Two arguments, a number
 * and an online player's name, set that player's personal limit at "maxhomecount.<player name>",
 * which /sethome and /listhomes read.
 */
package it.mobi.homes.commands;

import it.mobi.homes.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CMDsetmaxhomes implements CommandExecutor {
		
	private Main plugin;
	private Main pl;
		
	public CMDsetmaxhomes(Main main) {
		plugin = main;
		}
		
		@Override
		public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
				
			Player p;
				
				if(sender instanceof Player) {
					p = (Player) sender;
				} else {
					return true;
				}
				
				if(p.hasPermission("mobishomes.setmaxhomes")) {
					// Reloaded before editing so the save below does not overwrite changes made to
					// the file since the last load.
					plugin.reloadConfig();
		
					try {							
						
						if(args.length == 0) {
							p.sendMessage(pl.prefix + "§cPlease use §6/setmaxhomes <number> [name]");
							
						} else if(args.length >= 2) {
							
							// Only online players can be targeted, because Bukkit.getPlayer
							// returns null otherwise.
							Player target = Bukkit.getPlayer(args[1]);
							
							if(target == null) {
								p.sendMessage(pl.prefix + "§cThis Player is currently not online");
							} else {
								
								// The pattern accepts signed digit strings of any length. A value
								// such as "99999999999" passes the pattern but makes
								// Integer.parseInt throw, which the catch below reports as a
								// failed save.
								if(args[0].matches("-?\\d+")) {
									
									try {
										plugin.getConfig().set("maxhomecount."+ target.getName(), Integer.parseInt(args[0]));
										p.sendMessage(pl.prefix + "§aYou've successfully set a maximum of " + args[0] + " Home/s for " + target.getName() + "!");
									} catch (Exception e) {
										p.sendMessage(pl.prefix + "§cThe MaxHomes-Count couldn't be saved");
									}								
								} else {
									p.sendMessage(pl.prefix + "§cPlease enter a valid number for the first argument");
								}
							}
								
						} else {
							// A single argument changes the default limit for everyone without a
							// personal limit.
							if(args[0].matches("-?\\d+")) {
								
								try {
									plugin.getConfig().set("Commands.MaxHomes", Integer.parseInt(args[0]));
									p.sendMessage(pl.prefix + "§aYou've successfully set a maximum of " + args[0] + " default Home/s!");
								} catch (Exception e) {
									p.sendMessage(pl.prefix + "§cThe default MaxHomes-Count couldn't be saved");
								}								
							} else {
								p.sendMessage(pl.prefix + "§cPlease enter a valid number for the first argument");
							}
						}
					} catch (Exception e) {
						p.sendMessage(pl.prefix +"§cThe MaxHomes-Count couldn't be saved");
						e.printStackTrace();
					}
					
					// Runs after any of the branches above, including usage and error messages,
					// but never for a sender without permission.
					plugin.saveConfig();
				} else {
					p.sendMessage(pl.prefix + "§cYou need permissions to set the MaxHomes-Count");
				}
	
			return true;
		}

}
