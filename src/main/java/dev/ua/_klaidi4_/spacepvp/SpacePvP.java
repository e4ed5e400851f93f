/*
 * Bootstraps the plugin. On enable it loads configuration, opens the configured database, and
 * builds each integration hook and manager with a reference back to the plugin. It can also
 * connect to Redis for cross-server play, then registers commands, event listeners, the public
 * API, metrics charts and an update check. Other classes reach these shared objects through the
 * static instance and the getters, which return null until onEnable has built them. On disable it
 * unregisters the API, resets arenas, moves players inside arenas to the lobby and saves, then
 * releases the database, placeholders, queues, matches and Redis.
 */
package dev.ua._klaidi4_.spacepvp;

import dev.ua._klaidi4_.spacepvp.api.SpacePvPImpl;
import dev.ua._klaidi4_.spacepvp.api.listeners.ApiCallbackListener;
import dev.ua._klaidi4_.spacepvp.commands.AdminCommand;
import dev.ua._klaidi4_.spacepvp.commands.AdminCompleter;
import dev.ua._klaidi4_.spacepvp.commands.MainCommand;
import dev.ua._klaidi4_.spacepvp.commands.MainCompleter;
import dev.ua._klaidi4_.spacepvp.config.ConfigManager;
import dev.ua._klaidi4_.spacepvp.config.Settings;
import dev.ua._klaidi4_.spacepvp.database.Database;
import dev.ua._klaidi4_.spacepvp.database.impl.MariaDBDatabase;
import dev.ua._klaidi4_.spacepvp.database.impl.MySQLDatabase;
import dev.ua._klaidi4_.spacepvp.database.impl.SQLiteDatabase;
import dev.ua._klaidi4_.spacepvp.enums.ArenaStatus;
import dev.ua._klaidi4_.spacepvp.guis.GUIPvP;
import dev.ua._klaidi4_.spacepvp.guis.GUIPvPList;
import dev.ua._klaidi4_.spacepvp.hooks.AntiRelogLeymoooHook;
import dev.ua._klaidi4_.spacepvp.hooks.BungeeHook;
import dev.ua._klaidi4_.spacepvp.hooks.CMIHook;
import dev.ua._klaidi4_.spacepvp.hooks.EssentialsHook;
import dev.ua._klaidi4_.spacepvp.hooks.HeadDatabaseHook;
import dev.ua._klaidi4_.spacepvp.hooks.LuckPermsHook;
import dev.ua._klaidi4_.spacepvp.hooks.PlaceholderAPIHook;
import dev.ua._klaidi4_.spacepvp.hooks.SkullsHook;
import dev.ua._klaidi4_.spacepvp.hooks.TownyHook;
import dev.ua._klaidi4_.spacepvp.hooks.ViaVersionHook;
import dev.ua._klaidi4_.spacepvp.hooks.WorldEditHook;
import dev.ua._klaidi4_.spacepvp.hooks.WorldGuardHook;
import io.lettuce.core.RedisClient;
import io.lettuce.core.RedisURI;
import dev.ua._klaidi4_.spacepvp.listeners.ArenaListener;
import dev.ua._klaidi4_.spacepvp.listeners.CabinsListener;
import dev.ua._klaidi4_.spacepvp.listeners.GladiatorsListener;
import dev.ua._klaidi4_.spacepvp.listeners.PlayerListener;
import dev.ua._klaidi4_.spacepvp.managers.AntiFarmingManager;
import dev.ua._klaidi4_.spacepvp.managers.ArenaPvPManager;
import dev.ua._klaidi4_.spacepvp.managers.ArenaRegenManager;
import dev.ua._klaidi4_.spacepvp.managers.BansManager;
import dev.ua._klaidi4_.spacepvp.managers.CabinsManager;
import dev.ua._klaidi4_.spacepvp.managers.DefaultPvPManager;
import dev.ua._klaidi4_.spacepvp.managers.PointsManager;
import dev.ua._klaidi4_.spacepvp.managers.RewardsManager;
import dev.ua._klaidi4_.spacepvp.managers.WebhookManager;
import dev.ua._klaidi4_.spacepvp.managers.events.EventPointsManager;
import dev.ua._klaidi4_.spacepvp.managers.events.gladiators.GladiatorsManager;
import dev.ua._klaidi4_.spacepvp.managers.queue.ArenaQueueManager;
import dev.ua._klaidi4_.spacepvp.managers.queue.DefaultQueueManager;
import dev.ua._klaidi4_.spacepvp.redis.PvPRedisListener;
import dev.ua._klaidi4_.spacepvp.redis.RedisManager;
import dev.ua._klaidi4_.spacepvp.utils.Colorize;
import dev.ua._klaidi4_.spacepvp.utils.Cuboid;
import org.bstats.bukkit.Metrics;
import org.bstats.charts.SimplePie;
import dev.ua._klaidi4_.spacepvp.utils.RandomArena;
import dev.ua._klaidi4_.spacepvp.utils.RandomGladiatorsArena;
import dev.ua._klaidi4_.spacepvp.utils.SoundUtils;
import dev.ua._klaidi4_.spacepvp.utils.Updater;
import dev.ua._klaidi4_.spacepvpapi.SpacePvPAPI;

