// Stand-in for a Bukkit event, with the cancelled flag that the stand-in events share.
package org.bukkit.event;

public class Event
{
    private boolean cancelled;

    public boolean isCancelled()
    {
        return cancelled;
    }

    public void setCancelled(final boolean cancel)
    {
        cancelled = cancel;
    }
}
