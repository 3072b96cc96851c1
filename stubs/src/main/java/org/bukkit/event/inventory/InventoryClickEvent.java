// Stand-in for Bukkit's InventoryClickEvent: a click on a slot of the inventory a player has open.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * The slot indexes only the inventory passed in, unlike Bukkit, where a raw slot spans the top and
 * bottom inventories of the view.
 */
public class InventoryClickEvent extends Event
{
    private final HumanEntity whoClicked;
    private final Inventory inventory;
    private final int slot;
    private final ClickType click;
    private final InventoryAction action;

    public InventoryClickEvent(final HumanEntity whoClicked, final Inventory inventory, final int slot, final ClickType click, final InventoryAction action)
    {
        this.whoClicked = whoClicked;
        this.inventory = inventory;
        this.slot = slot;
        this.click = click;
        this.action = action;
    }

    public HumanEntity getWhoClicked()
    {
        return whoClicked;
    }

    public ItemStack getCurrentItem()
    {
        return inventory.getItem(slot);
    }

    public Inventory getInventory()
    {
        return inventory;
    }

    public ClickType getClick()
    {
        return click;
    }

    public InventoryAction getAction()
    {
        return action;
    }

    public boolean isShiftClick()
    {
        return click.isShiftClick();
    }
}