import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Central holder for every hook and manager. Each field is assigned once in onEnable, except
 * webhookManager, which reloadWebhook replaces.
 */
public final class SpacePvP extends JavaPlugin {
    /**
     * Set as the first step of onEnable, so getInstance() returns null only before the plugin has
     * been enabled.
     */
    private static SpacePvP instance;
    private ConfigManager configManager;
    private WorldGuardHook worldGuardHook;
    private TownyHook townyHook;
    private PlaceholderAPIHook placeholderAPIHook;
    private LuckPermsHook luckPermsHook;
    private WorldEditHook worldEditHook;
    private EssentialsHook essentialsHook;
    private CMIHook cmiHook;
    private DefaultQueueManager defaultQueueManager;
    private DefaultPvPManager defaultPvPManager;
    private ArenaQueueManager arenaQueueManager;
    private ArenaPvPManager arenaPvPManager;
    private ArenaRegenManager arenaRegenManager;
    private RewardsManager rewardsManager;
    private PointsManager pointsManager;
    /**
     * Assigned in setupDatabase before initialize() runs, so it is non-null whenever a backend
     * object was constructed, and onDisable then closes it.
     */
    private Database database;
    private Updater updater;
    private SoundUtils soundUtils;
    private CabinsManager cabinsManager;
    private WebhookManager webhookManager;
    private ViaVersionHook viaVersionHook;
    private AntiRelogLeymoooHook antiRelogLeymoooHook;
    /**
     * Stays null unless cross_server is enabled and setupRedis got far enough to create the
     * client.
     */
    private RedisManager redisManager;
    private BungeeHook bungeeHook;
    private HeadDatabaseHook headDatabaseHook;
    private SkullsHook skullsHook;
    private GUIPvPList guiPvPList;
    private RandomArena randomArena;
    /**
     * The same instance is registered as a Bukkit listener and handed to SpacePvPImpl, so API
     * callbacks and event handling share one object.
     */
    private ApiCallbackListener apiCallbackListener;
    private GladiatorsManager gladiatorsManager;
    private RandomGladiatorsArena randomGladiatorsArena;
    private EventPointsManager eventPointsManager;
    private BansManager bansManager;
    private AntiFarmingManager antiFarmingManager;
    /**
     * Static so it belongs to the class rather than to one plugin object. It is published through
     * SpacePvPAPI.register at the end of enable and withdrawn first thing in onDisable.
     */
    private static SpacePvPImpl api;

