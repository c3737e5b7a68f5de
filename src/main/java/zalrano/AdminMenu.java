/*
 * Runs the operator-only admin command for contracts. It picks a branch from the argument count:
 * no arguments or an unexpected count prints help, two arguments cancel a player's contract or
 * clear their cooldown, and three arguments change a config value. Cancel and refresh write into
 * the shared static maps ArmyContracts.targetList and ArmyContracts.delay, which the player
 * command also reads. Change writes to the plugin config and saves it at once, so later reads of
 * money, level, delay and broadcast get the new value.
 */
package zalrano;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public class AdminMenu implements CommandExecutor {
@Override
    public boolean onCommand(CommandSender player, Command command, String label, String[] args) {
    FileConfiguration config = ArmyContracts.plugin.getConfig();
    // The operator check comes before any argument handling, so a non-operator can neither read
    // the help nor change state.
    if (!player.isOp()){
        player.sendMessage("У вас недостаточно прав.");
        return false;
    }
    if (args.length == 0) {
        player.sendMessage(ChatColor.RED + "Контракты - Админ меню:");
        player.sendMessage("/acontracts change [переменная] [значение] - изменить конфигурацию.");
        player.sendMessage("Переменные: money, level, delay, broadcast");
        player.sendMessage("Значение для broadcast: true/false");
        player.sendMessage("Установка задержки: 20 единиц = 1 секунда.");
        player.sendMessage("/acontracts cancel [игрок] - отменить контракт игроку.");
        player.sendMessage("/acontracts refresh [игрок] - убрать задержку для игрока.");

    }else if (args.length == 2){
        // Cancelling stores the no-contract sentinel string instead of removing the entry, because
        // /contracts target compares against that exact text.
        if (args[0].equalsIgnoreCase("cancel")){
            try {
                // Bukkit.getPlayer returns null when no online player matches, and the resulting
                // NullPointerException is what reports an unknown player. The map key is the found
                // player's own getName(), not the typed argument.
                String name = Bukkit.getPlayer(args[1]).getName();
                ArmyContracts.targetList.put(name,"*Контракт отсутствует*");
                player.sendMessage("Контракт для игрока " + name + " отменён.");
            } catch (NullPointerException e){
                player.sendMessage("Игрок не найден.");
            }

        }
        // A two-argument call whose first word is neither cancel nor refresh matches no branch and
        // sends nothing.
        if (args[0].equalsIgnoreCase("refresh")){
            try {
                String name = Bukkit.getPlayer(args[1]).getName();
                // Stores "nondelayed", the value /contracts take checks, so the player can take a
                // contract straight away.
                ArmyContracts.delay.put(name,"nondelayed");
                player.sendMessage("Игрок " + name + " снова может взять контракт.");
            } catch (NullPointerException e){
                player.sendMessage("Игрок не найден.");
            }

        }

    } else if (args.length == 3){
        if(args[0].equalsIgnoreCase("change")){
            try {
            // Each variable has its own independent check, so an unrecognised variable name
            // changes nothing and sends no reply.
            if (args[1].equalsIgnoreCase("money")){
                // The value is parsed before config.set, so a non-numeric value throws before
                // anything is written or saved.
                double money = Double.parseDouble(args[2]);
                config.set("money",money);
                ArmyContracts.plugin.saveConfig();
                player.sendMessage(ChatColor.GREEN + "Вознаграждение успешно изменено. Теперь: " + config.getDouble("money"));
            }
            if (args[1].equalsIgnoreCase("level")){
                int level = Integer.parseInt(args[2]);
                config.set("level", level);
                ArmyContracts.plugin.saveConfig();
                player.sendMessage(ChatColor.GREEN + "Уровень успешно изменён. Теперь: "+ config.getInt("level"));
            }
            if (args[1].equalsIgnoreCase("delay")){
                // Delay is stored in server ticks and used as the runTaskLater delay by the player
                // command. For example, 1200 gives 60 seconds.
                long delay = Long.parseLong(args[2]);
                config.set("delay", delay);
                ArmyContracts.plugin.saveConfig();
                player.sendMessage(ChatColor.GREEN + "Задержка между контрактами успешно изменена. Теперь: " + config.getLong("delay"));
            }
            if (args[1].equalsIgnoreCase("broadcast")){
                // Boolean.parseBoolean never throws. Any text other than "true" in any case gives
                // false, so "yes" turns broadcasting off.
                boolean broadcast = Boolean.parseBoolean(args[2]);
                config.set("broadcast", broadcast);
                ArmyContracts.plugin.saveConfig();
                // The reply is chosen by reading the saved value back, not from the parsed
                // argument.
                if(ArmyContracts.plugin.getConfig().getBoolean("broadcast")){
                    player.sendMessage(ChatColor.GREEN + "Сообщения всем игрокам успешно включены.");
                }
                if(!ArmyContracts.plugin.getConfig().getBoolean("broadcast")){
                    player.sendMessage(ChatColor.RED + "Сообщения всем игрокам успешно отключены.");
                }

            }
            } catch (NumberFormatException e) {
                // A value that is not a number changes nothing and gets the usage line.
                player.sendMessage("/acontracts change [переменная] [значение] - изменить конфигурацию.");
            }

        }

    } else{
        // Any argument count other than 0, 2 or 3 shows the same help as no arguments.
        player.sendMessage(ChatColor.RED + "Контракты - Админ меню:");
        player.sendMessage("/acontracts change [переменная] [значение] - изменить конфигурацию.");
        player.sendMessage("Переменные: money, level, delay, broadcast");
        player.sendMessage("Значение для broadcast: true/false");
        player.sendMessage("Установка задержки: 20 единиц = 1 секунда.");
        player.sendMessage("/acontracts cancel [игрок] - отменить контракт игроку.");
        player.sendMessage("/acontracts refresh [игрок] - убрать задержку для игрока.");
    }
    // Every path through this method ends by returning false.
    return false;
    }
}
