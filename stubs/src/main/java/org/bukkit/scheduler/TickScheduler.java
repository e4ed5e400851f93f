// Bukkit API stand-in (stubs/).
package org.bukkit.scheduler;

import java.util.*;
import java.util.function.Consumer;
import org.bukkit.plugin.Plugin;

public class TickScheduler implements BukkitScheduler {
    private final List<BukkitTask> tasks = new ArrayList<>();
    private final Consumer<Throwable> onError;
    private long currentTick;

    public TickScheduler(Consumer<Throwable> onError) {
        this.onError = onError;
    }

    private synchronized BukkitTask add(Plugin plugin, Runnable task, long delay, long period) {
        BukkitTask scheduled = new BukkitTask(plugin, task, currentTick + Math.max(1, delay), period);
        tasks.add(scheduled);
        return scheduled;
    }

    public BukkitTask runTask(Plugin plugin, Runnable task) { return add(plugin, task, 1, 0); }
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) { return add(plugin, task, delay, 0); }
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) { return add(plugin, task, delay, period); }
    /**
     * Asynchronous tasks run on the thread that calls tick, the same way sync tasks do, whereas
     * Bukkit runs them on a separate worker thread.
     */
    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) { return add(plugin, task, 1, 0); }
    public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
        return add(plugin, task, delay, period);
    }

    public synchronized void cancelTasks(Plugin plugin) {
        tasks.stream().filter(t -> t.owner == plugin).forEach(BukkitTask::cancel);
    }

    public void tick() {
        List<BukkitTask> due;
        synchronized (this) {
            currentTick++;
            due = tasks.stream().filter(t -> t.next <= currentTick).toList();
        }
        for (BukkitTask t : due) {
            if (t.isCancelled()) continue;
            try {
                t.task.run();
            } catch (Throwable e) {
                onError.accept(e);
            }
            if (t.period > 0) t.next = currentTick + t.period; else t.cancel();
        }
        synchronized (this) {
            tasks.removeIf(BukkitTask::isCancelled);
        }
    }
}
