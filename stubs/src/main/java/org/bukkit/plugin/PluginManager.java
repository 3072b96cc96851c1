// Stand-in for Bukkit's PluginManager: plug-ins by name, and the @EventHandler methods of the registered listeners.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager
{
    private final Map<String, Plugin> plugins = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final List<Method> handlers = new ArrayList<>();

    public void addPlugin(final String name, final Plugin plugin)
    {
        plugins.put(name, plugin);
    }

    public Plugin getPlugin(final String name)
    {
        return plugins.get(name);
    }

    public void registerEvents(final Listener listener, final Plugin plugin)
    {
        for (final Method method : listener.getClass().getMethods())
        {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1)
            {
                listeners.add(listener);
                handlers.add(method);
            }
        }
    }

    /** Calls every handler whose parameter takes this event, in the order they were registered; like a server, it logs a handler's failure and goes on. */
    public void callEvent(final Event event)
    {
        for (int i = 0; i < handlers.size(); i++)
        {
            if (handlers.get(i).getParameterTypes()[0].isInstance(event))
            {
                try
                {
                    handlers.get(i).invoke(listeners.get(i), event);
                }
                catch (final IllegalAccessException | InvocationTargetException e)
                {
                    System.err.println("Could not pass " + event.getClass().getSimpleName() + " to " + handlers.get(i));
                    (e.getCause() != null ? e.getCause() : e).printStackTrace();
                }
            }
        }
    }
}
