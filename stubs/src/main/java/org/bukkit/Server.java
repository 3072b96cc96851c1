// Stand-in server: not a Minecraft server. It loads one plug-in jar (or classes folder) through its
// plugin.yml, serves a Vault economy, the world "world" and the Factions stand-ins, and plays the
// console lines that the README lists, as players would act.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

import com.massivecraft.factions.entity.BoardColl;
import com.massivecraft.factions.entity.FactionColl;
import com.massivecraft.factions.entity.MPlayer;
import com.massivecraft.massivecore.ps.PS;

public class Server
{
    private static final String USAGE = "usage: join NAME | money NAME AMOUNT | balance NAME | faction NAME FACTION | claim FACTION X Z"
        + " | setblock X Y Z MATERIAL | block X Y Z | cmd NAME|console LABEL [ARGS] | inv NAME | hold NAME SLOT"
        + " | click NAME SLOT [LEFT|RIGHT|SHIFT_LEFT|NUMBER_KEY|CONTROL_DROP] | bucket NAME X Y Z FACE | place NAME X Y Z | tick N | stop";

    private final File folder;
    private final PrintStream out;
    private final PluginManager pluginManager = new PluginManager();
    private final ServicesManager servicesManager = new ServicesManager();
    private final CommandSender console = new CommandSender("CONSOLE");
    private final Economy economy = new Economy();
    private final World world = new World("world");
    private final Map<String, Player> players = new HashMap<>();
    private final Map<String, Command> commands = new HashMap<>();
    private final List<BukkitRunnable> tasks = new ArrayList<>();
    private JavaPlugin plugin;

    /** A server whose run folder is folder: the plug-in's data folder is folder/plugins/NAME. */
    public Server(final File folder, final PrintStream out)
    {
        this.folder = folder;
        this.out = out;
        // Each new Server replaces the last in Bukkit, whereas Bukkit's own setServer refuses a
        // second server.
        Bukkit.setServer(this);
        pluginManager.addPlugin("Vault", new Plugin());
        servicesManager.register(Economy.class, economy);
    }

    public static void main(final String[] args) throws IOException
    {
        if (args.length != 1)
        {
            System.err.println("usage: java -jar stubs.jar PLUGIN.jar");
            System.exit(2);
        }
        final Server server = new Server(new File("."), new PrintStream(System.out, true, "UTF-8"));
        server.load(new File(args[0]));
        server.console(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
    }

    /** Reads plugin.yml from the jar or folder, loads its main class, registers its commands and enables it. */
    @SuppressWarnings("unchecked")
    public void load(final File jar) throws IOException
    {
        // Loads only the one jar or folder given, with these classes as parent, whereas a Bukkit
        // server loads each jar in its plugins folder.
        final URLClassLoader loader = new URLClassLoader(new java.net.URL[] { jar.toURI().toURL() }, Server.class.getClassLoader());
        final Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream())
        {
            description = new Yaml().load(in);
        }
        final Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
        for (final Map.Entry<String, Map<String, Object>> entry : declared.entrySet())
        {
            final Command command = new Command(entry.getKey());
            commands.put(entry.getKey(), command);
            final Object aliases = entry.getValue() == null ? null : entry.getValue().get("aliases");
            if (aliases instanceof List)
            {
                for (final Object alias : (List<Object>) aliases)
                {
                    commands.put(String.valueOf(alias), command);
                }
            }
        }
        try
        {
            plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        }
        catch (final ReflectiveOperationException e)
        {
            throw new IOException("cannot load " + description.get("main"), e);
        }
        final String name = (String) description.get("name");
        pluginManager.addPlugin(name, plugin);
        plugin.init(new File(new File(folder, "plugins"), name));
        plugin.onEnable();
    }

