/*
 * Loads each YAML file in the plugin data folder into its own config class and keeps the results
 * for the getters. A missing file is created from the class's field defaults. SnakeYAML is set up
 * so the root class is written without a type tag, and so that Bukkit Locations are written as
 * one-line maps and read back from them. Only arenas.yml is ever written back during normal use.
 */
package dev.ua._klaidi4_.spacepvp.config;

import dev.ua._klaidi4_.spacepvp.SpacePvP;

import java.io.File;
import java.io.Reader;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.Constructor;
import org.yaml.snakeyaml.nodes.MappingNode;
import org.yaml.snakeyaml.nodes.Node;
import org.yaml.snakeyaml.nodes.NodeId;
import org.yaml.snakeyaml.nodes.Tag;
import org.yaml.snakeyaml.representer.Representer;

public class ConfigManager {
    private final SpacePvP plugin;
    private Settings settings;
    private Messages messages;
    private MenuSettings menuSettings;
    private Sounds sounds;
    private KitsConfig kitsConfig;
    private CabinsConfig cabinsConfig;
    private ArenasConfig arenasConfig;
    private WebhookConfig webhookConfig;

    /**
     * Both calls must finish before the getters are used; until then every getter returns null.
     */
    public ConfigManager(SpacePvP plugin) {
        this.plugin = plugin;
        reload();
        loadWebhookConfig();
    }

    /**
     * Replaces every config object except the webhook one, which only loadWebhookConfig reads.
     * Objects taken from the getters earlier stay as they were and are not refreshed.
     */
    public void reload() {
        settings = load("settings.yml", Settings.class);
        messages = load("messages.yml", Messages.class);
        menuSettings = load("menus.yml", MenuSettings.class);
        sounds = load("sounds.yml", Sounds.class);
        kitsConfig = load("kits.yml", KitsConfig.class);
        cabinsConfig = load("cabins.yml", CabinsConfig.class);
        arenasConfig = load("arenas.yml", ArenasConfig.class);
    }

    public void loadWebhookConfig() {
        webhookConfig = load("webhook.yml", WebhookConfig.class);
    }

    public void saveArenasConfig() {
        save("arenas.yml", arenasConfig);
    }

    /**
     * A missing file gets defaults built with the class's no-argument constructor and written to
     * disk. A file that parses to nothing, such as an empty one, also gets defaults, but these are
     * not saved. Any failure becomes an IllegalStateException naming the file.
     */
    private <T> T load(String fileName, Class<T> type) {
        File file = new File(plugin.getDataFolder(), fileName);
        try {
            if (!file.exists()) {
                T defaults = type.getDeclaredConstructor().newInstance();
                save(fileName, defaults);
                return defaults;
            }
            try (Reader reader = Files.newBufferedReader(file.toPath())) {
                T loaded = yaml(type).load(reader);
                return loaded != null ? loaded : type.getDeclaredConstructor().newInstance();
            }
        } catch (Exception e) {
            throw new IllegalStateException("Could not load " + fileName + ": " + e.getMessage(), e);
        }
    }

    private void save(String fileName, Object config) {
        File file = new File(plugin.getDataFolder(), fileName);
        try {
            // Creates the data folder the first time a file is written.
            file.getParentFile().mkdirs();
            // The whole file is overwritten with a fresh dump, so hand-written comments in it are
            // lost.
            Files.writeString(file.toPath(), yaml(config.getClass()).dump(config));
        } catch (Exception e) {
            throw new IllegalStateException("Could not save " + fileName + ": " + e.getMessage(), e);
        }
    }

    /**
     * A new Yaml is built for each call because both the root class tag and the constructor's root
     * type depend on the class passed in.
     */
    private static Yaml yaml(Class<?> type) {
        DumperOptions dumperOptions = new DumperOptions();
        dumperOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);

        Representer representer = new Representer(dumperOptions) {
            {
                // Maps the root class to a plain map tag, so the file does not start with a Java
                // class tag and can still be loaded into the given type.
                addClassTag(type, Tag.MAP);
                // A Location cannot be dumped as a bean, so it is written as the world name plus
                // x, y, z, yaw and pitch. The world is null when the location has none.
                representers.put(Location.class, data -> {
                    Location loc = (Location) data;
                    Map<String, Object> map = new LinkedHashMap<>();
                    map.put("world", loc.getWorld() == null ? null : loc.getWorld().getName());
                    map.put("x", loc.getX());
                    map.put("y", loc.getY());
                    map.put("z", loc.getZ());
                    map.put("yaw", loc.getYaw());
                    map.put("pitch", loc.getPitch());
                    // Flow style puts each location on one line, for example {world: world, x:
                    // 0.5, y: 64.0, z: 0.5, yaw: 0.0, pitch: 0.0}, while the rest of the file
                    // stays in block style.
                    return representMapping(Tag.MAP, map, DumperOptions.FlowStyle.FLOW);
                });
            }
        };

        Constructor constructor = new Constructor(type, new LoaderOptions()) {
            {
                // Only mappings whose expected type is Location are handled here. Every other
                // mapping goes to the normal bean construction.
                yamlClassConstructors.put(NodeId.mapping, new ConstructMapping() {
                    @Override
                    public Object construct(Node node) {
                        if (node.getType() != Location.class) {
                            return super.construct(node);
                        }
                        Map<Object, Object> map = constructMapping((MappingNode) node);
                        // A world that is not loaded, or a missing world key, makes
                        // Bukkit.getWorld return null, so the Location is built with no world.
                        return new Location(Bukkit.getWorld(String.valueOf(map.get("world"))),
                                number(map, "x"), number(map, "y"), number(map, "z"),
                                (float) number(map, "yaw"), (float) number(map, "pitch"));
                    }
                });
            }
        };
        return new Yaml(constructor, representer, dumperOptions);
    }

    private static double number(Map<Object, Object> map, String key) {
        // Missing or non-numeric values read as 0, so a location with no yaw key gets yaw 0.
        return map.get(key) instanceof Number n ? n.doubleValue() : 0;
    }

    /**
     * Each getter returns the object from the latest load, so callers should fetch it again after
     * a reload instead of keeping it.
     */
    public Settings getSettings() { return settings; }
    public Messages getMessages() { return messages; }
    public MenuSettings getMenuSettings() { return menuSettings; }
    public Sounds getSounds() { return sounds; }
    public KitsConfig getKitsConfig() { return kitsConfig; }
    public CabinsConfig getCabinsConfig() { return cabinsConfig; }
    public ArenasConfig getArenasConfig() { return arenasConfig; }
    public WebhookConfig getWebhookConfig() { return webhookConfig; }
}
