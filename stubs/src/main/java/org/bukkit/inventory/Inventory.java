// Stand-in for a Bukkit inventory: a titled row of slots.
package org.bukkit.inventory;

public class Inventory
{
    private final ItemStack[] items;
    private final String title;

    public Inventory(final int size, final String title)
    {
        this.items = new ItemStack[size];
        this.title = title;
    }

    public String getTitle()
    {
        return title;
    }

    public int getSize()
    {
        return items.length;
    }

    public ItemStack getItem(final int slot)
    {
        return items[slot];
    }

    public void setItem(final int slot, final ItemStack item)
    {
        items[slot] = item;
    }

    /** Puts the item in the first empty slot; a full inventory keeps nothing. */
    public void addItem(final ItemStack item)
    {
        for (int slot = 0; slot < items.length; slot++)
        {
            if (items[slot] == null)
            {
                items[slot] = item;
                return;
            }
        }
    }
}
