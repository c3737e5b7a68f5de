package org.bukkit.entity;

import java.io.PrintStream;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

/** Stand-in for Bukkit's Player: what it is told is printed as "[NAME] text". */
public class Player implements CommandSender {
    private final String name;
    private final PrintStream out;
    private boolean op, online;
    private Location location;
    private int level;
    private Player killer;

    public Player(String name, PrintStream out) {
        this.name = name;
        this.out = out;
    }

    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        out.println("[" + name + "] " + message);
    }

    @Override
    public boolean isOp() {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public boolean isOnline() {
        return online;
    }

    /** Stand-in only: set by the console when the player joins or quits. */
    public void setOnline(boolean online) {
        this.online = online;
    }

    public Location getLocation() {
        return location;
    }

    public boolean teleport(Location location) {
        this.location = location;
        return true;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public Player getKiller() {
        return killer;
    }

    /** Stand-in only: set by the console when the player dies. */
    public void setKiller(Player killer) {
        this.killer = killer;
    }
}
