// Stand-in for Bukkit's ClickType: the clicks the stand-in server can make.
package org.bukkit.event.inventory;

public enum ClickType
{
    LEFT, RIGHT, SHIFT_LEFT, NUMBER_KEY, CONTROL_DROP;

    public boolean isLeftClick()
    {
        return this == LEFT || this == SHIFT_LEFT;
    }

    public boolean isRightClick()
    {
        return this == RIGHT;
    }

    public boolean isShiftClick()
    {
        return this == SHIFT_LEFT;
    }

    public boolean isKeyboardClick()
    {
        return this == NUMBER_KEY || this == CONTROL_DROP;
    }
}
