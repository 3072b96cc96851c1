// Stand-in for Bukkit's ItemFlag: the one the plug-in names.
package org.bukkit.inventory;

public enum ItemFlag
{
    HIDE_ENCHANTS
}
