package org.bukkit;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/** Stand-in for the Bukkit API's entry point: the one server in this JVM, kept by server.ConsoleServer. */
public final class Bukkit {
    /** Every player who has joined, online or not, in join order. */
    public static final Map<String, Player> players = new LinkedHashMap<>();
    private static BukkitScheduler scheduler;
    private static PluginManager pluginManager;

    /** Stand-in only: a new server starts with no players, tasks or listeners. */
    public static void reset() {
        players.clear();
        scheduler = new BukkitScheduler();
        pluginManager = new PluginManager();
    }

    /** An online player whose name is the text, ignoring case, else one whose name starts with it. */
    public static Player getPlayer(String name) {
        Player match = null;
        for (Player player : getOnlinePlayers()) {
            if (player.getName().equalsIgnoreCase(name)) {
                return player;
            }
            if (match == null && player.getName().toLowerCase().startsWith(name.toLowerCase())) {
                match = player;
            }
        }
        return match;
    }

    public static Collection<Player> getOnlinePlayers() {
        return players.values().stream().filter(Player::isOnline).collect(Collectors.toList());
    }

    public static BukkitScheduler getScheduler() {
        return scheduler;
    }

    public static PluginManager getPluginManager() {
        return pluginManager;
    }

    public static int broadcastMessage(String message) {
        Collection<Player> online = getOnlinePlayers();
        online.forEach(player -> player.sendMessage(message));
        return online.size();
    }
}
