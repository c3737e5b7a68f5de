package org.bukkit.command;

/** Stand-in for Bukkit's Command, which the plug-in only receives. */
public abstract class Command {
}
