// Stand-in for Bukkit's JavaPlugin: the base of the plug-in's main class, with its data folder and config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin extends Plugin
{
    private File dataFolder;
    private FileConfiguration config;

    /** Called by the server before onEnable. */
    public void init(final File folder)
    {
        dataFolder = folder;
    }

    public void onEnable()
    {
    }

    public void onDisable()
    {
    }

    public boolean onCommand(final CommandSender sender, final Command command, final String label, final String[] args)
    {
        return false;
    }

    public Server getServer()
    {
        return Bukkit.getServer();
    }

    /** Reads config.yml from the data folder on the first call. */
    public FileConfiguration getConfig()
    {
        if (config == null)
        {
            try
            {
                config = new FileConfiguration(new File(dataFolder, "config.yml"));
            }
            catch (final IOException e)
            {
                throw new UncheckedIOException(e);
            }
        }
        return config;
    }

    /** Copies the jar's config.yml into the data folder when none is there. */
    public void saveDefaultConfig()
    {
        final File file = new File(dataFolder, "config.yml");
        if (file.exists())
        {
            return;
        }
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml"))
        {
            dataFolder.mkdirs();
            Files.copy(in, file.toPath());
        }
        catch (final IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }
}
