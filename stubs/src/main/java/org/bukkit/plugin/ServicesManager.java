// Stand-in for Bukkit's ServicesManager: services registered by their type.
package org.bukkit.plugin;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one provider per type, where Bukkit's ranks several by priority.
 */
public class ServicesManager
{
    private final Map<Class<?>, RegisteredServiceProvider<?>> registrations = new HashMap<>();

    public <T> void register(final Class<T> service, final T provider)
    {
        registrations.put(service, new RegisteredServiceProvider<>(provider));
    }

    @SuppressWarnings("unchecked")
    public <T> RegisteredServiceProvider<T> getRegistration(final Class<T> service)
    {
        return (RegisteredServiceProvider<T>) registrations.get(service);
    }
}
