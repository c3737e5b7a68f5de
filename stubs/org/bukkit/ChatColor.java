package org.bukkit;

/** Stand-in for Bukkit's ChatColor: the colours the plug-in uses, printing as their § codes. */
public enum ChatColor {
    GREEN('a'), RED('c'), YELLOW('e'), WHITE('f');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "§" + code;
    }
}
