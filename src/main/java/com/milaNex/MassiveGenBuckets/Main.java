/*
 * Runs a plugin that opens a menu chest for the genbucket commands and hands out configured block
 * items when players click buttons in it. The main class builds three 45-slot menus once, in a
 * static block: a main menu, a scaffold menu and a genbucket menu, all shared by every player. The
 * command handler opens the main menu. The click listener rebuilds each button and reward item on
 * every click, compares the clicked stack with them, and then opens a submenu or gives the
 * matching item. Messages, reward names and lores are read from the plugin config when each click
 * or command runs.
 */
package com.milaNex.MassiveGenBuckets;

import java.util.ArrayList;
import java.util.List;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Acts as both the plugin entry point and the click listener, which is why onEnable registers the
 * instance with itself as the plugin.
 */
public class Main extends JavaPlugin implements Listener {
	
	//Enabled
    public void onEnable() {
    	// Registers this instance so that onInventoryClick receives events, then registers the
    	// three other listeners, each built with a reference to this plugin.
    	Bukkit.getServer().getPluginManager().registerEvents(this, this);
    	Bukkit.getServer().getPluginManager().registerEvents(new Cobblestone(this), this);
    	Bukkit.getServer().getPluginManager().registerEvents(new Sand(this), this);
    	Bukkit.getServer().getPluginManager().registerEvents(new Obsidian(this), this);
    	Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&a&l(!) GenBuckets Has Been &nEnabled"));
    	// saveDefaultConfig writes the bundled config.yml only when no config file exists yet. The
    	// config is read later, on each click or command, so this running after listener
    	// registration causes no missing-key reads.
    	saveDefaultConfig();
    	setupEconomy();
    }
    
    //Disabled
    public void onDisable() {
    	Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&a&l(!) GenBuckets Has Been &nDisabled"));
    }
    
    //Vault Setup
    private static Economy econ = null;
    /**
     * Returns true only when Vault is loaded, an Economy service is registered, and its provider
     * is non-null. In each other case econ stays null.
     */
    private boolean setupEconomy(){
    	if(getServer().getPluginManager().getPlugin("Vault") == null) {return false;}
    	// getRegistration returns null when no plugin has registered an Economy service, which the
    	// next check guards against.
    	RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
    	if(rsp == null) {return false;}
    	econ = rsp.getProvider();
    	if(econ != null) {return true; } else {return false; }
    }
    
    //Inventories
    private static Inventory gui = Bukkit.createInventory(null, 5*9, ChatColor.translateAlternateColorCodes('&', "&8&l<&c&lGenBuckets&8&l>"));
    private static Inventory scaffold = Bukkit.createInventory(null, 45, ChatColor.translateAlternateColorCodes('&', "&8&l<&c&lGenBuckets&8&l>"));
    private static Inventory genbucket = Bukkit.createInventory(null, 45, ChatColor.translateAlternateColorCodes('&', "&8&l<&c&lGenBuckets&8&l>"));
    
    //static Items
    static {
    	//Ladder
    	ItemStack item = new ItemStack(Material.LADDER);
    	// Runs once when the class loads. It builds the button and filler items and fills every
    	// slot of the three menus. The button stacks built here must stay identical to the copies
    	// that onInventoryClick builds, or clicks on them will no longer match.
    	ItemMeta meta = item.getItemMeta();
    	meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&a&l(!) &aScaffolds"));
    	ArrayList<String> Lore = new ArrayList<>();
    	Lore.add(ChatColor.translateAlternateColorCodes('&', "&8» &7&oClick To Open Scaffolds Menu."));
    	meta.setLore(Lore);
    	item.setItemMeta(meta);
    	
    	//Lava Bucket
    	ItemStack item2 = new ItemStack(Material.LAVA_BUCKET);
    	ItemMeta meta2 = item2.getItemMeta();
    	meta2.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&a&l(!) &aGenBuckets"));
    	ArrayList<String> Lore2 = new ArrayList<>();
    	Lore2.add(ChatColor.translateAlternateColorCodes('&', "&8» &7&oClick To Open GenBuckets Menu."));
    	meta2.setLore(Lore2);
    	item2.setItemMeta(meta2);
    	
    	//WhitePanel
    	ItemStack item5 = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 0);
    	// The short argument picks the pane colour as a data value: 0 here, 11 for the blue pane
    	// and 1 for the orange pane, matching the colour labels above each one.
    	ItemMeta meta5 = item5.getItemMeta();
    	meta5.setDisplayName(ChatColor.translateAlternateColorCodes('&', ""));
    	item5.setItemMeta(meta5);
    	
