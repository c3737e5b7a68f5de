/*
 * Rewards players for killing the target of their contract, using per-player state in
 * ArmyContracts' shared static maps keyed by player name. Joining and quitting both reset a
 * player's target to the no-contract text. On a death where the killer's stored target matches the
 * victim's name, the killer gets the configured levels and money, an optional broadcast goes out,
 * and the contract is cleared.
 */
package zalrano;

import com.earth2me.essentials.api.Economy;
import com.earth2me.essentials.api.NoLoanPermittedException;
import com.earth2me.essentials.api.UserDoesNotExistException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class Listeners implements Listener{
	
	@EventHandler
	public void ResetExit(PlayerQuitEvent e){
		ArmyContracts.targetList.put(e.getPlayer().getName(), "*Контракт отсутствует*");  //При выходе сбрасывает контракт
	}
	
	@EventHandler
	public void ResetJoin(PlayerJoinEvent e){
		// Only a missing entry is filled, so a delay recorded earlier survives a reconnect.
		if (ArmyContracts.delay.get(e.getPlayer().getName()) == null) {
		    ArmyContracts.delay.put(e.getPlayer().getName(), "nondelayed");
		}
		ArmyContracts.targetList.put(e.getPlayer().getName(), "*Контракт отсутствует*");  //При входе сбрасывает контракт
	}
	
	@EventHandler
	public void DieForContract(PlayerDeathEvent e) throws UserDoesNotExistException, NoLoanPermittedException{
		// getKiller is null for deaths not caused by a player, and instanceof is false for null,
		// so those deaths are skipped.
		if (e.getEntity().getKiller() instanceof Player) {
            Player killer = e.getEntity().getKiller();
            // If the killer has no map entry, get returns null and equalsIgnoreCase(null) is
            // false, so nothing is rewarded.
            if (e.getEntity().getName().equalsIgnoreCase(ArmyContracts.targetList.get(killer.getName()))) {
            	e.getEntity().getKiller().sendMessage(ChatColor.GREEN + "§8«§eКонтракт§8» §fОтличная работа§c! §fКонтракт§8: §aвыполнен");
            
	            // The reward is read from config on every kill, and a missing "level" key yields
	            // 0.
	            killer.setLevel(killer.getLevel() + (ArmyContracts.plugin.getConfig().getInt("level")));
	            e.getEntity().getKiller().sendMessage(ChatColor.RED + "§7- §fВаш уровень был увеличен на§8:§c "  + (ArmyContracts.plugin.getConfig().getInt("level")) + " §fза успешное выполнение.");
	            e.getEntity().getKiller().sendMessage(ChatColor.RED + "§7- §fВы получили§8: §a " + ChatColor.GREEN + (ArmyContracts.plugin.getConfig().getDouble("money")) + ChatColor.RED + "§2$ §fна свой счёт.");
	            if (ArmyContracts.plugin.getConfig().getBoolean("broadcast")) {
	            	Bukkit.broadcastMessage(ChatColor.RED + "[Contracts] Игрок " + ChatColor.WHITE + e.getEntity().getKiller().getName() + ChatColor.RED + " выполнил контракт на убийство " + ChatColor.WHITE + e.getEntity().getName() + ChatColor.RED + "!");
	            }
	            // If Economy.add throws one of the declared exceptions, the contract reset below
	            // does not run.
	            Economy.add(e.getEntity().getKiller().getName(), ArmyContracts.plugin.getConfig().getDouble("money"));
	            // Clearing the target stops a second reward for killing the same player again.
	            ArmyContracts.targetList.put(killer.getName(), "*Контракт отсутствует*");
            }
        }
	}
}
