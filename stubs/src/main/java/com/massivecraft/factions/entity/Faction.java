// Stand-in for a Factions faction: only its name.
package com.massivecraft.factions.entity;

public class Faction
{
    private final String name;

    public Faction(final String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }
}
