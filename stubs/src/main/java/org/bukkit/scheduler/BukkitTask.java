/*
 * Stand-in for the Paper server API: a scheduled task, run at its tick until cancelled.
 */
package org.bukkit.scheduler;

public class BukkitTask {

    final Runnable action;
    final long     period;
    final long     order;
    long           dueTick;
    boolean        cancelled;

    BukkitTask(Runnable action, long dueTick, long period, long order) {
        this.action = action;
        this.dueTick = dueTick;
        this.period = period;
        this.order = order;
    }

    public void cancel() { cancelled = true; }
}
