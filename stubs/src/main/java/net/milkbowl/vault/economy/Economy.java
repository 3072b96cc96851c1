// Stand-in for Vault's Economy service: balances kept in memory by player name.
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;

public class Economy
{
    private final Map<String, Double> balances = new HashMap<>();

    public double getBalance(final String playerName)
    {
        return balances.getOrDefault(playerName, 0.0);
    }

    public void setBalance(final String playerName, final double amount)
    {
        balances.put(playerName, amount);
    }

    public void withdrawPlayer(final String playerName, final double amount)
    {
        setBalance(playerName, getBalance(playerName) - amount);
    }
}
