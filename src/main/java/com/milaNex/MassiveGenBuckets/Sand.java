/*
 * Turns a specially named sand block, placed in wilderness or the player's own faction land, into
 * a sand column that grows upward. The place handler recognises the held block by rebuilding a
 * template from config keys, and calls setupEconomy to get the Vault economy. It charges
 * sand-scaffold-money and then starts a repeating scheduler task that keeps the event and base
 * coordinates in its closure. The task adds one sand block per run until it meets a block above,
 * reaches y 254, or finds the base no longer sand.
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
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.scheduler.BukkitRunnable;

public class Sand implements Listener
{
    /**
     * Owning plugin; it provides the config and owns the scheduled column task.
     */
    private Main plugin;
    
    public Sand(final Main plugin)
    {
       this.plugin = plugin; 
    }
    /**
     * Static, so every instance of this class shares one economy handle, which is null until a
     * provider is first found.
     */
    private static Economy econ = null;
    /**
     * Fetches the Vault economy provider before each charge; econ is replaced only when a
     * registration exists.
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
    public void onBlockPlace(final BlockPlaceEvent e)
    {
        // Template for the sand scaffold: sand with the configured name and lore and a hidden
        // Unbreaking enchant. The held stack must match it in type and meta, not in amount.
        final ItemStack item = new ItemStack(Material.SAND);
        final ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("sand-scaffold-name")));
        final List<String> lore = new ArrayList<String>();
        for (final String sandLore : plugin.getConfig().getStringList("sand-scaffold-lores"))
        {
            lore.add(ChatColor.translateAlternateColorCodes('&', sandLore));
        }

        meta.addEnchant(Enchantment.DURABILITY, 1, true);
        meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        meta.setLore(lore);
        item.setItemMeta(meta);

        if (!e.getPlayer().getItemInHand().isSimilar(item))
        {
            return;
        }
            
        // The placed sand is the base of the column; its coordinates are fixed as finals for the
        // task.
        final Block block = e.getBlock();
        final int x = block.getX();
        final int y = block.getY();
        final int z = block.getZ();
        
        Location location = new Location(Bukkit.getWorld(block.getWorld().getName()), x, y, z);
        Player p = e.getPlayer();
        MPlayer mp = MPlayer.get(p);
        
        String playerFaction = mp.getFaction().getName();
        
        setupEconomy();
        
        // Work happens only in wilderness or in land whose faction name equals the player's;
        // elsewhere this handler does nothing and the placement is not cancelled.
        if (BoardColl.get().getFactionAt(PS.valueOf(location)) == FactionColl.get().getNone() || BoardColl.get().getFactionAt(PS.valueOf(location)).getName().equals(playerFaction))
        {
            // Too little money cancels the placement before any charge, so the block stays in the
            // player's hand.
            if (econ.getBalance(p.getName()) < plugin.getConfig().getDouble("sand-scaffold-money"))
            {
                e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("not-enough-money-message")));
                e.setCancelled(true);
                return;
            } 
            
            block.setType(Material.SAND);
            econ.withdrawPlayer(p.getName(), plugin.getConfig().getDouble("sand-scaffold-money"));
            if (plugin.getConfig().getBoolean("sand-scaffold-money-take-away-message"))
            {              
                e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("sand-scaffold-money-taken-away-message")));
            }
            
            final String stopMessage = plugin.getConfig().getString("generation-stop-message");
            if (BoardColl.get().getFactionAt(PS.valueOf(location)) == FactionColl.get().getNone() || BoardColl.get().getFactionAt(PS.valueOf(location)).getName().equals(playerFaction))
            {
                // First run after 10 ticks, then every 10 ticks; run n fills y plus n, so from a
                // base at y 64, run 2 fills y 66.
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
                        
                        
                        // From a base at y 250, run 4 fills y 254 with y 255 above; that exceeds
                        // 254 and cancels the task, but this run still places y 254.
                        if( blockAbove.getY() > 254) 
                        {
                            this.cancel();
                        }
                        // A non-air block above ends the column after this run, so the top sand
                        // block sits directly under it.
                        if( blockAbove.getType() != Material.AIR) 
                        {
                            this.cancel();
                            e.setCancelled(true);
                        }
                        // Once the base is no longer sand, for example because it was broken, the
                        // task stops with the stop message without placing a block.
                        if( e.getBlock().getType() != Material.SAND)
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
                        currentBlock.setType(Material.SAND);
                    }
                }.runTaskTimer(plugin, 10, 10);
            } 
        }
    }
}
