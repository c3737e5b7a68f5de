package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

/** Stand-in for Bukkit's scheduler: tasks run once their tick has come. */
public class BukkitScheduler {
    private record Task(long due, Runnable task) {
    }

    private final List<Task> tasks = new ArrayList<>();
    private long now;

    public void runTaskLater(Plugin plugin, Runnable task, long delay) {
        tasks.add(new Task(now + delay, task));
    }

    /** Stand-in only: the given number of ticks pass, and the tasks that fall due run in turn. */
    public void tick(long ticks) {
        for (long end = now + ticks; now < end; ) {
            now++;
            for (Task task : new ArrayList<>(tasks)) {
                if (task.due() <= now) {
                    tasks.remove(task);
                    task.task().run();
                }
            }
        }
    }
}