    	//BluePanel
    	ItemStack item4 = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 11);
    	ItemMeta meta4 = item4.getItemMeta();
    	meta4.setDisplayName(ChatColor.translateAlternateColorCodes('&', ""));
    	item4.setItemMeta(meta4);
    	
    	//OrangePanel
    	ItemStack item6 = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 1);
    	ItemMeta meta6 = item6.getItemMeta();
    	meta6.setDisplayName(ChatColor.translateAlternateColorCodes('&', ""));
    	item6.setItemMeta(meta6);
    	
    	//CobbleScaffoldGUI
    	ItemStack item7 = new ItemStack(Material.COBBLESTONE);
    	// Scaffold buttons shown in the scaffold menu. Each is a single plain block with a "Click
    	// To Buy" lore, and it is not the stack given on purchase.
    	ItemMeta meta7 = item7.getItemMeta();
    	meta7.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&f&l*** &b&lCobblestone Scaffold &f&l***"));
    	ArrayList<String> Lore7 = new ArrayList<>();
    	Lore7.add(ChatColor.translateAlternateColorCodes('&', "&8» &7&oClick To Buy"));
    	meta7.setLore(Lore7);
    	item7.setItemMeta(meta7);
    	
    	//ObbyScaffoldGUI
    	ItemStack item8 = new ItemStack(Material.OBSIDIAN);
    	ItemMeta meta8 = item8.getItemMeta();
    	meta8.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&d&l*** &5&lObsidian Scaffold &d&l***"));
    	ArrayList<String> Lore8 = new ArrayList<>();
    	Lore8.add(ChatColor.translateAlternateColorCodes('&', "&8» &7&oClick To Buy"));
    	meta8.setLore(Lore8);
    	item8.setItemMeta(meta8);
    	
    	//SandScaffoldGUI
    	ItemStack item9 = new ItemStack(Material.SAND);
    	ItemMeta meta9 = item9.getItemMeta();
    	meta9.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&a&l*** &e&lSand Scaffold &a&l***"));
    	ArrayList<String> Lore9 = new ArrayList<>();
    	Lore9.add(ChatColor.translateAlternateColorCodes('&', "&8» &7&oClick To Buy"));
    	meta9.setLore(Lore9);
    	item9.setItemMeta(meta9);
    	
    	//CobbleBucketGUI
    	ItemStack item10 = new ItemStack(Material.LAVA_BUCKET);
    	ItemMeta meta10 = item10.getItemMeta();
    	meta10.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&f&l*** &b&lCobblestone GenBucket &f&l***"));
    	ArrayList<String> Lore10 = new ArrayList<>();
    	Lore10.add(ChatColor.translateAlternateColorCodes('&', "&e» &dWill Generate &e&nCobblestone&r&d All The Way To Bedrock"));
    	meta10.setLore(Lore10);
    	item10.setItemMeta(meta10);
    	
    	//ObbyBucketGUI
    	ItemStack item11 = new ItemStack(Material.LAVA_BUCKET);
    	ItemMeta meta11 = item11.getItemMeta();
    	meta11.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&d&l*** &5&lObsidian GenBucket &d&l***"));
    	ArrayList<String> Lore11 = new ArrayList<>();
    	Lore11.add(ChatColor.translateAlternateColorCodes('&', "&e» &dWill Generate &e&nObsidian&r&d All The Way To Bedrock"));
    	meta11.setLore(Lore11);
    	item11.setItemMeta(meta11);
    	
    	//CobbleBucketBuyGUI
    	ItemStack item12 = new ItemStack(Material.LAVA_BUCKET);
    	// Buy buttons placed in the genbucket menu. The handler rebuilds the same stacks to
    	// recognise clicks, because ItemStack.equals compares type, amount, durability and meta.
    	ItemMeta meta12 = item12.getItemMeta();
    	meta12.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&f&l*** &b&lCobblestone GenBucket &f&l***"));
    	ArrayList<String> Lore12 = new ArrayList<>();
    	Lore12.add(ChatColor.translateAlternateColorCodes('&', "&8» &7&oClick To Buy"));
    	meta12.setLore(Lore12);
    	item12.setItemMeta(meta12);
    	
    	//ObbyBucketBuyGUI
    	ItemStack item13 = new ItemStack(Material.LAVA_BUCKET);
    	ItemMeta meta13 = item13.getItemMeta();
    	meta13.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&d&l*** &5&lObsidian GenBucket &d&l***"));
    	ArrayList<String> Lore13 = new ArrayList<>();
    	Lore13.add(ChatColor.translateAlternateColorCodes('&', "&8» &7&oClick To Buy"));
    	meta13.setLore(Lore13);
    	item13.setItemMeta(meta13);
    	
    	//ScaffoldGUI
    	//OrangePanels
    	scaffold.setItem(13, item6); scaffold.setItem(11, item6); scaffold.setItem(15, item6); scaffold.setItem(0, item6); scaffold.setItem(1, item6); scaffold.setItem(2, item6); scaffold.setItem(3, item6);
    	scaffold.setItem(5, item6); scaffold.setItem(6, item6); scaffold.setItem(7, item6); scaffold.setItem(8, item6); scaffold.setItem(9, item6); scaffold.setItem(10, item6); scaffold.setItem(16, item6);
    	scaffold.setItem(17, item6); scaffold.setItem(18, item6); scaffold.setItem(19, item6); scaffold.setItem(25, item6); scaffold.setItem(26, item6); scaffold.setItem(27, item6); scaffold.setItem(28, item6);
    	scaffold.setItem(29, item6); scaffold.setItem(31, item6); scaffold.setItem(33, item6); scaffold.setItem(34, item6); scaffold.setItem(35, item6); scaffold.setItem(36, item6); scaffold.setItem(37, item6);
    	scaffold.setItem(38, item6); scaffold.setItem(39, item6); scaffold.setItem(41, item6); scaffold.setItem(42, item6); scaffold.setItem(43, item6); scaffold.setItem(44, item6);
    	
    	//Inventory Panels
    	scaffold.setItem(4, item5);
    	// With slot 4 above, the white panes at 4, 12, 14, 20, 24, 30, 32 and 40 form a diamond
    	// around centre slot 22.
    	scaffold.setItem(12, item5);
    	scaffold.setItem(14, item5);
    	scaffold.setItem(20, item5);
    	scaffold.setItem(24, item5);
    	scaffold.setItem(30, item5);
    	scaffold.setItem(32, item5);
    	scaffold.setItem(40, item5);
    	
    	//Inventory Management
    	scaffold.setItem(21, item7);
    	// Slots 21, 22 and 23 hold the three scaffold buttons, so 34 orange + 8 white + 3 buttons
    	// fill all 45 slots.
    	scaffold.setItem(22, item8);
    	scaffold.setItem(23, item9);
    	
    	
    	//GenBucketGUI
    	//OrangePanels
    	genbucket.setItem(13, item6); genbucket.setItem(11, item6); genbucket.setItem(15, item6); genbucket.setItem(0, item6); genbucket.setItem(1, item6); genbucket.setItem(2, item6); genbucket.setItem(3, item6);
    	// Unlike the scaffold menu, the orange list here includes centre slot 22, so 35 orange + 8
    	// white + 2 buy buttons = 45 slots.
    	genbucket.setItem(5, item6); genbucket.setItem(6, item6); genbucket.setItem(7, item6); genbucket.setItem(8, item6); genbucket.setItem(9, item6); genbucket.setItem(10, item6); genbucket.setItem(16, item6);
    	genbucket.setItem(17, item6); genbucket.setItem(18, item6); genbucket.setItem(19, item6); genbucket.setItem(22, item6); genbucket.setItem(25, item6); genbucket.setItem(26, item6); genbucket.setItem(27, item6); genbucket.setItem(28, item6);
    	genbucket.setItem(29, item6); genbucket.setItem(31, item6); genbucket.setItem(33, item6); genbucket.setItem(34, item6); genbucket.setItem(35, item6); genbucket.setItem(36, item6); genbucket.setItem(37, item6);
    	genbucket.setItem(38, item6); genbucket.setItem(39, item6); genbucket.setItem(41, item6); genbucket.setItem(42, item6); genbucket.setItem(43, item6); genbucket.setItem(44, item6);
    	
    	//Inventory Panels
    	genbucket.setItem(4, item5);
    	genbucket.setItem(12, item5);
    	genbucket.setItem(14, item5);
    	genbucket.setItem(20, item5);
    	genbucket.setItem(24, item5);
    	genbucket.setItem(30, item5);
    	genbucket.setItem(32, item5);
    	genbucket.setItem(40, item5);
    	
    	//Inventory Management
    	genbucket.setItem(21, item12);
    	// The two buy buttons sit at 21 and 23, on each side of the orange centre slot.
    	genbucket.setItem(23, item13);
    	
    	
    	//MainGUI
    	//BluePanels
    	gui.setItem(13, item4); gui.setItem(11, item4); gui.setItem(15, item4); gui.setItem(0, item4); gui.setItem(1, item4); gui.setItem(2, item4); gui.setItem(3, item4);
    	// The main menu uses the same layout in blue. Slot 22 is blue, and the two navigation
    	// buttons go at 21 and 23.
    	gui.setItem(5, item4); gui.setItem(6, item4); gui.setItem(7, item4); gui.setItem(8, item4); gui.setItem(9, item4); gui.setItem(10, item4); gui.setItem(16, item4);
    	gui.setItem(17, item4); gui.setItem(18, item4); gui.setItem(19, item4); gui.setItem(22, item4); gui.setItem(25, item4); gui.setItem(26, item4); gui.setItem(27, item4); gui.setItem(28, item4);
    	gui.setItem(29, item4); gui.setItem(31, item4); gui.setItem(33, item4); gui.setItem(34, item4); gui.setItem(35, item4); gui.setItem(36, item4); gui.setItem(37, item4);
    	gui.setItem(38, item4); gui.setItem(39, item4); gui.setItem(41, item4); gui.setItem(42, item4); gui.setItem(43, item4); gui.setItem(44, item4);
    	
    	//Inventory Panels
    	gui.setItem(4, item5);
    	gui.setItem(12, item5);
    	gui.setItem(14, item5);
    	gui.setItem(20, item5);
    	gui.setItem(24, item5);
    	gui.setItem(30, item5);
    	gui.setItem(32, item5);
    	gui.setItem(40, item5);
    	
    	//Inventory Management
    	gui.setItem(21, item2);
    	// Slot 21 opens the genbucket menu and slot 23 opens the scaffold menu, through the
    	// matching checks in onInventoryClick.
    	gui.setItem(23, item);
    }
    
    
    //Events
    @EventHandler
    public void onInventoryClick(InventoryClickEvent e) {
    	//CobbleGen
    	ItemStack item10 = new ItemStack(Material.LAVA_BUCKET);
    	// Runs for every click in any inventory on the server. Before any check, it rebuilds every
    	// reward item from the config and every button from fixed text, so config edits picked up
    	// by the plugin config show up on the next click.
    	ItemMeta meta10 = item10.getItemMeta();
    	// translateAlternateColorCodes turns each '&' colour code in the configured name into a
    	// Minecraft colour code.
    	meta10.setDisplayName(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("cobble-gen-name")));
    	
    	// getStringList returns an empty list when the key is missing, so the reward then gets no
    	// lore.
    	List<String> lore10 = this.getConfig().getStringList("cobble-gen-lores");
    	List<String> Lore10 = new ArrayList<>();
    	
    	for(String cobbleLore : lore10) {
    		Lore10.add(ChatColor.translateAlternateColorCodes('&', cobbleLore));
    	}
    	
    	// Adds a hidden-flag enchantment so the reward shows the enchantment glint without an
    	// enchantment line in its tooltip.
    	meta10.addEnchant(Enchantment.DURABILITY, 1, true);
    	meta10.addItemFlags(ItemFlag.HIDE_ENCHANTS);
    	meta10.setLore(Lore10);
    	item10.setItemMeta(meta10);
    	
    	//ObbyGen
    	ItemStack item11 = new ItemStack(Material.LAVA_BUCKET);
    	ItemMeta meta11 = item11.getItemMeta();
    	meta11.setDisplayName(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("obby-gen-name")));
    	
    	List<String> cont11 = this.getConfig().getStringList("obby-gen-lores");
    	List<String> Lore11 = new ArrayList<String>();
    	
    	for(String obbyLore : cont11) {
    		Lore11.add(ChatColor.translateAlternateColorCodes('&', obbyLore));
    	}
    	
    	meta11.addEnchant(Enchantment.DURABILITY, 1, true);
    	meta11.addItemFlags(ItemFlag.HIDE_ENCHANTS);
    	meta11.setLore(Lore11);
    	item11.setItemMeta(meta11);
    	
    	//CobbleBucketBuyGUI
    	ItemStack item12 = new ItemStack(Material.LAVA_BUCKET);
    	// Must match the static genbucket buy button exactly, since the purchase check below uses
    	// equals against the clicked stack.
    	ItemMeta meta12 = item12.getItemMeta();
    	meta12.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&f&l*** &b&lCobblestone GenBucket &f&l***"));
    	ArrayList<String> Lore12 = new ArrayList<>();
    	Lore12.add(ChatColor.translateAlternateColorCodes('&', "&8» &7&oClick To Buy"));
    	meta12.setLore(Lore12);
    	item12.setItemMeta(meta12);
    	
    	//ObbyBucketBuyGUI
    	ItemStack item13 = new ItemStack(Material.LAVA_BUCKET);
    	ItemMeta meta13 = item13.getItemMeta();
    	meta13.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&d&l*** &5&lObsidian GenBucket &d&l***"));
    	ArrayList<String> Lore13 = new ArrayList<>();
    	Lore13.add(ChatColor.translateAlternateColorCodes('&', "&8» &7&oClick To Buy"));
    	meta13.setLore(Lore13);
    	item13.setItemMeta(meta13);
    	
    	//CobbleScaffoldGUI
    	ItemStack item19 = new ItemStack(Material.COBBLESTONE);
    	ItemMeta meta19 = item19.getItemMeta();
    	meta19.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&f&l*** &b&lCobblestone Scaffold &f&l***"));
    	ArrayList<String> Lore19 = new ArrayList<>();
    	Lore19.add(ChatColor.translateAlternateColorCodes('&', "&8» &7&oClick To Buy"));
    	meta19.setLore(Lore19);
    	item19.setItemMeta(meta19);
    	
    	//ObbyScaffoldGUI
    	ItemStack item20 = new ItemStack(Material.OBSIDIAN);
    	ItemMeta meta20 = item20.getItemMeta();
    	meta20.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&d&l*** &5&lObsidian Scaffold &d&l***"));
    	ArrayList<String> Lore20 = new ArrayList<>();
    	Lore20.add(ChatColor.translateAlternateColorCodes('&', "&8» &7&oClick To Buy"));
    	meta20.setLore(Lore20);
    	item20.setItemMeta(meta20);
    	
    	//SandScaffoldGUI
    	ItemStack item21 = new ItemStack(Material.SAND);
    	ItemMeta meta21 = item21.getItemMeta();
    	meta21.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&a&l*** &e&lSand Scaffold &a&l***"));
    	ArrayList<String> Lore21 = new ArrayList<>();
    	Lore21.add(ChatColor.translateAlternateColorCodes('&', "&8» &7&oClick To Buy"));
    	meta21.setLore(Lore21);
    	item21.setItemMeta(meta21);
    	
    	//CobbleScaffold
    	ItemStack item22 = new ItemStack(Material.COBBLESTONE, 32);
    	// A cobblestone scaffold purchase gives one stack of 32. The obsidian and sand rewards
    	// below are 16 each.
    	ItemMeta meta22 = item22.getItemMeta();
    	meta22.setDisplayName(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("cobble-scaffold-name")));
    	
    	List<String> lore22 = this.getConfig().getStringList("cobble-scaffold-lores");
    	List<String> Lore22 = new ArrayList<String>();
    	
    	for(String cobbleLore : lore22) {
    		Lore22.add(ChatColor.translateAlternateColorCodes('&', cobbleLore));
    	}
    	
    	meta22.addEnchant(Enchantment.DURABILITY, 1, true);
    	meta22.addItemFlags(ItemFlag.HIDE_ENCHANTS);
    	meta22.setLore(Lore22);
    	item22.setItemMeta(meta22);
    	
    	//ObbyScaffold
    	ItemStack item23 = new ItemStack(Material.OBSIDIAN, 16);
    	ItemMeta meta23 = item23.getItemMeta();
    	meta23.setDisplayName(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("obby-scaffold-name")));
    	
    	List<String> lore23 = this.getConfig().getStringList("obby-scaffold-lores");
    	List<String> Lore23 = new ArrayList<String>();
    	
    	for(String obbyLore : lore23) {
    		Lore23.add(ChatColor.translateAlternateColorCodes('&', obbyLore));
    	}
    	
    	meta23.addEnchant(Enchantment.DURABILITY, 1, true);
    	meta23.addItemFlags(ItemFlag.HIDE_ENCHANTS);
    	meta23.setLore(Lore23);
    	item23.setItemMeta(meta23);
    	
    	//SandScaffold
    	ItemStack item24 = new ItemStack(Material.SAND, 16);
    	ItemMeta meta24 = item24.getItemMeta();
    	meta24.setDisplayName(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("sand-scaffold-name")));
    	
    	List<String> lore24 = this.getConfig().getStringList("sand-scaffold-lores");
    	List<String> Lore24 = new ArrayList<String>();
    	
    	for(String sandLore : lore24) {
    		Lore24.add(ChatColor.translateAlternateColorCodes('&', sandLore));
    	}
    	
    	meta24.addEnchant(Enchantment.DURABILITY, 1, true);
    	meta24.addItemFlags(ItemFlag.HIDE_ENCHANTS);
    	meta24.setLore(Lore24);
    	item24.setItemMeta(meta24);
    	
    	//Ladder
    	Player p = (Player) e.getWhoClicked();
    	ItemStack item = new ItemStack(Material.LADDER);
    	ItemMeta meta = item.getItemMeta();
    	meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&a&l(!) &aScaffolds"));
    	ArrayList<String> Lore = new ArrayList<>();
    	Lore.add(ChatColor.translateAlternateColorCodes('&', "&8» &7&oClick To Open Scaffolds Menu."));
    	meta.setLore(Lore);
    	item.setItemMeta(meta);

    	//LavaBucket
    	ItemStack item2 = new ItemStack(Material.LAVA_BUCKET);
    	ItemMeta meta2 = item2.getItemMeta();
    	meta2.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&a&l(!) &aGenBuckets"));
    	ArrayList<String> Lore2 = new ArrayList<>();
    	Lore2.add(ChatColor.translateAlternateColorCodes('&', "&8» &7&oClick To Open GenBuckets Menu."));
    	meta2.setLore(Lore2);
    	item2.setItemMeta(meta2);
    	
    	//MainGUI To Other Menus
    	
    	//Null 
    	if(e.getCurrentItem() == null) {
    		return;
    	}
    	
    	//ScaffoldMenu
    	if(e.getCurrentItem().equals(item) && (e.getInventory().equals(gui) && (e.getClick().isLeftClick() || e.getClick().isRightClick()))) {
    		e.getWhoClicked().openInventory(scaffold);
    		p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("gui-open-message")));
    	}
    	
    	//CobbleBucket
    	if(e.getCurrentItem().equals(item12) && e.getInventory().equals(genbucket)) {
    		e.setCancelled(true);
    		p.getInventory().addItem(item10);
    		p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("item-purchased-message")));
    		p.closeInventory();
    	}
    	
    	//ObbyBucket
    	if(e.getCurrentItem().equals(item13) && e.getInventory().equals(genbucket)) {
    		e.setCancelled(true);
    		p.getInventory().addItem(item11);
    		p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("item-purchased-message")));
    		p.closeInventory();
    	}
    	
    	//CobbleScaffold
    	if(e.getCurrentItem().equals(item19) && e.getInventory().equals(scaffold)) {
    		// getBoolean returns false for a missing key, so a scaffold whose flag is absent from
    		// the config takes the disabled branch.
    		if(this.getConfig().getBoolean("cobble-scaffold-enabled")) {
    			e.setCancelled(true);
        		p.getInventory().addItem(item22);
        		p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("item-purchased-message")));
        		p.closeInventory();
    		}else {
    			// When disabled, the player gets the configured message and the click is
    			// cancelled, but the menu stays open.
    			p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("scaffold-disabled-message")));
    			e.setCancelled(true);
    		}
    		
    	}
    	
    	//ObbyScaffold
    	if(e.getCurrentItem().equals(item20) && e.getInventory().equals(scaffold)) {
    		if(this.getConfig().getBoolean("obby-scaffold-enabled")) {
    			e.setCancelled(true);
        		p.getInventory().addItem(item23);
        		p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("item-purchased-message")));
        		p.closeInventory();
    		}else {
    			p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("scaffold-disabled-message")));
    			e.setCancelled(true);
    		}
    		
    	}
    	
    	//SandScaffold
    	if(e.getCurrentItem().equals(item21) && e.getInventory().equals(scaffold)) {
    		if(this.getConfig().getBoolean("sand-scaffold-enabled")) {
    			e.setCancelled(true);
        		p.getInventory().addItem(item24);
        		p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("item-purchased-message")));
        		p.closeInventory();
    		}else {
    			p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("scaffold-disabled-message")));
    			e.setCancelled(true);
    		}
    		
    	}
    	
    	//GenBucketMenu
    	if(e.getCurrentItem().equals(item2) && (e.getInventory().equals(gui) && (e.getClick().isLeftClick() || e.getClick().isRightClick()))) {
    		e.setCancelled(true);
    		e.getWhoClicked().openInventory(genbucket);
    		p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("gui-open-message")));
    	}
    	
    	//Cancel Clicks In Menus
    	if(e.getClick().isLeftClick() || e.getClick().isRightClick()) {
        	if(e.getInventory().equals(gui) || e.getInventory().equals(scaffold) || e.getInventory().equals(genbucket)) {
        		e.setCancelled(true);
        	}
        }
    	
    	//Disable Move Items From Inventory
    	if(e.getInventory().equals(gui) || e.getInventory().equals(scaffold) || e.getInventory().equals(genbucket)) {
    		// Shift-moves and drop-all actions are cancelled separately, because they can pull
    		// items out of a menu even when the click-type check above does not fire.
    		if(e.getAction().equals(InventoryAction.MOVE_TO_OTHER_INVENTORY) || e.getAction().equals(InventoryAction.DROP_ALL_SLOT)) {
    			if(e.getInventory().equals(gui) || e.getInventory().equals(scaffold) || e.getInventory().equals(genbucket)) {
    				e.setCancelled(true);
    			}
    			
    		}
    		// Shift clicks and keyboard clicks, such as number-key swaps or the drop key, are also
    		// cancelled for each of the three menus.
    		if(e.isShiftClick() && e.getInventory().equals(gui)) {e.setCancelled(true);}
    		if(e.isShiftClick() && e.getInventory().equals(scaffold)) {e.setCancelled(true);}
    		if(e.isShiftClick() && e.getInventory().equals(genbucket)) {e.setCancelled(true);}
    		if(e.getClick().isKeyboardClick() && e.getInventory().equals(gui)) {e.setCancelled(true);}
    		if(e.getClick().isKeyboardClick() && e.getInventory().equals(scaffold)) {e.setCancelled(true);}
    		if(e.getClick().isKeyboardClick() && e.getInventory().equals(genbucket)) {e.setCancelled(true);}
    	}
    	
    	
    }
    
    //Command Listener
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
    	// The same handler serves the genbucket, gen and genbuckets command names. Each one opens
    	// the main menu.
    	if (cmd.getName().equalsIgnoreCase("genbucket") || cmd.getName().equalsIgnoreCase("gen") || cmd.getName().equalsIgnoreCase("genbuckets")) {
    		//Only players can open the menu
    		if(!(sender instanceof Player)) {return false;}
    		// Reached only for players. For any other sender, returning false lets Bukkit print
    		// the command's usage message.
    		Player p = (Player) sender;
    		// Opens the single shared static main menu, so every player sees the same inventory
    		// object.
    		p.openInventory(gui);
    		p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("gui-open-message")));
    		return true;
    	}
    	
		// Any other command name is not handled here, and false is returned.
		return false;
     
    }
    
}
