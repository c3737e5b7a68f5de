package zalrano;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plug-in's main class. Keeps each player's contract target and cooldown by name, and hands
 * /contracts, /acontracts and the listeners to the server.
 */
public class ArmyContracts extends JavaPlugin {
    public static ArmyContracts plugin;
    public static HashMap<String, String> targetList = new HashMap<>();
    public static HashMap<String, String> delay = new HashMap<>();

    @Override
    public void onEnable() {
        plugin = this;
        saveDefaultConfig();
        getCommand("contracts").setExecutor(new CommandMenu());
        getCommand("acontracts").setExecutor(new AdminMenu());
        Bukkit.getPluginManager().registerEvents(new Listeners(), this);
    }
}
