// Stand-in for a Bukkit block: a view of one position in a stand-in World.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block
{
    private final World world;
    private final int x;
    private final int y;
    private final int z;

    public Block(final World world, final int x, final int y, final int z)
    {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Block getRelative(final BlockFace face)
    {
        return world.getBlockAt(x + face.modX, y + face.modY, z + face.modZ);
    }

    public int getX()
    {
        return x;
    }

    public int getY()
    {
        return y;
    }

    public int getZ()
    {
        return z;
    }

    public World getWorld()
    {
        return world;
    }

    public Material getType()
    {
        return world.getType(x, y, z);
    }

    public void setType(final Material type)
    {
        // Stores the type with no physics, so sand never falls, whereas Bukkit's setType applies
        // physics by default.
        world.setType(x, y, z, type);
    }

    public Location getLocation()
    {
        return new Location(world, x, y, z);
    }
}
