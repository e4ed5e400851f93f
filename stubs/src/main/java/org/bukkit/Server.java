// Bukkit API stand-in (stubs/).
package org.bukkit;

import java.io.*;
import java.net.*;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.*;
import java.util.stream.Stream;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.*;
import org.bukkit.inventory.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.TickScheduler;

// The stand-in Paper server: one world "world", plugins from plugins/*.jar (or, with none, plugin.yml
// on the classpath, as in tests), and the host actions as methods and as lines on standard input.
public class Server {
    private final File root;
    private final World world = new World("world");
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Set<String> ops = new HashSet<>();
    private final Map<String, Command> commands = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final TickScheduler scheduler = new TickScheduler(e -> print("[SEVERE] Task failed: " + e));
    private final CommandSender console = new CommandSender("CONSOLE", true);
    public final List<String> output = Collections.synchronizedList(new ArrayList<>());
    private volatile boolean running = true;

    public Server(File root) throws Exception {
        this.root = root;
        Bukkit.setServer(this);
        // Keeps every run here away from the bStats service.
        File bStats = new File(root, "plugins/bStats/config.yml");
        if (!bStats.exists()) {
            bStats.getParentFile().mkdirs();
            Files.writeString(bStats.toPath(), "enabled: false\n");
        }
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."));
        server.start();
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line; (line = in.readLine()) != null; ) lines.add(line);
            } catch (Exception ignored) {
            }
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        long resumeAt = 0;
        while (server.running) {
            long now = System.currentTimeMillis();
            String line = now >= resumeAt ? lines.poll() : null;
            if (line != null && line.startsWith("wait ")) {
                resumeAt = now + (long) (Double.parseDouble(line.substring(5).trim()) * 1000);
            } else if (line != null) {
                server.handle(line);
            }
            server.tick();
            Thread.sleep(Math.max(0, 50 - (System.currentTimeMillis() - now)));
        }
        System.exit(0);
    }

    public void start() throws Exception {
        File[] jars = new File(root, "plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        if (jars == null || jars.length == 0) {
            load(Server.class.getClassLoader());
        } else {
            for (File jar : jars) load(new URLClassLoader(new URL[]{jar.toURI().toURL()}, Server.class.getClassLoader()));
        }
        pluginManager.getPlugins().forEach(pluginManager::enablePlugin);
    }

    private void load(ClassLoader loader) throws Exception {
        PluginDescriptionFile description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new PluginDescriptionFile(in);
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader)
                .getDeclaredConstructor().newInstance();
        plugin.init(this, description, new File(root, "plugins/" + description.getName()));
        description.getCommands().forEach((name, command) -> commands.put(name,
                new Command(name, command == null ? null : (String) command.get("permission"), plugin)));
        pluginManager.addPlugin(plugin);
    }

    public void stop() {
        pluginManager.getPlugins().forEach(pluginManager::disablePlugin);
        running = false;
    }

    public void tick() {
        getOnlinePlayers().forEach(Player::tick);
        scheduler.tick();
    }

    public void waitSeconds(double seconds) {
        for (int i = 0; i < seconds * 20; i++) tick();
    }

    public void print(String line) {
        line = line.replaceAll("\u00a7.", "");
        System.out.println(line);
        output.add(line);
    }

    /**
     * Fixed name and version strings, where Bukkit reports those of the running server.
     */
    public String getName() { return "StandIn"; }
    public String getVersion() { return "Stand-in Paper server 1.0"; }
    public PluginManager getPluginManager() { return pluginManager; }
    public TickScheduler getScheduler() { return scheduler; }
    public CommandSender getConsoleSender() { return console; }
    public Command getCommand(String name) { return commands.get(name); }
    /**
     * A new list on each call, a snapshot, whereas Bukkit returns a view of the online players.
     */
    public Collection<Player> getOnlinePlayers() { return new ArrayList<>(players.values()); }
    public World getWorld(String name) { return world.getName().equals(name) ? world : null; }

    public Player getPlayer(UUID uuid) {
        return players.values().stream().filter(p -> p.getUniqueId().equals(uuid)).findFirst().orElse(null);
    }

    /**
     * Throws for a name that is not online, where Bukkit returns null.
     */
    public Player getPlayer(String name) {
        Player player = players.get(name);
        if (player == null) throw new IllegalArgumentException("No player " + name + " online");
        return player;
    }

    // Host actions, one per line of the console run.

    public Player join(String name, String ip) throws Exception {
        Player player = new Player(name, new InetSocketAddress(InetAddress.getByName(ip), 25565),
                new Location(world, 0.5, 64, 0.5));
        player.setOp(ops.contains(name));
        players.put(name, player);
        print(name + " joined the game");
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    public void quit(Player player) {
        pluginManager.callEvent(new PlayerQuitEvent(player));
        players.remove(player.getName());
        player.setOnline(false);
        print(player.getName() + " left the game");
    }

    public boolean move(Player player, double x, double y, double z) {
        Location from = player.getLocation();
        int teleports = player.getTeleports();
        PlayerMoveEvent event = new PlayerMoveEvent(player, from, new Location(world, x, y, z, from.getYaw(), from.getPitch()));
        pluginManager.callEvent(event);
        boolean moved = !event.isCancelled() && player.getTeleports() == teleports;
        if (moved) player.setLocation(event.getTo());
        return moved;
    }

    /**
     * Drops every inventory and armor item itself after the death event and then clears the
     * inventory. Listeners therefore cannot change the drops or keep the inventory, as they can
     * through Bukkit's PlayerDeathEvent.
     */
    public void kill(Player victim, Player killer) {
        print(victim.getName() + (killer == null ? " died" : " was slain by " + killer.getName()));
        victim.setKiller(killer);
        pluginManager.callEvent(new PlayerDeathEvent(victim));
        PlayerInventory inventory = victim.getInventory();
        Stream.concat(Stream.of(inventory.getContents()), Stream.of(inventory.getArmorContents()))
                .filter(Objects::nonNull)
                .forEach(item -> world.dropItem(victim.getLocation(), item));
        inventory.clear();
        victim.setKiller(null);
    }

    public void dispatch(CommandSender sender, String line) {
        String[] parts = line.trim().replaceFirst("^/", "").split("\\s+");
        Command command = commands.get(parts[0].toLowerCase());
        if (command == null || command.getExecutor() == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
        } else if (command.getPermission() != null && !sender.hasPermission(command.getPermission())) {
            sender.sendMessage("I'm sorry, but you do not have permission to perform this command.");
        } else {
            command.getExecutor().onCommand(sender, command, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
        }
    }

    public List<String> tab(CommandSender sender, String text) {
        String[] parts = text.replaceFirst("^/", "").split(" ", -1);
        Command command = commands.get(parts[0].toLowerCase());
        List<String> options = command == null || command.getTabCompleter() == null ? List.of()
                : command.getTabCompleter().onTabComplete(sender, command, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
        print("[" + sender.getName() + " tab] " + options);
        return options;
    }

    public InventoryClickEvent click(Player player, int slot) {
        InventoryClickEvent event = new InventoryClickEvent(player, player.getOpenInventory(), slot);
        pluginManager.callEvent(event);
        return event;
    }

    public void handle(String line) {
        String[] a = line.stripLeading().split("\\s+", 3);
        try {
            switch (a[0]) {
                case "join" -> join(a[1], a.length > 2 ? a[2] : "127.0.0.1");
                case "quit" -> quit(getPlayer(a[1]));
                case "op" -> {
                    ops.add(a[1]);
                    if (players.containsKey(a[1])) players.get(a[1]).setOp(true);
                }
                case "move" -> {
                    String[] xyz = a[2].split("\\s+");
                    move(getPlayer(a[1]), Double.parseDouble(xyz[0]), Double.parseDouble(xyz[1]), Double.parseDouble(xyz[2]));
                }
                case "kill" -> kill(getPlayer(a[1]), a.length > 2 ? getPlayer(a[2]) : null);
                case "as" -> dispatch(getPlayer(a[1]), a[2]);
                case "click" -> click(getPlayer(a[1]), Integer.parseInt(a[2]));
                case "tab" -> tab(getPlayer(a[1]), a.length > 2 ? a[2] : "");
                case "inv" -> {
                    var view = getPlayer(a[1]).getOpenInventory();
                    print("[" + a[1] + " menu] " + view.getTitle());
                    ItemStack[] items = view.getTopInventory().getContents();
                    for (int i = 0; i < items.length; i++) if (items[i] != null) print("  " + i + ": " + items[i]);
                }
                case "block" -> print("block " + line.substring(6) + ": "
                        + world.getBlockAt(Integer.parseInt(a[1]), Integer.parseInt(a[2].split("\\s+")[0]),
                        Integer.parseInt(a[2].split("\\s+")[1])).getType());
                case "wait" -> waitSeconds(Double.parseDouble(a[1]));
                case "stop" -> stop();
                case "" -> { }
                default -> dispatch(console, line);
            }
        } catch (Exception e) {
            print("Could not do '" + line + "': " + e);
        }
    }
}
