// Stand-in for Factions' BoardColl: which faction has claimed each chunk; wilderness until claimed.
package com.massivecraft.factions.entity;

import java.util.HashMap;
import java.util.Map;

import com.massivecraft.massivecore.ps.PS;

public final class BoardColl
{
    private static final BoardColl INSTANCE = new BoardColl();
    private final Map<PS, Faction> claims = new HashMap<>();

    public static BoardColl get()
    {
        return INSTANCE;
    }

    public Faction getFactionAt(final PS ps)
    {
        return claims.getOrDefault(ps, FactionColl.get().getNone());
    }

    public void setFactionAt(final PS ps, final Faction faction)
    {
        claims.put(ps, faction);
    }
}
