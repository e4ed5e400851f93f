/*
 * Runs two servers against one Redis: this one in-process and a second JVM started through
 * org.bukkit.Server's main. The second JVM is fed host-action lines on its standard input and read
 * through its output. A kill here must be announced to a player on the other server.
 */
package dev.ua._klaidi4_.spacepvp;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

/** Against the Redis server on localhost that .ci/run starts, with its ACL user spacepvp. */
class RedisTest extends PluginTest {
    /**
     * Both tests fill %s with the body of the redis map; an empty body leaves the connection
     * settings at their defaults.
     */
    static final String CROSS = "database: {cross_server: {enabled: true, redis: {%s}}}";

    @Test
    void aVictoryOnOneServerIsShownOnTheOther(@TempDir File otherDir) throws Exception {
        write("settings.yml", CROSS.formatted(""));
        File otherData = new File(otherDir, "plugins/SpacePvP");
        otherData.mkdirs();
        Files.writeString(new File(otherData, "settings.yml").toPath(), CROSS.formatted(""));
        Process other = new ProcessBuilder(ProcessHandle.current().info().command().orElse("java"),
                "-Dbstats.relocatecheck=false", "-cp", System.getProperty("java.class.path"), "org.bukkit.Server")
                .directory(otherDir).redirectErrorStream(true).start();
        // Synchronized because the reader thread appends while the test thread searches.
        List<String> lines = Collections.synchronizedList(new ArrayList<>());
        new Thread(() -> new BufferedReader(new InputStreamReader(other.getInputStream())).lines().forEach(lines::add)).start();
        OutputStream console = other.getOutputStream();
        console.write("join Carol\n".getBytes());
        console.flush();
        write("cabins.yml", CABIN);
        start();
        printed("Redis connected successfully!");
        Player[] p = fight("127.0.0.2");
        // Carol must be online on the other server before the kill, or no one there receives the
        // announcement.
        await(lines, "Carol joined the game");
        server.kill(p[1], p[0]);
        await(lines, "[Carol] ");
        assertTrue(lines.stream().anyMatch(l -> l.startsWith("[Carol] ") && l.contains("Alice")), lines.toString());
        await(server.output, "[Bob] ");
        // A stop line makes the other JVM's main loop end and exit, so waitFor returns.
        console.write("stop\n".getBytes());
        console.flush();
        other.waitFor();
    }

    /**
     * Polls up to 300 times, 50 ms apart (about 15 seconds), ticking this server each round so its
     * scheduled tasks keep running while it waits.
     */
    void await(List<String> lines, String text) throws Exception {
        for (int i = 0; i < 300 && lines.stream().noneMatch(l -> l.contains(text)); i++) {
            Thread.sleep(50);
            server.tick();
        }
        assertTrue(lines.stream().anyMatch(l -> l.contains(text)), text + " in " + lines);
    }

    /**
     * The second start on the same folder uses wrong credentials; the plugin must end up disabled
     * after logging the failure, without the generic enabling-error trace.
     */
    @Test
    void aUserAndPasswordConnectAndWrongOnesDisableThePlugin() throws Exception {
        write("settings.yml", CROSS.formatted("user: spacepvp, password: spacepvp"));
        start();
        printed("Redis connected successfully!");
        assertTrue(plugin.isEnabled());
        server.stop();
        write("settings.yml", CROSS.formatted("user: spacepvp, password: wrong"));
        start();
        printed("Failed to connect to Redis: ");
        assertFalse(plugin.isEnabled());
        notPrinted("Error occurred while enabling");
    }
}
