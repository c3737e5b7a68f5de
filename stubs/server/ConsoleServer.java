package server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Map;

import com.earth2me.essentials.api.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for a Minecraft server with Essentials: enables the plug-in that plugin.yml names and
 * plays the lines a console types, one at a time (see README.md).
 */
public class ConsoleServer {
    private final PrintStream out;
    private final JavaPlugin plugin;
    /** The server console: an operator, whose replies are printed as they are. */
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            out.println(message);
        }

        @Override
        public boolean isOp() {
            return true;
        }
    };

    public ConsoleServer(Path folder, PrintStream out) throws Exception {
        this.out = out;
        Bukkit.reset();
        Economy.balances.clear();
        Map<String, Object> description = new Yaml().load(ConsoleServer.class.getClassLoader().getResourceAsStream("plugin.yml"));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(folder.resolve("plugins").resolve((String) description.get("name")),
                ((Map<String, Object>) description.get("commands")).keySet());
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        ConsoleServer server = new ConsoleServer(Path.of("target", "server"), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            server.run(line);
        }
    }

    public void run(String line) {
        String[] words = line.trim().split(" +");
        try {
            switch (words[0]) {
                case "join" -> {
                    Player player = Bukkit.players.computeIfAbsent(words[1], name -> new Player(name, out));
                    player.teleport(words.length > 4 ? new Location(Integer.parseInt(words[2]),
                            Integer.parseInt(words[3]), Integer.parseInt(words[4])) : new Location(0, 64, 0));
                    player.setOnline(true);
                    Economy.balances.putIfAbsent(words[1], 0D);
                    Bukkit.getPluginManager().callEvent(new PlayerJoinEvent(player));
                }
                case "op" -> Bukkit.players.get(words[1]).setOp(true);
                case "quit" -> {
                    Player player = online(words[1]);
                    Bukkit.getPluginManager().callEvent(new PlayerQuitEvent(player));
                    player.setOnline(false);
                }
                case "kill" -> {
                    Player victim = online(words[1]);
                    victim.setKiller(words.length > 2 ? online(words[2]) : null);
                    Bukkit.getPluginManager().callEvent(new PlayerDeathEvent(victim));
                }
                case "tick" -> Bukkit.getScheduler().tick(Long.parseLong(words[1]));
                case "info" -> out.println(words[1] + ": level " + Bukkit.players.get(words[1]).getLevel()
                        + ", balance " + Economy.getMoney(words[1]));
                // Any other first word names the sender, the console or an online player, and the
                // second a slash command. A label not listed in plugin.yml gives a null command
                // and so an Error line, where a Bukkit server answers that the command is unknown.
                default -> {
                    String label = words[1].substring(1);
                    CommandSender sender = words[0].equals("console") ? console : online(words[0]);
                    plugin.getCommand(label).execute(sender, label, Arrays.copyOfRange(words, 2, words.length));
                }
            }
        } catch (Exception e) {
            out.println("Error: " + (e instanceof InvocationTargetException ? e.getCause() : e));
        }
    }

    private static Player online(String name) {
        Player player = Bukkit.players.get(name);
        if (player == null || !player.isOnline()) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return player;
    }
}
