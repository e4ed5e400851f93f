/*
 * Holds the switch, URL and message template for posting to a webhook.
 */
package dev.ua._klaidi4_.spacepvp.config;

public class WebhookConfig {
    public boolean enabled = false;
    public String url = "";
    public String message = "{message}";
}
