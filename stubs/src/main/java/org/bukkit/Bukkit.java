// Stand-in for Bukkit's static entry point: hands on to the one stand-in Server.
package org.bukkit;

import org.bukkit.inventory.Inventory;

public final class Bukkit
{
    private static Server server;

    public static Server getServer()
    {
        return server;
    }

    public static void setServer(final Server newServer)
    {
        server = newServer;
    }

    public static World getWorld(final String name)
    {
        return server.getWorld(name);
    }

    public static Inventory createInventory(final Object holder, final int size, final String title)
    {
        return new Inventory(size, title);
    }
}
