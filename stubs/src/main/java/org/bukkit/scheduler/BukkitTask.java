// Bukkit API stand-in (stubs/).
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

/** A task of the stand-in scheduler: runs at tick {@code next}, then every {@code period} ticks. */
public class BukkitTask {
    final Plugin owner;
    final Runnable task;
    final long period;
    long next;
    private volatile boolean cancelled;

    BukkitTask(Plugin owner, Runnable task, long next, long period) {
        this.owner = owner;
        this.task = task;
        this.next = next;
        this.period = period;
    }

    public Plugin getOwner() { return owner; }
    public boolean isCancelled() { return cancelled; }
    public void cancel() { cancelled = true; }
}
