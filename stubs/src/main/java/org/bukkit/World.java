// Stand-in for a Bukkit world: every block is AIR until set, and BEDROCK at y 0 and below.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;

public class World
{
    private final String name;
    private final Map<String, Material> types = new HashMap<>();

    public World(final String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public Block getBlockAt(final int x, final int y, final int z)
    {
        return new Block(this, x, y, z);
    }

    public Material getType(final int x, final int y, final int z)
    {
        final Material type = types.get(x + "," + y + "," + z);
        return type != null ? type : y <= 0 ? Material.BEDROCK : Material.AIR;
    }

    public void setType(final int x, final int y, final int z, final Material type)
    {
        types.put(x + "," + y + "," + z, type);
    }
}
