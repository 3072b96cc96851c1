// Stand-in for Bukkit's PlayerBucketEmptyEvent: a player empties a bucket against a face of a block.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * Lacks Bukkit's bucket type and resulting item, holding only the player, the block and the face.
 */
public class PlayerBucketEmptyEvent extends Event
{
    private final Player player;
    private final Block blockClicked;
    private final BlockFace blockFace;

    public PlayerBucketEmptyEvent(final Player player, final Block blockClicked, final BlockFace blockFace)
    {
        this.player = player;
        this.blockClicked = blockClicked;
        this.blockFace = blockFace;
    }

    public Player getPlayer()
    {
        return player;
    }

    public Block getBlockClicked()
    {
        return blockClicked;
    }

    public BlockFace getBlockFace()
    {
        return blockFace;
    }
}
