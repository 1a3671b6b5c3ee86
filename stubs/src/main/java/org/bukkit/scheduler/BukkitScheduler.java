/*
 * Stand-in for the Paper server API: runs tasks at their ticks, 20 a second, in the order they
 * fall due; a delay of 0 runs on the next tick.
 */
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

    private final List<BukkitTask> tasks = new ArrayList<>();
    private long                   tick;
    private long                   scheduled;

    public BukkitTask runTaskTimer(Plugin plugin, Runnable action, long delay, long period) {
        return schedule(action, delay, Math.max(1, period));
    }

    public BukkitTask runTaskLater(Plugin plugin, Runnable action, long delay) {
        return schedule(action, delay, 0);
    }

    private BukkitTask schedule(Runnable action, long delay, long period) {
        BukkitTask task = new BukkitTask(action, tick + Math.max(1, delay), period, scheduled++);
        tasks.add(task);
        return task;
    }

    /** Advances one tick and runs every task due by then, earliest first. */
    public void tick() {
        tick++;
        tasks.removeIf(t -> t.cancelled);
        List<BukkitTask> due = tasks.stream().filter(t -> t.dueTick <= tick)
                .sorted(Comparator.comparingLong((BukkitTask t) -> t.dueTick).thenComparingLong(t -> t.order))
                .toList();
        for (BukkitTask t : due) {
            if (t.cancelled) continue;
            t.action.run();
            if (t.period > 0) t.dueTick += t.period;
            else t.cancelled = true;
        }
    }
}
