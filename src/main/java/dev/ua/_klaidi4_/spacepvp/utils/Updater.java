/*
 * Fetches the latest version string from a configured URL and tells admins on join when it differs
 * from the running version. checkForUpdates runs the request on an asynchronous task and stores
 * any differing result in a volatile field that the join handler reads. Until such a version has
 * been fetched, joining players are told nothing.
 */
package dev.ua._klaidi4_.spacepvp.utils;

import dev.ua._klaidi4_.spacepvp.SpacePvP;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class Updater implements Listener {
    private final SpacePvP plugin;
    private final String projectId;
    /**
     * Volatile, so a value written by the async task is visible to the join handler. It stays null
     * when the versions match or the check fails.
     */
    private volatile String latestVersion;

    public Updater(SpacePvP plugin, String projectId) {
        this.plugin = plugin;
        this.projectId = projectId;
    }

    public void checkForUpdates() {
        // The {id} token in the configured URL is replaced by the project id given to the
        // constructor.
        String url = plugin.getConfigManager().getSettings().update_url.replace("{id}", projectId);
        Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {
            try {
                HttpResponse<String> response = HttpClient.newHttpClient().send(
                        HttpRequest.newBuilder(URI.create(url)).timeout(Duration.ofSeconds(10)).build(),
                        HttpResponse.BodyHandlers.ofString());
                // A non-200 status is turned into an exception, so it reaches the same warning as
                // network errors.
                if (response.statusCode() != 200) {
                    throw new IllegalStateException("HTTP " + response.statusCode());
                }
                String version = response.body().trim();
                // The trimmed body is compared for exact equality, so any difference counts,
                // including a remote version older than the running one.
                if (!version.equals(plugin.getDescription().getVersion())) {
                    latestVersion = version;
                    plugin.getLogger().warning("A new version is available: " + version
                            + " (running " + plugin.getDescription().getVersion() + ")");
                }
            } catch (Exception e) {
                plugin.getLogger().warning("Could not check for updates: " + e.getMessage());
            }
        });
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        // Only players with the spacepvp.admin permission are told, and only after a differing
        // version has been stored.
        if (latestVersion != null && player.hasPermission("spacepvp.admin")) {
            player.sendMessage(Colorize.parseHEX(plugin.getConfigManager().getMessages().messages.update_available
                    .replace("{version}", latestVersion)
                    .replace("{current}", plugin.getDescription().getVersion())));
        }
    }
}