    @Override
    public void onEnable() {
        // Assigned before any constructor below runs, so objects built during enable can already
        // obtain this plugin through getInstance().
        instance = this;
        // Must precede setupDatabase, which reads the database type and credentials from its
        // settings.
        configManager = new ConfigManager(this);
        // Runs right after the config loads and before every hook and manager, so getDatabase()
        // already returns the chosen backend while they are built. If it fails, the plugin is
        // disabled and enable stops here.
        if (!setupDatabase()) {
            // Enable returns early here, so every hook and manager field stays null. This is why
            // onDisable null-checks them before cleanup.
            getServer().getPluginManager().disablePlugin(this);
            return;
        }
        worldGuardHook = new WorldGuardHook(this);
        worldEditHook = new WorldEditHook(this);
        townyHook = new TownyHook(this);
        placeholderAPIHook = new PlaceholderAPIHook(this);
        luckPermsHook = new LuckPermsHook(this);
        essentialsHook = new EssentialsHook(this);
        cmiHook = new CMIHook(this);
        defaultQueueManager = new DefaultQueueManager(this);
        defaultPvPManager = new DefaultPvPManager(this);
        arenaQueueManager = new ArenaQueueManager(this);
        arenaPvPManager = new ArenaPvPManager(this);
        arenaRegenManager = new ArenaRegenManager(this);
        rewardsManager = new RewardsManager(this);
        pointsManager = new PointsManager(this);
        soundUtils = new SoundUtils(this);
        webhookManager = new WebhookManager(this);
        viaVersionHook = new ViaVersionHook(this);
        antiRelogLeymoooHook = new AntiRelogLeymoooHook(this);
        cabinsManager = new CabinsManager(this);
        // Cabins are loaded as soon as their manager exists. onDisable mirrors this with
        // unloadCabins.
        cabinsManager.loadCabins();

        // Redis is only touched when cross-server mode is on. Otherwise redisManager stays null
        // and no Redis listener is created.
        if (configManager.getSettings().database.cross_server.enabled) {
            setupRedis();
            // setupRedis reports failure by disabling the plugin instead of returning a flag.
            // Checking isEnabled() here stops enable from building the rest on a disabled plugin.
            if (!isEnabled()) return;
            // Created only after the connection check passed. The instance is not stored in a
            // field.
            new PvPRedisListener(this);
        }

        bungeeHook = new BungeeHook(this);
        headDatabaseHook = new HeadDatabaseHook(this);
        skullsHook = new SkullsHook(this);
        guiPvPList = new GUIPvPList(this);
        randomArena = new RandomArena(this);
        // Built without a plugin reference. It is registered with the plugin manager and passed to
        // the API further down.
        apiCallbackListener = new ApiCallbackListener();
        gladiatorsManager = new GladiatorsManager(this);
        randomGladiatorsArena = new RandomGladiatorsArena(this);
        eventPointsManager = new EventPointsManager(this);
        bansManager = new BansManager(this);
        antiFarmingManager = new AntiFarmingManager(this);

        // The hook checks below only decide which log line is printed. Each hook object exists
        // whether or not its plugin is present.
        if (worldGuardHook.isEnabled()) {
            getLogger().info("WorldGuard integration enabled!");
        } else {
            getLogger().info("WorldGuard not found - region checks disabled.");
        }

        if (worldEditHook.isEnabled()) {
            getLogger().info("WorldEdit integration enabled!");
        } else {
            getLogger().info("WorldEdit not found - arena restore disabled.");
        }

        if (townyHook.isEnabled()) {
            getLogger().info("Towny integration enabled!");
        } else {
            getLogger().info("Towny not found - region checks disabled.");
        }

        if (placeholderAPIHook.isEnabled()) {
            getLogger().info("PlaceholderAPI integration enabled!");
        } else {
            getLogger().info("PlaceholderAPI not found - placeholders disabled.");
        }

        if (luckPermsHook.isEnabled()) {
            getLogger().info("LuckPerms integration enabled!");
        } else {
            getLogger().info("LuckPerms not found - prefix support disabled.");
        }

        if (viaVersionHook.isEnabled()) {
            getLogger().info("ViaVersion integration enabled!");
        } else {
            getLogger().info("ViaVersion not found - version check disabled.");
        }

        boolean hasEssentials = essentialsHook.isEnabled();
        boolean hasCMI = cmiHook.isEnabled();
        // The two results are combined into one line: both present gives "Essentials and CMI
        // integration enabled!", while only CMI gives "CMI integration enabled!".
        if (!hasEssentials && !hasCMI) {
            getLogger().info("CMI and Essentials not found - support for disabling modes is disabled.");
        } else {
            StringBuilder plugins = new StringBuilder();
            if (hasEssentials) plugins.append("Essentials");
            if (hasCMI) {
                if (hasEssentials) plugins.append(" and ");
                plugins.append("CMI");
            }
            getLogger().info(plugins + " integration enabled!");
        }

        boolean hasSkulls = skullsHook.isEnabled();
        boolean hasHeadDB = headDatabaseHook.isEnabled();
        // Same merging as above, for example only HeadDatabase present gives "HeadDatabase
        // integration enabled!".
        if (!hasSkulls && !hasHeadDB) {
            getLogger().info("Skulls and HeadDatabase not found - custom heads disabled.");
        } else {
            StringBuilder sb = new StringBuilder();
            if (hasSkulls) sb.append("Skulls");
            if (hasHeadDB) {
                if (hasSkulls) sb.append(" and ");
                sb.append("HeadDatabase");
            }
            getLogger().info(sb + " integration enabled!");
        }

        // Bukkit's getCommand returns null for a command not declared in the plugin descriptor, so
        // both "pvp" and "spacepvp" must be declared there.
        getCommand("pvp").setExecutor(new MainCommand(this));
        getCommand("pvp").setTabCompleter(new MainCompleter(this));
        getCommand("spacepvp").setExecutor(new AdminCommand(this));
        getCommand("spacepvp").setTabCompleter(new AdminCompleter(this));
        // Listeners are registered only after every manager field has been assigned, so their
        // handlers never run against an unbuilt manager.
        getServer().getPluginManager().registerEvents(new GladiatorsListener(this), this);
        getServer().getPluginManager().registerEvents(new PlayerListener(this), this);
        getServer().getPluginManager().registerEvents(new ArenaListener(this), this);
        getServer().getPluginManager().registerEvents(new CabinsListener(this), this);
        getServer().getPluginManager().registerEvents(apiCallbackListener, this);
        // The API is published only after its callback listener is registered, so external plugins
        // that obtain it through SpacePvPAPI get callbacks from the start.
        api = new SpacePvPImpl(this, apiCallbackListener);
        SpacePvPAPI.register(api);

        // bStats plugin id
        int pluginId = 0;
        // Each pie chart reads the current settings through a lambda, so it reports the
        // configuration in effect when bStats collects data rather than a value captured here.
        Metrics metrics = new Metrics(this, pluginId);
        metrics.addCustomChart(new SimplePie("cross_server",
                () -> configManager.getSettings().database.cross_server.enabled ? "Enabled" : "Disabled"));
        metrics.addCustomChart(new SimplePie("database_type", () -> configManager.getSettings().database.type.toString()));

        // The updater is registered as a listener as well as asked to check once now.
        updater = new Updater(this, "YOUR_PROJECT_ID");
        getServer().getPluginManager().registerEvents(updater, this);
        updater.checkForUpdates();

        // Console banner in a hex colour, followed by version, server core and author lines.
        // onDisable prints the same banner with a disabled line.
        Bukkit.getConsoleSender().sendMessage(Colorize.parseHEX("&#c563f2\u2554\u2550\u2550\u2557\u2554\u2550\u2550\u2550\u2557\u2554\u2550\u2550\u2557\u2554\u2550\u2550\u2557\u2554\u2550\u2550\u2550\u2557\u2554\u2550\u2550\u2550\u2557\u2554\u2557\u2554\u2557\u2554\u2550\u2550\u2550\u2557"));
        Bukkit.getConsoleSender().sendMessage(Colorize.parseHEX("&#c563f2\u2551\u2554\u2550\u255d\u2551\u2554\u2550\u2557\u2551\u2551\u2554\u2557\u2551\u2551\u2554\u2550\u255d\u2551\u2554\u2550\u2550\u255d\u2551\u2554\u2550\u2557\u2551\u2551\u2551\u2551\u2551\u2551\u2554\u2550\u2557\u2551"));
        Bukkit.getConsoleSender().sendMessage(Colorize.parseHEX("&#c563f2\u2551\u255a\u2550\u2557\u2551\u255a\u2550\u255d\u2551\u2551\u255a\u255d\u2551\u2551\u2551  \u2551\u255a\u2550\u2550\u2557\u2551\u255a\u2550\u255d\u2551\u2551\u2551\u2551\u2551\u2551\u255a\u2550\u255d\u2551"));
        Bukkit.getConsoleSender().sendMessage(Colorize.parseHEX("&#c563f2\u255a\u2550\u2557\u2551\u2551\u2554\u2550\u2550\u255d\u2551\u2554\u2557\u2551\u2551\u2551  \u2551\u2554\u2550\u2550\u255d\u2551\u2554\u2550\u2550\u255d\u2551\u255a\u255d\u2551\u2551\u2554\u2550\u2550\u255d"));
        Bukkit.getConsoleSender().sendMessage(Colorize.parseHEX("&#c563f2\u2554\u2550\u255d\u2551\u2551\u2551   \u2551\u2551\u2551\u2551\u2551\u255a\u2550\u2557\u2551\u255a\u2550\u2550\u2557\u2551\u2551   \u255a\u2557\u2554\u255d\u2551\u2551   "));
        Bukkit.getConsoleSender().sendMessage(Colorize.parseHEX("&#c563f2\u255a\u2550\u2550\u255d\u255a\u255d   \u255a\u255d\u255a\u255d\u255a\u2550\u2550\u255d\u255a\u2550\u2550\u2550\u255d\u255a\u255d    \u255a\u255d \u255a\u255d   "));
        // Blank spacer line between the banner and the details.
        Bukkit.getConsoleSender().sendMessage(Colorize.parseHEX(""));
        Bukkit.getConsoleSender().sendMessage(Colorize.parseHEX("&fVersion: &#d4a216" + getDescription().getVersion()));
        Bukkit.getConsoleSender().sendMessage(Colorize.parseHEX("&fServer Core: &7" + Bukkit.getServer().getVersion()));
        Bukkit.getConsoleSender().sendMessage(Colorize.parseHEX("&fAuthor: &6ExampleDev"));
        Bukkit.getConsoleSender().sendMessage(Colorize.parseHEX("&fPlugin &aLoaded!"));
    }

