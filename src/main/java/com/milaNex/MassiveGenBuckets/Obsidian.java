/*
 * Turns a specially named lava bucket, emptied in wilderness or the player's own faction land,
 * into obsidian that then grows downward. A specially named obsidian block placed there grows
 * upward instead. Each handler recognises the held item by rebuilding a template from config keys,
 * calls setupEconomy, checks the balance and then charges. It then starts a repeating scheduler
 * task that adds one obsidian block per run. The task stops at an obstruction, a sponge, a height
 * limit, or when the start block is no longer there.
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

public class Obsidian implements Listener
{
    /**
     * Owning plugin; its config supplies names, lore, prices and messages, and it owns the
     * scheduled column tasks.
     */
    private Main plugin;
    
    public Obsidian(final Main plugin)
    {
       this.plugin = plugin; 
    }
    
    /**
     * Static, so all instances of this class share one economy handle; it is null until a provider
     * has been found.
     */
    private static Economy econ = null;
    /**
     * Called at the start of each paid action, so an economy provider registered after startup is
     * still picked up. econ changes only when a registration exists; a failed lookup keeps
     * whatever value it already had.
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
    

    		// Template for the obsidian generator: a lava bucket with the obby-gen name and lore
    		// and a hidden Unbreaking enchant. A bucket that differs in name, lore or enchant does
    		// not match and is ignored.
    		final ItemStack item = new ItemStack(Material.LAVA_BUCKET);
    		final ItemMeta meta = item.getItemMeta();
    		meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("obby-gen-name")));
            final List<String> lore = new ArrayList<String>();
            for (final String obbyLore : plugin.getConfig().getStringList("obby-gen-lores"))
            {
                lore.add(ChatColor.translateAlternateColorCodes('&', obbyLore));
            }
    		meta.addEnchant(Enchantment.DURABILITY, 1, true);
    		meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
    		meta.setLore(lore);
    		item.setItemMeta(meta);
            if (!e.getPlayer().getItemInHand().isSimilar(item)) 
            {
            	return;
            }   
            
        	// The start block is the neighbour of the clicked block on the clicked face.
        	final Block block = e.getBlockClicked().getRelative(e.getBlockFace());
        	final int x = block.getX();
            final int y = block.getY();
            final int z = block.getZ();
    		
            Location location = new Location(Bukkit.getWorld(block.getWorld().getName()), x, y, z);
    		Player p = e.getPlayer();
    		MPlayer mp = MPlayer.get(p);
    		
    		// Own land is decided by comparing this faction name with the name of the faction that
    		// owns the start location.
    		String playerFaction = mp.getFaction().getName();
    		
    		setupEconomy();
    		
    		// Only wilderness or the player's own land is allowed; any other land reaches the else
    		// branch, which cancels the bucket use.
    		if (BoardColl.get().getFactionAt(PS.valueOf(location)) == FactionColl.get().getNone() || BoardColl.get().getFactionAt(PS.valueOf(location)).getName().equals(playerFaction))
    		{
            	
        		
        		// A player short of obby-gen-money gets the message and the emptying is cancelled
        		// before any block changes.
        		if (econ.getBalance(p.getName()) < plugin.getConfig().getDouble("obby-gen-money"))
        		{
        			e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("not-enough-money-message")));
        			e.setCancelled(true);
        			return;
        		}
        		// The start block is set to obsidian and only then is the price withdrawn; the
        		// event is left uncancelled here.
        		block.setType(Material.OBSIDIAN);
        		econ.withdrawPlayer(p.getName(), plugin.getConfig().getDouble("obby-gen-money"));
        		if (plugin.getConfig().getBoolean("obby-gen-money-take-away-message"))
    			{
        			e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("obby-gen-money-taken-away-message")));
    			}
    			
    			// Captured once for the task, so later config edits do not change this column's
    			// stop message.
    			final String stopMessage = plugin.getConfig().getString("generation-stop-message");
    			
    			if (BoardColl.get().getFactionAt(PS.valueOf(location)) == FactionColl.get().getNone() || BoardColl.get().getFactionAt(PS.valueOf(location)).getName().equals(playerFaction))
    			{
    	            // Starts 10 ticks after scheduling and repeats every 10 ticks. runs begins at
    	            // 0 and is raised first, so run 1 handles y minus 1; from a start at y 40, run
    	            // 3 handles y 37.
    	            new BukkitRunnable() 
    	            {
    	                int runs;
    	                Block currentBlock;
    	                
    	                @Override
    	                public void run()
    	                {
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
    	                    // cancel stops future runs but not this one, so the current block is
    	                    // still filled. With stone at y 30 under a start at y 40, run 9
    	                    // handles y 31, sees stone below, cancels and places obsidian at y 31.
    	                    if (blockBelow.getType() != Material.AIR)
    	                    {
    	                    	this.cancel();
    	                    	e.setCancelled(true);
    	                    }
    	                    // A sponge three blocks down ends the column after this run. With a
    	                    // sponge at y 20 and the run at y 23, y 23 is filled and y 21 and 22
    	                    // stay untouched.
    	                    if (spongeCheck.getType() == Material.SPONGE)
    	                    {
    	                    	this.cancel();
    	                    	e.setCancelled(true);
    	                    }
    	                    // When the start block has become air, the task ends with the stop
    	                    // message and returns before placing anything.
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
    	                	currentBlock.setType(Material.OBSIDIAN);
    	                }
    	            }.runTaskTimer(plugin, 10, 10);
    	            
    			}
    		} else 
    		{
    			// Emptying in land owned by another faction is always cancelled.
    			e.setCancelled(true);
    		}

    }

    @EventHandler 
    public void onBlockPlace(BlockPlaceEvent e)
    {
		// Template for the obsidian scaffold: obsidian with the obby-scaffold name and lore and a
		// hidden enchant.
		final ItemStack item = new ItemStack(Material.OBSIDIAN);
		final ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("obby-scaffold-name")));
        final List<String> lore = new ArrayList<String>();
        for (final String obbyLore : plugin.getConfig().getStringList("obby-scaffold-lores"))
        {
            lore.add(ChatColor.translateAlternateColorCodes('&', obbyLore));
        }
		meta.addEnchant(Enchantment.DURABILITY, 1, true);
		meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		meta.setLore(lore);
		item.setItemMeta(meta);
		if (!e.getPlayer().getItemInHand().isSimilar(item))
		{         
			return;
		}
		
		// The placed block is the base; its coordinates are captured as finals so the task can use
		// them.
		final Block block = e.getBlock();
		final int x = block.getX();
		final int y = block.getY();
		final int z = block.getZ();
		
		Location location = new Location(Bukkit.getWorld(block.getWorld().getName()), x, y, z);
		Player p = e.getPlayer();
		MPlayer mp = MPlayer.get(p);
		
		String playerFaction = mp.getFaction().getName();
		
		setupEconomy();
		
		// No else follows: in another faction's land this handler does not cancel the placement,
		// charge, or start a column.
		if (BoardColl.get().getFactionAt(PS.valueOf(location)) == FactionColl.get().getNone() || BoardColl.get().getFactionAt(PS.valueOf(location)).getName().equals(playerFaction))
		{
			
			// Too little money cancels the placement, which keeps the scaffold block in the
			// player's hand.
			if (econ.getBalance(p.getName()) < plugin.getConfig().getDouble("obby-scaffold-money"))
			{
					e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("not-enough-money-message")));
					e.setCancelled(true);
					return;
			}
			
			// The price is withdrawn only after the block is set, and only when the balance check
			// passed.
			block.setType(Material.OBSIDIAN);
			econ.withdrawPlayer(p.getName(), plugin.getConfig().getDouble("obby-scaffold-money"));
			
			if (plugin.getConfig().getBoolean("obby-scaffold-money-take-away-message"))
			{
				e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("obby-scaffold-money-taken-away-message")));
			}
						
			final String stopMessage = plugin.getConfig().getString("generation-stop-message");
			if (BoardColl.get().getFactionAt(PS.valueOf(location)) == FactionColl.get().getNone() || BoardColl.get().getFactionAt(PS.valueOf(location)).getName().equals(playerFaction))
			{
                // Each run places one obsidian block at y plus runs above the base, first after 10
                // ticks and then every 10 ticks.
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
                        
                        
                        // Height cap: from a base at y 251, run 3 handles y 254 with y 255 above;
                        // that exceeds 254 and cancels the task, yet this run still fills y 254.
                        if( blockAbove.getY() > 254) 
                        {
                        	this.cancel();
                        }
                        // A non-air block above cancels further runs, leaving the current block as
                        // the column's top.
                        if( blockAbove.getType() != Material.AIR) 
                        {
                        	this.cancel();
                        	e.setCancelled(true);
                        }
                        // A base that is no longer obsidian, for example because it was mined,
                        // ends the task with the stop message and no block is placed in that run.
                        if( e.getBlock().getType() != Material.OBSIDIAN)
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
                        currentBlock.setType(Material.OBSIDIAN);
					}
				}.runTaskTimer(plugin, 10, 10);
			}
		}
        
    }
    
}
