// Stand-in for a Bukkit human entity: it holds the inventory it has open, if any.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public class HumanEntity extends CommandSender
{
    private Inventory openInventory;

    public HumanEntity(final String name)
    {
        super(name);
    }

    public void openInventory(final Inventory inventory)
    {
        openInventory = inventory;
    }

    public void closeInventory()
    {
        openInventory = null;
    }

    public Inventory getOpenInventory()
    {
        return openInventory;
    }
}