    /**
     * Builds a Lettuce RedisURI from the cross_server.redis settings, using timeout as
     * milliseconds, then waits briefly for the connection. It has no return value: any exception
     * is logged and the plugin is disabled, and the caller detects this with isEnabled().
     */
    private void setupRedis() {
        try {
            Settings.DatabaseSettings.CrossServerSettings.RedisSettings redisSettings = configManager.getSettings().database
                    .cross_server.redis;
            RedisURI.Builder redisURIBuilder = RedisURI.builder()
                    .withHost(redisSettings.host)
                    .withPort(redisSettings.port)
                    .withDatabase(redisSettings.database)
                    .withTimeout(Duration.ofMillis(redisSettings.timeout))
                    .withClientName(redisSettings.client_name);

            // An empty password means no authentication. A password with an empty user uses
            // password-only auth. A password with a user uses username plus password, for example
            // user "pvp" with password "x".
            if (!redisSettings.password.isEmpty()) {
                if (redisSettings.user.isEmpty()) {
                    redisURIBuilder.withPassword(redisSettings.password.toCharArray());
                } else {
                    redisURIBuilder.withAuthentication(redisSettings.user, redisSettings.password);
                }
            }

            getLogger().info("Connecting to Redis server...");
            // The RedisManager takes the created client, so it is assigned even if the connection
            // check below fails.
            redisManager = new RedisManager(RedisClient.create(redisURIBuilder.build()));

            // Blocks the enable thread for at most one second. A TimeoutException or a future that
            // completes exceptionally ends up in the catch block, which disables the plugin.
            redisManager.isConnected().get(1L, TimeUnit.SECONDS);
            getLogger().info("Redis connected successfully!");
        } catch (Exception e) {
            getLogger().severe("Failed to connect to Redis: " + e.getMessage());
            getServer().getPluginManager().disablePlugin(this);
        }
    }

