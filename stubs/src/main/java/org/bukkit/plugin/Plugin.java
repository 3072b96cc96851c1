// Stand-in for a Bukkit plug-in, as the PluginManager knows it; a bare one stands for the Vault host plug-in.
package org.bukkit.plugin;

public class Plugin
{
}
