// Stand-in for a Bukkit player: 36 slots of its own, one of them held in hand; its messages are printed as [NAME] text.
package org.bukkit.entity;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Player extends HumanEntity
{
    private final Inventory inventory = new Inventory(36, "inventory");
    private int heldSlot;

    public Player(final String name)
    {
        super(name);
    }

    @Override
    public void sendMessage(final String message)
    {
        super.sendMessage("[" + getName() + "] " + message);
    }

    public Inventory getInventory()
    {
        return inventory;
    }

    public ItemStack getItemInHand()
    {
        final ItemStack item = inventory.getItem(heldSlot);
        return item != null ? item : new ItemStack(Material.AIR);
    }

    public void setHeldSlot(final int slot)
    {
        heldSlot = slot;
    }
}