    /**
     * Picks the backend from the configured type: MARIADB and MYSQL use their own host, port,
     * database and credentials, and any other type falls back to SQLite. Returns true once
     * initialize() succeeds, or false after logging the exception with its stack trace, which
     * makes onEnable disable the plugin.
     */
    private boolean setupDatabase() {
        var dbSettings = configManager.getSettings().database;
        // Captured before the try block so both the success and the failure message can name the
        // type.
        String dbType = dbSettings.type.toString();
        // Stays empty for SQLite, so its log messages end right after "database".
        String connectionInfo = "";

        try {
            switch (dbSettings.type) {
                case MARIADB -> {
                    // Log suffix built without the password. For example, user "pvp", host
                    // "localhost", port 3306 and database "spacepvp" give "
                    // (pvp@localhost:3306/spacepvp)".
                    connectionInfo = String.format(" (%s@%s:%d/%s)",
                            dbSettings.mariadb.username,
                            dbSettings.mariadb.host,
                            dbSettings.mariadb.port,
                            dbSettings.mariadb.database);
                    database = new MariaDBDatabase(this,
                        dbSettings.mariadb.host,
                        dbSettings.mariadb.port,
                        dbSettings.mariadb.database,
                        dbSettings.mariadb.username,
                        dbSettings.mariadb.password);
                }
                case MYSQL -> {
                    connectionInfo = String.format(" (%s@%s:%d/%s)",
                            dbSettings.mysql.username,
                            dbSettings.mysql.host,
                            dbSettings.mysql.port,
                            dbSettings.mysql.database);
                    database = new MySQLDatabase(this,
                            dbSettings.mysql.host,
                            dbSettings.mysql.port,
                            dbSettings.mysql.database,
                            dbSettings.mysql.username,
                            dbSettings.mysql.password);
                }
                // Also catches any type without its own case, so some backend is always chosen
                // before initialize().
                default -> database = new SQLiteDatabase(this);
            }

            // Exceptions thrown while opening or preparing the backend land in the catch below,
            // and the message still carries the type and connection suffix.
            database.initialize();
            Bukkit.getConsoleSender().sendMessage(Colorize.parseHEX(
                    "Successfully initialized &6" + dbType + "&f database" + connectionInfo));
            return true;
        } catch (Exception e) {
            getLogger().log(Level.SEVERE,
                    "Failed to initialize " + dbType + " database" + connectionInfo + ": " + e.getMessage(), e);
            return false;
        }
    }

