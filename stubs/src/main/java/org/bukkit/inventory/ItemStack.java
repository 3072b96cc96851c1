// Stand-in for a Bukkit item stack: material, amount, data value and a meta of its own.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Type and amount are fixed with no setters here, unlike Bukkit's mutable ItemStack.
 */
public class ItemStack
{
    private final Material type;
    private final int amount;
    private final short durability;
    private ItemMeta meta = new ItemMeta();

    public ItemStack(final Material type)
    {
        this(type, 1);
    }

    public ItemStack(final Material type, final int amount)
    {
        this(type, amount, (short) 0);
    }

    public ItemStack(final Material type, final int amount, final short durability)
    {
        this.type = type;
        this.amount = amount;
        this.durability = durability;
    }

    public Material getType()
    {
        return type;
    }

    public int getAmount()
    {
        return amount;
    }

    public ItemMeta getItemMeta()
    {
        return new ItemMeta(meta);
    }

    public void setItemMeta(final ItemMeta itemMeta)
    {
        meta = new ItemMeta(itemMeta);
    }

    /** Same material, data value and meta, whatever the amount. */
    public boolean isSimilar(final ItemStack other)
    {
        return other != null && type == other.type && durability == other.durability && meta.equals(other.meta);
    }

    @Override
    public boolean equals(final Object other)
    {
        return other instanceof ItemStack && isSimilar((ItemStack) other) && amount == ((ItemStack) other).amount;
    }

    @Override
    public int hashCode()
    {
        // Leaves out the data value and meta, which Bukkit's hash also mixes in.
        return type.hashCode() * 31 + amount;
    }
}
