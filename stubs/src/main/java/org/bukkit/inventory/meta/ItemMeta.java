// Stand-in for Bukkit's ItemMeta: display name, lore, enchants and flags.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;

/**
 * A plain class here, where Bukkit's ItemMeta is an interface; it keeps the name, lore, enchants
 * and flags.
 */
public class ItemMeta
{
    private String displayName;
    private List<String> lore;
    private final Map<Enchantment, Integer> enchants = new HashMap<>();
    private final Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);

    public ItemMeta()
    {
    }

    public ItemMeta(final ItemMeta other)
    {
        displayName = other.displayName;
        setLore(other.lore);
        enchants.putAll(other.enchants);
        flags.addAll(other.flags);
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public void setDisplayName(final String name)
    {
        displayName = name;
    }

    public void setLore(final List<String> newLore)
    {
        lore = newLore == null ? null : new ArrayList<>(newLore);
    }

    /**
     * Stores any level and ignores the last argument, while Bukkit's returns a boolean and can
     * refuse.
     */
    public void addEnchant(final Enchantment enchantment, final int level, final boolean ignoreLevelRestriction)
    {
        enchants.put(enchantment, level);
    }

    public void addItemFlags(final ItemFlag... itemFlags)
    {
        flags.addAll(Arrays.asList(itemFlags));
    }

    @Override
    public boolean equals(final Object other)
    {
        if (!(other instanceof ItemMeta))
        {
            return false;
        }
        final ItemMeta meta = (ItemMeta) other;
        return Objects.equals(displayName, meta.displayName) && Objects.equals(lore, meta.lore) && enchants.equals(meta.enchants) && flags.equals(meta.flags);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(displayName, lore, enchants, flags);
    }
}