    /**
     * Runs even when enable stopped early, so every field except configManager is null-checked.
     * The API is unregistered first so outside callers stop reaching managers that are about to be
     * cleaned up.
     */
    @Override
    public void onDisable() {
        SpacePvPAPI.unregister();
        if (cabinsManager != null) {
            cabinsManager.unloadCabins();
        }

        // configManager is assigned before either early return in onEnable, so it is available
        // here.
        Settings.LobbySettings lobbySettings = configManager.getSettings().lobbySettings;
        // Bukkit.getWorld returns null when the lobby world is not loaded. In that case the arena
        // reset, teleports and config save below are all skipped.
        World lobbyWorld = Bukkit.getWorld(lobbySettings.world);

        if (lobbyWorld != null) {
            Location lobbyLoc = new Location(lobbyWorld,
                    lobbySettings.x,
                    lobbySettings.y,
                    lobbySettings.z,
                    lobbySettings.yaw,
                    lobbySettings.pitch);

            // Every arena is forced to READY whatever its current status, so a match cut off by
            // shutdown is not persisted as busy.
            configManager.getArenasConfig().arenas.values().forEach(arena -> {
                arena.status = ArenaStatus.READY;

                // Arenas without a cuboid still get the READY status but move no players.
                Cuboid arenaArea = arena.getCuboid();
                if (arenaArea != null) {
                    Bukkit.getOnlinePlayers().stream()
                            .filter(p -> arenaArea.isIn(p))
                            .forEach(p -> p.teleport(lobbyLoc));
                }
            });

            // Saved after the status loop so the READY values are written to disk.
            configManager.saveArenasConfig();
        }

        // Closed after the arena work. The cleanups that follow run without the database open.
        if (database != null) {
            database.close();
        }

        if (placeholderAPIHook != null) {
            placeholderAPIHook.unregister();
        }

        if (defaultQueueManager != null) {
            defaultQueueManager.cleanup();
        }

        if (defaultPvPManager != null) {
            defaultPvPManager.cleanup();
        }

        if (arenaQueueManager != null) {
            arenaQueueManager.cleanup();
        }

        if (arenaPvPManager != null) {
            arenaPvPManager.cleanup();
        }

        if (gladiatorsManager != null) {
            gladiatorsManager.cleanup();
        }

        // Only non-null when cross-server setup created a client.
        if (redisManager != null) {
            redisManager.close();
        }

        if (antiFarmingManager != null) {
            antiFarmingManager.cleanup();
        }

        Bukkit.getConsoleSender().sendMessage(Colorize.parseHEX("&#c563f2\u2554\u2550\u2550\u2557\u2554\u2550\u2550\u2550\u2557\u2554\u2550\u2550\u2557\u2554\u2550\u2550\u2557\u2554\u2550\u2550\u2550\u2557\u2554\u2550\u2550\u2550\u2557\u2554\u2557\u2554\u2557\u2554\u2550\u2550\u2550\u2557"));
        Bukkit.getConsoleSender().sendMessage(Colorize.parseHEX("&#c563f2\u2551\u2554\u2550\u255d\u2551\u2554\u2550\u2557\u2551\u2551\u2554\u2557\u2551\u2551\u2554\u2550\u255d\u2551\u2554\u2550\u2550\u255d\u2551\u2554\u2550\u2557\u2551\u2551\u2551\u2551\u2551\u2551\u2554\u2550\u2557\u2551"));
        Bukkit.getConsoleSender().sendMessage(Colorize.parseHEX("&#c563f2\u2551\u255a\u2550\u2557\u2551\u255a\u2550\u255d\u2551\u2551\u255a\u255d\u2551\u2551\u2551  \u2551\u255a\u2550\u2550\u2557\u2551\u255a\u2550\u255d\u2551\u2551\u2551\u2551\u2551\u2551\u255a\u2550\u255d\u2551"));
        Bukkit.getConsoleSender().sendMessage(Colorize.parseHEX("&#c563f2\u255a\u2550\u2557\u2551\u2551\u2554\u2550\u2550\u255d\u2551\u2554\u2557\u2551\u2551\u2551  \u2551\u2554\u2550\u2550\u255d\u2551\u2554\u2550\u2550\u255d\u2551\u255a\u255d\u2551\u2551\u2554\u2550\u2550\u255d"));
        Bukkit.getConsoleSender().sendMessage(Colorize.parseHEX("&#c563f2\u2554\u2550\u255d\u2551\u2551\u2551   \u2551\u2551\u2551\u2551\u2551\u255a\u2550\u2557\u2551\u255a\u2550\u2550\u2557\u2551\u2551   \u255a\u2557\u2554\u255d\u2551\u2551   "));
        Bukkit.getConsoleSender().sendMessage(Colorize.parseHEX("&#c563f2\u255a\u2550\u2550\u255d\u255a\u255d   \u255a\u255d\u255a\u255d\u255a\u2550\u2550\u255d\u255a\u2550\u2550\u2550\u255d\u255a\u255d    \u255a\u255d \u255a\u255d   "));
        Bukkit.getConsoleSender().sendMessage(Colorize.parseHEX(""));
        Bukkit.getConsoleSender().sendMessage(Colorize.parseHEX("&fPlugin &cdisabled!"));
    }

