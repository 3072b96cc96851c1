// Stand-in for a Bukkit command sender; as itself it is the console, whose messages are printed as they are.
package org.bukkit.command;

import org.bukkit.Bukkit;

public class CommandSender
{
    private final String name;

    public CommandSender(final String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public void sendMessage(final String message)
    {
        Bukkit.getServer().print(message);
    }
}
