// Stand-in for Factions' MPlayer: a player's faction, by player name; the none faction until one is joined.
package com.massivecraft.factions.entity;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;

public final class MPlayer
{
    private static final Map<String, MPlayer> PLAYERS = new HashMap<>();
    private Faction faction = FactionColl.get().getNone();

    public static MPlayer get(final Object player)
    {
        return PLAYERS.computeIfAbsent(((CommandSender) player).getName(), name -> new MPlayer());
    }

    public Faction getFaction()
    {
        return faction;
    }

    public void setFaction(final Faction newFaction)
    {
        faction = newFaction;
    }
}
