/*
 * Checks the plugin lifecycle. Enabling writes the default files, opens the database, and
 * registers the commands and the API. Disabling resets arenas, moves players inside them to spawn,
 * and unregisters the API.
 */
package dev.ua._klaidi4_.spacepvp;

import dev.ua._klaidi4_.spacepvpapi.SpacePvPAPI;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class StartStopTest extends PluginTest {
    /**
     * Nothing is written beforehand, so all eight files come from defaults, and the default
     * database is SQLite.
     */
    @Test
    void startWritesConfigsAndRegistersCommandsAndApi() throws Exception {
        start();
        for (String file : new String[]{"settings.yml", "messages.yml", "menus.yml", "sounds.yml", "kits.yml",
                "cabins.yml", "arenas.yml", "webhook.yml"}) {
            assertTrue(new File(dir, "plugins/SpacePvP/" + file).isFile(), file);
        }
        printed("Successfully initialized SQLITE database");
        assertNotNull(server.getCommand("pvp").getExecutor());
        assertNotNull(server.getCommand("spacepvp").getTabCompleter());
        assertNotNull(SpacePvPAPI.get());
    }

    /**
     * Alice stands at 105, 64, 105, inside a1's 100..110 box. On stop, the file is written back
     * with READY and with coordinates as doubles, such as 100.0.
     */
    @Test
    void stopResetsArenasAndSendsPlayersInsideToTheLobby() throws Exception {
        write("arenas.yml", "arenas: {a1: {status: BUSY, pos1: {world: world, x: 100, y: 60, z: 100},"
                + " pos2: {world: world, x: 110, y: 70, z: 110}}}");
        start();
        Player player = server.join("Alice", "127.0.0.1");
        server.move(player, 105, 64, 105);
        server.stop();
        String arenas = Files.readString(new File(dir, "plugins/SpacePvP/arenas.yml").toPath());
        assertTrue(arenas.contains("status: READY") && arenas.contains("x: 100.0"), arenas);
        assertEquals("world 0.5 64.0 0.5", player.getLocation().toString());
        assertNull(SpacePvPAPI.get());
        printed("Plugin disabled!");
    }
}
