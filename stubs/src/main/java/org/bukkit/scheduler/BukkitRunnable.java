// Stand-in for Bukkit's BukkitRunnable: a task on the stand-in server's tick clock.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable
{
    private boolean cancelled;
    private long wait;
    private long period;

    public void cancel()
    {
        cancelled = true;
    }

    /** Runs run() first after delay ticks, then every period ticks, until cancel(). */
    public void runTaskTimer(final Plugin plugin, final long delay, final long period)
    {
        this.wait = delay;
        this.period = period;
        Bukkit.getServer().schedule(this);
    }

    /** Called by the server once a tick; false once the task is cancelled. */
    public boolean tick()
    {
        if (!cancelled && --wait <= 0)
        {
            wait = period;
            run();
        }
        return !cancelled;
    }
}
