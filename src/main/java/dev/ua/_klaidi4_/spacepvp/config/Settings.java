/*
 * Groups the plugin's main settings: the database backend and its connection blocks, an optional
 * Redis link across servers, the lobby position, the rules for cabin fights, the teleport title
 * text, and an update check URL. Durations are given in the units stated next to each field.
 */
package dev.ua._klaidi4_.spacepvp.config;

import dev.ua._klaidi4_.spacepvp.enums.DatabaseType;

import java.util.ArrayList;
import java.util.List;

public class Settings {
    public DatabaseSettings database = new DatabaseSettings();
    public LobbySettings lobbySettings = new LobbySettings();
    public CabinsSettings cabins = new CabinsSettings();
    public TeleportSettings teleport = new TeleportSettings();
    // {id} is replaced with the plugin's project id; the answer is the latest version as text.
    public String update_url = "";

    public static class DatabaseSettings {
        /**
         * Selects the backend; mysql and mariadb each have their own connection block, and both
         * default to port 3306.
         */
        public DatabaseType type = DatabaseType.SQLITE;
        public ConnectionSettings mysql = new ConnectionSettings();
        public ConnectionSettings mariadb = new ConnectionSettings();
        public CrossServerSettings cross_server = new CrossServerSettings();

        public static class ConnectionSettings {
            public String host = "localhost";
            public int port = 3306;
            public String database = "spacepvp";
            public String username = "root";
            public String password = "";
        }

        /**
         * The Redis connection used when servers share data; it is off by default.
         */
        public static class CrossServerSettings {
            public boolean enabled = false;
            public RedisSettings redis = new RedisSettings();

            public static class RedisSettings {
                public String host = "localhost";
                public int port = 6379;
                /**
                 * The Redis database index; 0 is the default Redis database.
                 */
                public int database = 0;
                // Milliseconds.
                public long timeout = 2000;
                public String client_name = "spacepvp";
                /**
                 * Empty user and password strings are the defaults.
                 */
                public String user = "";
                public String password = "";
            }
        }
    }

    /**
     * The lobby position is stored as a world name and separate coordinates, not as a Location.
     */
    public static class LobbySettings {
        public String world = "world";
        public double x = 0.5;
        public double y = 64;
        public double z = 0.5;
        public float yaw = 0;
        public float pitch = 0;
    }

    public static class CabinsSettings {
        public boolean enable_kit = true;
        public String kit_name = "default";
        public boolean clear_inventory_after_battle = true;
        public boolean enable_effects = false;
        /**
         * Starts with one default effect; the list is applied only when enable_effects is true.
         */
        public List<Effect> effects = new ArrayList<>(List.of(new Effect()));
        // Seconds.
        public int battle_duration = 180;
        /**
         * Length of the opening countdown.
         */
        public int opening_duration = 5;
        public boolean enable_regeneration = true;
        public boolean enable_stats_system = true;
        public boolean enable_ip_protection = true;
        public boolean enable_victory_messages = true;
        public CrossServer cross_server = new CrossServer();
        // Minutes played on the server before a player may enter a cabin; 0 lets everyone in.
        public int min_play_time = 0;
        // String.format pattern taking minutes and seconds.
        public String time_format = "%02d:%02d";

        public static class Effect {
            public String type = "SPEED";
            // Seconds.
            public int duration = 10;
            /**
             * In Bukkit, amplifier 0 is the first level of the effect.
             */
            public int amplifier = 0;
        }

        public static class CrossServer {
            public boolean broadcast_victory = true;
        }
    }

    public static class TeleportSettings {
        /**
         * A title shown on teleport; it uses the &# hex colour form.
         */
        public String title = "&#c563f2Fight!";
        public String subtitle = "&7Good luck";
    }
}
