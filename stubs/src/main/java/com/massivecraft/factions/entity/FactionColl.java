// Stand-in for Factions' FactionColl: the factions by name, and the none faction (wilderness).
package com.massivecraft.factions.entity;

import java.util.HashMap;
import java.util.Map;

public final class FactionColl
{
    private static final FactionColl INSTANCE = new FactionColl();
    private final Faction none = new Faction("Wilderness");
    private final Map<String, Faction> factions = new HashMap<>();

    public static FactionColl get()
    {
        return INSTANCE;
    }

    public Faction getNone()
    {
        return none;
    }

    /** The faction of that name, made on first use. */
    public Faction getOrCreate(final String name)
    {
        return factions.computeIfAbsent(name, Faction::new);
    }
}
