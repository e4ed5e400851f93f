/*
 * Posts text to a configured webhook URL as a JSON body of the form {"content": ...}. The text has
 * Minecraft section-sign codes stripped, is inserted into the configured template and is then
 * JSON-escaped by hand. The request is built on the caller's thread and sent from an asynchronous
 * task, and failures are only logged.
 */
package dev.ua._klaidi4_.spacepvp.managers;

import dev.ua._klaidi4_.spacepvp.SpacePvP;
import dev.ua._klaidi4_.spacepvp.config.WebhookConfig;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.bukkit.Bukkit;

public class WebhookManager {
    private final SpacePvP plugin;
    private final WebhookConfig config;

    public WebhookManager(SpacePvP plugin) {
        this.plugin = plugin;
        this.config = plugin.getConfigManager().getWebhookConfig();
    }

    public void send(String text) {
        if (!config.enabled) return;
        // Removes section-sign codes such as §a or §x, ignoring case. Hex colours written as
        // §x§f§f... leave no stray letters, because each sign-plus-character pair is removed.
        String content = config.message.replace("{message}", text.replaceAll("(?i)\u00a7[0-9a-fk-orx]", ""));
        StringBuilder json = new StringBuilder("{\"content\": \"");
        for (char c : content.toCharArray()) {
            json.append(c == '"' || c == '\\' ? "\\" + c : c < ' ' ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        }
        // URI.create throws IllegalArgumentException for a malformed URL, and it does so on the
        // caller's thread before any task is scheduled.
        HttpRequest request = HttpRequest.newBuilder(URI.create(config.url))
                .header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString(json.append("\"}").toString()))
                .build();
        Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {
            try {
                // A new HttpClient is made for each send. The response body is discarded, and
                // non-2xx statuses do not raise an exception.
                HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.discarding());
            } catch (Exception e) {
                plugin.getLogger().warning("Could not post to the webhook: " + e.getMessage());
            }
        });
    }
}
