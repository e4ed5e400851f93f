package dev.ua._klaidi4_.spacepvp.config;

/**
 * webhook.yml. {message} in message is the victory text.
 */
public class WebhookConfig {
    public boolean enabled = false;
    public String url = "";
    public String message = "{message}";
}
