/*
 * Turns a specially named lava bucket, emptied in wilderness or the player's own faction land,
 * into cobblestone that then grows downward. A specially named cobblestone block placed there
 * grows upward instead. Both handlers rebuild a template item from the config to recognise what
 * the player holds, and call setupEconomy before charging the configured price. Each handler then
 * starts a repeating scheduler task that keeps the event, player and start coordinates in its
 * closure. The task adds one block per run until it meets an obstruction, a height limit, or finds
 * the start block gone.
 */
package com.milaNex.MassiveGenBuckets;

import com.massivecraft.factions.entity.BoardColl;
import com.massivecraft.factions.entity.FactionColl;
import com.massivecraft.factions.entity.MPlayer;
import com.massivecraft.massivecore.ps.PS;

import java.util.ArrayList;
import java.util.List;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.scheduler.BukkitRunnable;

public class Cobblestone implements Listener
{
    /**
     * Owning plugin; it supplies the config read on every event and is the owner the column tasks
     * are scheduled under.
     */
    private Main plugin;
    
    public Cobblestone(final Main plugin)
    {
       this.plugin = plugin; 
    }
    /**
     * Static, so one economy handle is shared by every instance of this class; it stays null until
     * setupEconomy first finds a registered provider.
     */
    private static Economy econ = null;
    /**
     * Looks up the Vault plugin and its registered Economy provider each time a handler is about
     * to charge. econ is reassigned only when a registration exists, so a failed lookup leaves the
     * previous value in place. The callers here do not read the boolean result.
     */
    private boolean setupEconomy()
    {
        if (plugin.getServer().getPluginManager().getPlugin("Vault") == null)
        {
            return false;
        }
        final RegisteredServiceProvider<Economy> rsp = plugin.getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null)
        {
            return false;
        }
        econ = rsp.getProvider();
        return econ != null;
    }
    
    @EventHandler 
    public void onBucketEmpty(final PlayerBucketEmptyEvent e) 
    {
		// Template for the generator bucket: a lava bucket with the configured colour-coded name
		// and lore plus a hidden Unbreaking enchant. It is built anew per event, so config edits
		// apply at once. isSimilar compares type and meta but not stack size.
		final ItemStack item = new ItemStack(Material.LAVA_BUCKET);
		final ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("cobble-gen-name")));
        final List<String> lore = new ArrayList<String>();
        for (final String cobbleLore : plugin.getConfig().getStringList("cobble-gen-lores"))
        {
            lore.add(ChatColor.translateAlternateColorCodes('&', cobbleLore));
        }
		meta.addEnchant(Enchantment.DURABILITY, 1, true);
		meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		meta.setLore(lore);
		item.setItemMeta(meta);
        // Any other bucket, a plain lava bucket included, leaves the event untouched.
        if (!e.getPlayer().getItemInHand().isSimilar(item))
        {
            return;
        }           
    	// The column starts in the block on the clicked face, where the poured liquid would land.
    	final Block block = e.getBlockClicked().getRelative(e.getBlockFace());
    	final int x = block.getX();
        final int y = block.getY();
        final int z = block.getZ();
		
        Location location = new Location(Bukkit.getWorld(block.getWorld().getName()), x, y, z);
		Player p = e.getPlayer();
		MPlayer mp = MPlayer.get(p);
		
		// Land counts as the player's own when its owning faction's name equals this name.
		String playerFaction = mp.getFaction().getName();
		
		setupEconomy();
		
		// Allowed only in wilderness (the none faction) or in land whose faction name matches the
		// player's; anywhere else the else branch cancels the emptying.
		if (BoardColl.get().getFactionAt(PS.valueOf(location)) == FactionColl.get().getNone() || BoardColl.get().getFactionAt(PS.valueOf(location)).getName().equals(playerFaction))
		{
			
    		
    		// Money is checked before anything changes, so a player who cannot pay gets the
    		// message and the bucket is not emptied.
    		if (econ.getBalance(p.getName()) < plugin.getConfig().getDouble("cobble-gen-money"))
    		{
    			e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("not-enough-money-message")));
    			e.setCancelled(true);
    			return;
    		}
    		
			// On success the start block becomes cobblestone and the configured price is
			// withdrawn; the event itself is not cancelled on this path.
			block.setType(Material.COBBLESTONE);
    		econ.withdrawPlayer(p.getName(), plugin.getConfig().getDouble("cobble-gen-money"));
    		
			if (plugin.getConfig().getBoolean("cobble-gen-money-take-away-message"))
			{
				e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("cobble-gen-money-taken-away-message")));
			}
			
			// Read once here, so the task shows the same text for its whole life even if the
			// config changes.
			final String stopMessage = plugin.getConfig().getString("generation-stop-message");
			if (BoardColl.get().getFactionAt(PS.valueOf(location)) == FactionColl.get().getNone() || BoardColl.get().getFactionAt(PS.valueOf(location)).getName().equals(playerFaction))
			{
	            // First runs 10 ticks after scheduling, then every 10 ticks. Each run extends the
	            // column by one block below the start; runs is the depth of the block handled in
	            // that run.
	            new BukkitRunnable() 
	            {
	                int runs;
	                Block currentBlock;
	                
	                @Override
	                public void run()
	                {
	                    // From a start at y=70, run 1 fills 69, run 2 fills 68, and
	                    // so on downward.
	                    runs++;
	                	currentBlock = block.getWorld().getBlockAt(x, y - runs, z);
	                	final Location loc = currentBlock.getLocation();
	                    final Block blockBelow = currentBlock.getWorld().getBlockAt(x, loc.getBlockY() - 1, z);
	                    final Block spongeCheck = currentBlock.getWorld().getBlockAt(x, loc.getBlockY() - 3, z);
	                    
	                    // Below y 0 every block reads as air, so the column stops after this run fills y 0.
	                    if (blockBelow.getY() < 0)
	                    {
	                    	this.cancel();
	                    }
	                    // cancel only stops later runs, so this run still fills the current block.
	                    // From y 70 with solid ground at y 64, run 5 sees y 64 below y 65,
	                    // cancels, and places y 65 as the last block.
	                    if (blockBelow.getType() != Material.AIR)
	                    {
	                    	this.cancel();
	                    	e.setCancelled(true);
	                    }
	                    // A sponge three blocks under the current block also ends the column after
	                    // this run. With a sponge at y 60, the run at y 63 cancels and fills y 63,
	                    // leaving y 61 and 62 as they were.
	                    if (spongeCheck.getType() == Material.SPONGE)
	                    {
	                    	this.cancel();
	                    	e.setCancelled(true);
	                    }
	                    // If the start block has turned to air, for example because it was broken,
	                    // the task stops with the stop message and places nothing in this run.
	                    if( e.getBlockClicked().getRelative(e.getBlockFace()).getType() == Material.AIR)
	                    {
	                		this.cancel();
	                		e.setCancelled(true);
	                		p.sendMessage(ChatColor.translateAlternateColorCodes('&', stopMessage));
	                		return;
	                    }
	    
	                    // A block already in the way is kept, and the column ends there.
	                    if (currentBlock.getType() != Material.AIR)
	                    {
	                    	this.cancel();
	                    	return;
	                    }
	                	currentBlock.setType(Material.COBBLESTONE);
	                }
	            }.runTaskTimer(plugin, 10, 10);
			} // the downwards gen only starts in wilderness or in the player's own faction land
		} else 
		{
			// Emptying the bucket in another faction's land is refused outright.
			e.setCancelled(true);
		}	
    }
    
    @EventHandler 
	public void onBlockPlace(BlockPlaceEvent e)
	{
		// Template for the scaffold block: cobblestone with the configured name and lore and a
		// hidden enchant, matched against the held item in the same way as the bucket.
		final ItemStack item = new ItemStack(Material.COBBLESTONE);
		final ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("cobble-scaffold-name")));
        final List<String> lore = new ArrayList<String>();
        for (final String cobbleLore : plugin.getConfig().getStringList("cobble-scaffold-lores"))
        {
            lore.add(ChatColor.translateAlternateColorCodes('&', cobbleLore));
        }	
		meta.addEnchant(Enchantment.DURABILITY, 1, true);
		meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		meta.setLore(lore);
		item.setItemMeta(meta);
		
    	if (!e.getPlayer().getItemInHand().isSimilar(item))
    	{
			return;
    	}
    	
    	// The block just placed is the base of the upward column.
    	final Block block = e.getBlock();
    	final int x = block.getX();
        final int y = block.getY();
        final int z = block.getZ();
        
        Location location = new Location(Bukkit.getWorld(block.getWorld().getName()), x, y, z);
        Player p = e.getPlayer();
		MPlayer mp = MPlayer.get(p);
		
		String playerFaction = mp.getFaction().getName();
		
		setupEconomy();
		
		// There is no else branch here: in another faction's land this handler neither charges,
		// cancels nor starts a column.
		if (BoardColl.get().getFactionAt(PS.valueOf(location)) == FactionColl.get().getNone() || BoardColl.get().getFactionAt(PS.valueOf(location)).getName().equals(playerFaction))
		{
			
			// Too little money cancels the placement, so the scaffold block stays in the player's
			// hand.
			if (econ.getBalance(p.getName()) < plugin.getConfig().getDouble("cobble-scaffold-money"))
			{
					e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("not-enough-money-message")));
    				e.setCancelled(true);
    				return;
			}
			 
    		block.setType(Material.COBBLESTONE);
    		// The price is taken only after the balance check passed, using the scaffold's own
    		// config key.
    		econ.withdrawPlayer(p.getName(), plugin.getConfig().getDouble("cobble-scaffold-money"));
			
			if (plugin.getConfig().getBoolean("cobble-scaffold-money-take-away-message"))
			{
				
				e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("cobble-scaffold-money-taken-away-message")));
			}
			
			final String stopMessage = plugin.getConfig().getString("generation-stop-message");
			if (BoardColl.get().getFactionAt(PS.valueOf(location)) == FactionColl.get().getNone() || BoardColl.get().getFactionAt(PS.valueOf(location)).getName().equals(playerFaction))
			{
			
                // Same timing as the downward task; each run places one block at y plus runs above
                // the base.
                new BukkitRunnable() 
                {
                    int runs;
                    Block currentBlock;
                    
                    @Override
                    public void run() 
                    {
                        runs++;
                    	currentBlock = block.getWorld().getBlockAt(x, y + runs, z);
                    	final Location loc = currentBlock.getLocation();
                        final Block blockAbove = currentBlock.getWorld().getBlockAt(x, loc.getBlockY() + 1, z);
                        
                        
                        // The column tops out at y 254. Placed at y 250, run 4 fills y 254 with y
                        // 255 above; 255 exceeds 254 and cancels the task, but that run still
                        // places y 254.
                        if( blockAbove.getY() > 254) 
                        {
                        	this.cancel();
                        }
                        // A non-air block above ends the column after this run, so the last block
                        // sits directly beneath it.
                        if( blockAbove.getType() != Material.AIR) 
                        {
                        	this.cancel();
                        	e.setCancelled(true);
                        }
                        // The base must still be cobblestone; once it is broken or replaced, the
                        // task stops with the stop message before placing anything.
                        if( e.getBlock().getType() != Material.COBBLESTONE)
                        {
                        	e.setCancelled(true);
                        	this.cancel();
                        	p.sendMessage(ChatColor.translateAlternateColorCodes('&', stopMessage));
                        	return;
                        }
        
                        // A block already in the way is kept, and the column ends there.
                        if (currentBlock.getType() != Material.AIR)
                        {
                        	this.cancel();
                        	return;
                        }
                        currentBlock.setType(Material.COBBLESTONE);
					}
				}.runTaskTimer(plugin, 10, 10);
			} // the upwards scaffold only starts in wilderness or in the player's own faction land
		}
    }
}