    /**
     * Reloads the webhook config and swaps in a new manager built from it. Code that kept a
     * reference to the previous WebhookManager keeps using the old one.
     */
    public void reloadWebhook() {
        configManager.loadWebhookConfig();
        webhookManager = new WebhookManager(this);
    }

    /**
     * Returns null until onEnable has run.
     */
    public static SpacePvP getInstance() {
        return instance;
    }

    public ConfigManager getConfigManager() {
        return configManager;
    }

    /**
     * This getter and those below return the objects built in onEnable. The ones constructed after
     * setupDatabase are null if database setup failed, and the Redis manager is null when
     * cross-server mode is off.
     */
    public WorldGuardHook getWorldGuardHook() {
        return worldGuardHook;
    }

    public TownyHook getTownyHook() {
        return townyHook;
    }

    public PlaceholderAPIHook getPlaceholderAPIHook() {
        return placeholderAPIHook;
    }

    public WorldEditHook getWorldEditHook() {
        return worldEditHook;
    }

    public EssentialsHook getEssentialsHook() {
        return essentialsHook;
    }

    public CMIHook getCMIHook() {
        return cmiHook;
    }

    public DefaultQueueManager getDefaultQueueManager() {
        return defaultQueueManager;
    }

    public DefaultPvPManager getDefaultPvPManager() {
        return defaultPvPManager;
    }

