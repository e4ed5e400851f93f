/*
 * Serves HTTP on a free local port and records every request as its path plus body. The plugin's
 * update check and victory webhook are pointed at it through settings.yml and webhook.yml. Every
 * answer is "2.0.0", which the update check treats as newer than the running 1.0.0.
 */
package dev.ua._klaidi4_.spacepvp;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class UpdateWebhookTest extends PluginTest {
    final List<String> requests = new ArrayList<>();
    HttpServer http;
    String url;

    @BeforeEach
    void startHttp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back into url below.
        http = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        http.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes());
            // The handler runs on the HTTP server's threads while the test reads the list.
            synchronized (requests) {
                requests.add(exchange.getRequestURI().getPath() + " " + body);
            }
            byte[] answer = "2.0.0".getBytes();
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        http.start();
        url = "http://localhost:" + http.getAddress().getPort();
    }

    @AfterEach
    void stopHttp() {
        http.stop(0);
    }

    /**
     * The {id} in the URL becomes YOUR_PROJECT_ID, and the request body is empty, so the record
     * ends with a space. Admin is made op before joining, since join takes the op flag from that
     * list; Player is not, and gets no notice.
     */
    @Test
    void aNewerVersionIsLoggedAndToldToAnAdminWhoJoins() throws Exception {
        write("settings.yml", "update_url: '" + url + "/version/{id}'");
        start();
        server.tick();
        printed("A new version is available: 2.0.0 (running 1.0.0)");
        assertEquals("/version/YOUR_PROJECT_ID ", requests.get(0));
        server.handle("op Admin");
        server.join("Admin", "127.0.0.1");
        server.join("Player", "127.0.0.1");
        printed("[Admin] SpacePvP 2.0.0 is out (you run 1.0.0).");
        assertFalse(server.output.stream().anyMatch(l -> l.startsWith("[Player] SpacePvP")));
    }

    /**
     * The HTTP server is stopped before the plugin starts, so the check fails; exactly one warning
     * line is expected.
     */
    @Test
    void anUnreachableSourceIsOneWarning() throws Exception {
        http.stop(0);
        write("settings.yml", "update_url: '" + url + "/version'");
        start();
        server.tick();
        assertEquals(1, server.output.stream().filter(l -> l.contains("Could not check for updates")).count());
    }

    /**
     * Alice's win goes to /first. reloadWebhook must switch to /second, where Bob's win in a
     * second fight after the seven-second reset is posted; exactly two posts are expected.
     */
    @Test
    void victoriesArePostedToTheWebhookAndReloadTakesTheNewUrl() throws Exception {
        write("cabins.yml", CABIN);
        write("webhook.yml", "enabled: true\nurl: '" + url + "/first'");
        start();
        Player[] p = fight("127.0.0.2");
        server.kill(p[1], p[0]);
        server.tick();
        write("webhook.yml", "enabled: true\nurl: '" + url + "/second'");
        plugin.reloadWebhook();
        server.waitSeconds(7);
        server.move(p[0], 11, 64, 11);
        server.move(p[1], 13, 64, 13);
        server.kill(p[0], p[1]);
        server.tick();
        assertEquals(2, requests.size(), requests.toString());
        assertTrue(requests.get(0).matches("/first \\{\"content\": \".*Alice.*\"}"), requests.get(0));
        assertTrue(requests.get(1).startsWith("/second {\"content\": \"") && requests.get(1).contains("Bob"), requests.get(1));
    }
}
