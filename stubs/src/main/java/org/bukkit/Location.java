// Stand-in for Bukkit's Location: a point in a world.
package org.bukkit;

public class Location
{
    private final World world;
    private final double x;
    private final double y;
    private final double z;

    /**
     * Bukkit's Location also takes a yaw and a pitch; this stub keeps neither.
     */
    public Location(final World world, final double x, final double y, final double z)
    {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld()
    {
        return world;
    }

    public int getBlockX()
    {
        return (int) Math.floor(x);
    }

    public int getBlockY()
    {
        return (int) Math.floor(y);
    }

    public int getBlockZ()
    {
        return (int) Math.floor(z);
    }
}
