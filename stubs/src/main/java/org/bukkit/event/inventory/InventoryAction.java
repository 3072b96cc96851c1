// Stand-in for Bukkit's InventoryAction: what a click does.
package org.bukkit.event.inventory;

public enum InventoryAction
{
    PICKUP_ALL, MOVE_TO_OTHER_INVENTORY, DROP_ALL_SLOT
}