    public ArenaQueueManager getArenaQueueManager() {
        return arenaQueueManager;
    }

    public ArenaPvPManager getArenaPvPManager() {
        return arenaPvPManager;
    }

    public ArenaRegenManager getArenaRegenManager() {
        return arenaRegenManager;
    }

    public LuckPermsHook getLuckPermsHook() {
        return luckPermsHook;
    }

    public Database getDatabase() {
        return database;
    }

    public RewardsManager getRewardsManager() {
        return rewardsManager;
    }

    public PointsManager getPointsManager() {
        return pointsManager;
    }

    public SoundUtils getSoundUtils() {
        return soundUtils;
    }

    public CabinsManager getCabinsManager() {
        return cabinsManager;
    }

    public WebhookManager getWebhookManager() {
        return webhookManager;
    }

    public ViaVersionHook getViaVersionHook() {
        return viaVersionHook;
    }

    public AntiRelogLeymoooHook getAntiRelogLeymoooHook() {
        return antiRelogLeymoooHook;
    }

    /**
     * Null when cross_server is disabled or when setupRedis failed before creating the client.
     */
    public RedisManager getRedisManager() {
        return redisManager;
    }

    public BungeeHook getBungeeHook() {
        return bungeeHook;
    }

    public HeadDatabaseHook getHeadDatabaseHook() {
        return headDatabaseHook;
    }

    public SkullsHook getSkullsHook() {
        return skullsHook;
    }

    /**
     * Defers the refresh to the next server tick on the main thread via the Bukkit scheduler, so
     * queue changes coming from other threads do not touch inventories directly.
     */
    public void onQueueUpdated() {
        Bukkit.getScheduler().runTask(this, () -> {
            // Uses the static GUIPvPList update rather than the guiPvPList instance held by this
            // plugin.
            GUIPvPList.updateAllGUIs();
        });
    }

    public GUIPvPList getGUIPvPList() {
        return guiPvPList;
    }

    public RandomArena getRandomArena() {
        return randomArena;
    }

    public GladiatorsManager getGladiatorsManager() {
        return gladiatorsManager;
    }

    public RandomGladiatorsArena getRandomGladiatorsArena() {
        return randomGladiatorsArena;
    }

    /**
     * Finds players whose open inventory view title equals the configured PvP menu title after
     * colour parsing, and opens a freshly built GUIPvP for each so they see current contents.
     * Unlike onQueueUpdated it does not schedule anything and runs on the caller's thread.
     */
    public void updatePvPMenu() {
        String title = Colorize.parseHEX(configManager.getMenuSettings().pvp_menu.title);

        for (Player player : Bukkit.getOnlinePlayers()) {
            // The comparison is exact, colour codes included, so only views titled with the same
            // parsed string are refreshed. Players looking at any other inventory are left alone.
            if (player.getOpenInventory() != null &&
                player.getOpenInventory().getTitle().equals(title)) {
                // A new GUIPvP is built per matching player rather than one being shared.
                new GUIPvP(this).open(player);
            }
        }
    }

    public EventPointsManager getEventPointsManager() {
        return eventPointsManager;
    }

    public BansManager getBansManager() {
        return bansManager;
    }

    /**
     * Null if enable stopped before the managers were built.
     */
    public AntiFarmingManager getAntiFarmingManager() {
        return antiFarmingManager;
    }
}
