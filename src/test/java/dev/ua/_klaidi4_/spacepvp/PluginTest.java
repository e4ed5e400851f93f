/*
 * Shared harness: each test gets a new temporary folder and writes plugin YAML there. It then
 * starts a Server whose plugin manager loads SpacePvP and acts through join, move, kill and the
 * output list; the server is stopped after every test.
 */
package dev.ua._klaidi4_.spacepvp;

import java.io.File;
import java.nio.file.Files;
import java.util.UUID;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertTrue;

/** SpacePvP on the stand-in server, in a fresh folder; cabin c1 spans 10..14, 64..67, 10..14. */
abstract class PluginTest {
    static final String CABIN = "cabins: {c1: {pos1: {world: world, x: 10, y: 64, z: 10}, pos2: {world: world, x: 14, y: 67, z: 14},"
            + " doors: [{location: {world: world, x: 12, y: 64, z: 9}, material: GLASS}]}}";
    @TempDir
    File dir;
    Server server;
    SpacePvP plugin;

    /**
     * Each call builds a new Server, whose constructor also points Bukkit's static server at it.
     */
    void start() throws Exception {
        server = new Server(dir);
        server.start();
        plugin = (SpacePvP) server.getPluginManager().getPlugin("SpacePvP");
    }

    /**
     * The plugin is disabled before a new server starts on the same folder, so a test sees only
     * what reached disk.
     */
    void restart() throws Exception {
        server.stop();
        start();
    }

    @AfterEach
    void stop() {
        if (server != null) server.stop();
    }

    void write(String file, String yaml) throws Exception {
        File target = new File(dir, "plugins/SpacePvP/" + file);
        target.getParentFile().mkdirs();
        Files.writeString(target.toPath(), yaml);
    }

    /** Alice and Bob walk into c1 and the fight starts. */
    Player[] fight(String bobIp) throws Exception {
        // Both points lie inside c1; Bob's IP decides whether the pair counts as one address.
        Player alice = server.join("Alice", "127.0.0.1");
        Player bob = server.join("Bob", bobIp);
        server.move(alice, 11, 64, 11);
        server.move(bob, 13, 64, 13);
        return new Player[]{alice, bob};
    }

    /**
     * Searches everything printed since start, so a line from earlier in the test also satisfies
     * it.
     */
    void printed(String text) {
        assertTrue(server.output.stream().anyMatch(line -> line.contains(text)), "printed: " + text);
    }

    void notPrinted(String text) {
        assertTrue(server.output.stream().noneMatch(line -> line.contains(text)), "not printed: " + text);
    }

    static UUID uuid(Player player) {
        return player.getUniqueId();
    }
}
