// Stand-in for MassiveCore's PS: here only the chunk of a location, the unit that Factions claims.
package com.massivecraft.massivecore.ps;

import java.util.Objects;

import org.bukkit.Location;

public final class PS
{
    private final String world;
    private final int chunkX;
    private final int chunkZ;

    private PS(final String world, final int chunkX, final int chunkZ)
    {
        this.world = world;
        this.chunkX = chunkX;
        this.chunkZ = chunkZ;
    }

    public static PS valueOf(final Location location)
    {
        // Keeps only the world and the chunk; MassiveCore's PS keeps the location itself.
        return new PS(location.getWorld().getName(), location.getBlockX() >> 4, location.getBlockZ() >> 4);
    }

    @Override
    public boolean equals(final Object other)
    {
        return other instanceof PS && world.equals(((PS) other).world) && chunkX == ((PS) other).chunkX && chunkZ == ((PS) other).chunkZ;
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(world, chunkX, chunkZ);
    }
}