    /** Plays console lines until stop or the end of input, then disables the plug-in. */
    public void console(final BufferedReader in) throws IOException
    {
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine())
        {
            console(line);
        }
        plugin.onDisable();
    }

    /** Plays one console line. */
    public void console(final String line)
    {
        final String[] a = line.trim().split("\\s+");
        try
        {
            switch (a[0])
            {
                case "join":
                    players.put(a[1], new Player(a[1]));
                    break;
                case "money":
                    economy.setBalance(a[1], Double.parseDouble(a[2]));
                    break;
                case "balance":
                    print(a[1] + " has " + economy.getBalance(a[1]));
                    break;
                case "faction":
                    MPlayer.get(getPlayer(a[1])).setFaction(FactionColl.get().getOrCreate(a[2]));
                    break;
                case "claim":
                    BoardColl.get().setFactionAt(PS.valueOf(new Location(world, Integer.parseInt(a[2]), 0, Integer.parseInt(a[3]))), FactionColl.get().getOrCreate(a[1]));
                    break;
                case "setblock":
                    block(a, 1).setType(Material.valueOf(a[4]));
                    break;
                case "block":
                    print(block(a, 1).getType().name());
                    break;
                case "cmd":
                    command(a[1].equals("console") ? console : getPlayer(a[1]), a[2], Arrays.copyOfRange(a, 3, a.length));
                    break;
                case "inv":
                    inventory(getPlayer(a[1]));
                    break;
                case "hold":
                    getPlayer(a[1]).setHeldSlot(Integer.parseInt(a[2]));
                    break;
                case "click":
                    final Player clicker = getPlayer(a[1]);
                    final ClickType click = a.length > 3 ? ClickType.valueOf(a[3]) : ClickType.LEFT;
                    final InventoryAction action = click.isShiftClick() ? InventoryAction.MOVE_TO_OTHER_INVENTORY
                        : click == ClickType.CONTROL_DROP ? InventoryAction.DROP_ALL_SLOT : InventoryAction.PICKUP_ALL;
                    final Inventory open = clicker.getOpenInventory() != null ? clicker.getOpenInventory() : clicker.getInventory();
                    report(new InventoryClickEvent(clicker, open, Integer.parseInt(a[2]), click, action));
                    break;
                case "bucket":
                    // Only fires the event: even when it is not cancelled, no lava appears and the
                    // bucket is not emptied, whereas a Bukkit server does both.
                    report(new PlayerBucketEmptyEvent(getPlayer(a[1]), block(a, 2), BlockFace.valueOf(a[5])));
                    break;
                case "place":
                    place(getPlayer(a[1]), block(a, 2));
                    break;
                case "tick":
                    tick(Integer.parseInt(a[1]));
                    break;
                default:
                    print(USAGE);
            }
        }
        catch (final RuntimeException e)
        {
            print(USAGE);
        }
    }

    public PluginManager getPluginManager()
    {
        return pluginManager;
    }

    public ServicesManager getServicesManager()
    {
        return servicesManager;
    }

    public CommandSender getConsoleSender()
    {
        return console;
    }

    public World getWorld(final String name)
    {
        // Only the world named "world" exists; any other name gives null.
        return world.getName().equals(name) ? world : null;
    }

    public void print(final String text)
    {
        out.println(text);
    }

    public void schedule(final BukkitRunnable task)
    {
        tasks.add(task);
    }

    /** Runs n server ticks of the scheduled tasks. */
    public void tick(final int n)
    {
        for (int i = 0; i < n; i++)
        {
            for (final BukkitRunnable task : new ArrayList<>(tasks))
            {
                if (!task.tick())
                {
                    tasks.remove(task);
                }
            }
        }
    }

    /** The player of that name; unlike a server's, it throws for one who has not joined. */
    public Player getPlayer(final String name)
    {
        final Player player = players.get(name);
        if (player == null)
        {
            throw new IllegalArgumentException("no player " + name);
        }
        return player;
    }

    private Block block(final String[] a, final int from)
    {
        return world.getBlockAt(Integer.parseInt(a[from]), Integer.parseInt(a[from + 1]), Integer.parseInt(a[from + 2]));
    }

    private void command(final CommandSender sender, final String label, final String[] args)
    {
        final Command command = commands.get(label.toLowerCase());
        if (command == null)
        {
            // Prints only "Unknown command"; a Bukkit server's default message also tells the
            // player to type /help.
            sender.sendMessage("Unknown command");
        }
        else if (!plugin.onCommand(sender, command, label, args))
        {
            // Always sends "/" and the command's name, whereas Bukkit sends the plugin.yml usage,
            // if one is set, with <command> replaced by the typed label.
            sender.sendMessage("/" + command.getName());
        }
    }

    private void inventory(final Player player)
    {
        if (player.getOpenInventory() != null)
        {
            print("open: " + player.getOpenInventory().getTitle());
        }
        for (int slot = 0; slot < player.getInventory().getSize(); slot++)
        {
            final ItemStack item = player.getInventory().getItem(slot);
            if (item != null)
            {
                print(slot + " " + item.getType() + " " + item.getAmount() + " " + item.getItemMeta().getDisplayName());
            }
        }
    }

    /** Sets the held item's material at the block, then fires BlockPlaceEvent; a cancelled place is set back. */
    private void place(final Player player, final Block block)
    {
        final Material before = block.getType();
        // The held stack is not reduced, whereas a survival placement on a Bukkit server uses up
        // one item.
        block.setType(player.getItemInHand().getType());
        if (report(new BlockPlaceEvent(player, block)))
        {
            block.setType(before);
        }
    }

    private boolean report(final Event event)
    {
        pluginManager.callEvent(event);
        if (event.isCancelled())
        {
            print("cancelled");
        }
        return event.isCancelled();
    }
}
