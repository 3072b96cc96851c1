// Stand-in for Bukkit's Material: the materials the plug-in and the stand-in server name.
package org.bukkit;

public enum Material
{
    AIR, BEDROCK, COBBLESTONE, OBSIDIAN, SAND, SPONGE, LAVA_BUCKET, LADDER, STAINED_GLASS_PANE
}
