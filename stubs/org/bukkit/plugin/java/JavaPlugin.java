package org.bukkit.plugin.java;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

/** Stand-in for Bukkit's JavaPlugin: its config.yml in the data folder, and the commands of plugin.yml. */
public abstract class JavaPlugin implements Plugin {
    private Path configFile;
    private FileConfiguration config;
    private final Map<String, PluginCommand> commands = new HashMap<>();

    /** Stand-in only: what the server's loader hands over before onEnable. */
    public final void init(Path dataFolder, Iterable<String> commandNames) {
        configFile = dataFolder.resolve("config.yml");
        commandNames.forEach(name -> commands.put(name, new PluginCommand()));
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            config = new FileConfiguration();
            if (Files.exists(configFile)) {
                config.load(configFile);
            }
        }
        return config;
    }

    public void saveConfig() {
        getConfig().save(configFile);
    }

    /** Copies the bundled config.yml into the data folder when none is there. */
    public void saveDefaultConfig() {
        if (Files.exists(configFile)) {
            return;
        }
        try (InputStream bundled = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            Files.createDirectories(configFile.getParent());
            Files.copy(bundled, configFile);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    public void onEnable() {
    }
}
