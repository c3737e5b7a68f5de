/*
 * Runs the player contract command, which has three actions. Target shows the sender's current
 * target, cancel clears it, and take draws a random other online player as the target and starts a
 * cooldown. State lives in the static maps ArmyContracts.targetList (player name to target name or
 * the no-contract sentinel) and ArmyContracts.delay ("delayed" or "nondelayed"), which the admin
 * command also writes. Take records the target and sets "delayed" before scheduling a task that
 * resets the cooldown after the configured number of ticks, then messages both hunter and target.
 */
package zalrano;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandMenu implements CommandExecutor {
    public boolean onCommand(CommandSender sender, Command command, final String label, String[] args) {
        // Declared final so the scheduled Runnable below can capture it and reset this player's
        // cooldown later.
        final Player player = (Player) sender;
        if (args.length == 0) {
            player.sendMessage(ChatColor.RED + "         §8«§eКонтракт§8: §aуспешно получен§8»");
            player.sendMessage("/contracts take" + ChatColor.YELLOW + " - взять контракт.");
            player.sendMessage("/contracts target" + ChatColor.YELLOW + " - текущая цель.");
            player.sendMessage("/contracts cancel" + ChatColor.YELLOW + " - отменить контракт.");
        } else {
            if (args.length == 1) {
                if (args[0].equalsIgnoreCase("target")) {
                    try {
                        // A player with no entry in targetList gets null here. The
                        // NullPointerException is caught below and tells them to rejoin.
                        if (ArmyContracts.targetList.get(player.getName()).equalsIgnoreCase("*Контракт отсутствует*")) {
                            player.sendMessage(ChatColor.RED + "§8«§eКонтракт§8» §fВ данный момент у вас нет активного контракта.");
                        } else {
                            player.sendMessage("§8«§eКонтракт§8» §fВаша текущая цель§8:§c " + ChatColor.RED + ArmyContracts.targetList.get(player.getName()));
                        }

                    } catch (NullPointerException e) {
                        player.sendMessage("§8«§eКонтракт§8» §fВ данный момент нельзя взять контракт. Перезайдите на сервер.");
                        return false;
                    }


                }

                if (args[0].equalsIgnoreCase("cancel")) {

                    player.sendMessage(ChatColor.GREEN + "§8«§eКонтракт§8: §cотменён§8»");
                    // Cancelling only overwrites the target with the sentinel and leaves the
                    // cooldown unchanged.
                    ArmyContracts.targetList.put(player.getName(), "*Контракт отсутствует*");

                }

                if (args[0].equalsIgnoreCase("take")) {
                    try {
                        // A missing cooldown entry throws here, and the catch records the player
                        // as "nondelayed", so the first take proceeds.
                        if (ArmyContracts.delay.get(player.getName()).equalsIgnoreCase("delayed")) {
                            player.sendMessage(ChatColor.RED + "§8«§eКонтракт§8» §fВы засветились§c! §fПодождите, пока сможете взять следующий контракт§8...");
                            return false;
                        }
                    } catch (NullPointerException e) {
                        ArmyContracts.delay.put(player.getName(), "nondelayed");

                    }
                    // At least two players must be online because the sender cannot be their own
                    // target; with only the sender online the redraw loop below could never
                    // finish.
                    if (Bukkit.getOnlinePlayers().size() <= 1) {
                        player.sendMessage(ChatColor.RED + "§8«§eКонтракт§8» §fВ данный момент на сервере только Вы один.");
                        return false;

                    }

                    try {
                        // Starting at the player count forces the loop to draw at least once. The
                        // cast of Math.random() times the count then always gives a value below
                        // it.
                        int randomNumber = Bukkit.getOnlinePlayers().size();

                        // Pick a random index below the online player count
                        while (randomNumber >= Bukkit.getOnlinePlayers().size()) {
                            // Each index is equally likely, e.g. 0 to 4 with five players.
                            randomNumber = (int) (Math.random() * Bukkit.getOnlinePlayers().size());
                        }

                        // Names are listed in the order getOnlinePlayers iterates, and
                        // randomNumber indexes into this list.
                        List<String> players = new ArrayList<>();


                        for (Player pl : Bukkit.getOnlinePlayers()) {
                            players.add(pl.getName());
                        }
                        String target = players.get(randomNumber);
                        if (target.equalsIgnoreCase(player.getName())) {
                            // Redraws until the name differs from the sender. With two players
                            // online, each draw picks the other player with chance 1/2.
                            while (target.equalsIgnoreCase(player.getName())) {

                                randomNumber = Bukkit.getOnlinePlayers().size();

                                while (randomNumber >= Bukkit.getOnlinePlayers().size()) {
                                    randomNumber = (int) (Math.random() * Bukkit.getOnlinePlayers().size());

                                }
                                target = players.get(randomNumber);
                            }
                        }

                        // Target and cooldown are stored before the delayed reset is scheduled, so
                        // the reset always follows the "delayed" write.
                        ArmyContracts.targetList.put(player.getName(), target);
                        ArmyContracts.delay.put(player.getName(), "delayed");
                        // The delay is read from config in ticks at the moment of taking. For
                        // example, 6000 ticks is 300 seconds at 20 ticks per second.
                        Bukkit.getScheduler().runTaskLater(ArmyContracts.plugin, new Runnable() {
                            @Override
                            public void run() {
                                ArmyContracts.delay.put(player.getName(), "nondelayed");

                            }
                        }, ArmyContracts.plugin.getConfig().getLong("delay"));
                        player.sendMessage(ChatColor.RED + "         §8«§eКонтракт§8: §aуспешно получен§8»");
                        player.sendMessage(ChatColor.RED + "§7- §fВы взяли контракт на §c§nубийство§f. Убейте цель как можно быстрее§8...");
                        player.sendMessage(ChatColor.RED + "§7- §fВаша цель§8: §c" + target);
                        player.sendMessage(ChatColor.RED + "§7- §fЦель уже знает, что за ней охотятся. §fБудь осторожнее, §c" + player.getName() + "!");
                        // The coordinates are the target's block position at the moment the
                        // contract is taken, not updated afterwards.
                        Location loc = Bukkit.getPlayer(target).getLocation();
                        player.sendMessage(ChatColor.GREEN + "§7- §fЦель была замечена в координатах§8: " + ChatColor.YELLOW + loc.getBlockX() + "X " + loc.getBlockY() + "Y " + loc.getBlockZ() + "Z.");
                        Bukkit.getPlayer(target).sendMessage(ChatColor.RED + "§8«§eКонтракт§8» §fБудьте осторожней, за вами начал охоту один из игроков.");

                        return false;
                    } catch (NullPointerException e) {
                        player.sendMessage("§8«§eКонтракт§8» §fСейчас нет доступных контрактов.");

                    }
                }

            }else {
                // Any call with two or more arguments shows the help list.
                player.sendMessage(ChatColor.RED + "         §8«§eКонтракт§8: §aуспешно получен§8»");
                player.sendMessage("/contracts take" + ChatColor.YELLOW + " - взять контракт.");
                player.sendMessage("/contracts target" + ChatColor.YELLOW + " - текущая цель.");
                player.sendMessage("/contracts cancel" + ChatColor.YELLOW + " - отменить контракт.");
            }
        }
        return false;
    }
}
