// Bukkit API stand-in (stubs/).
package org.bukkit.entity;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.*;
import org.bukkit.potion.PotionEffect;

/**
 * The UUID is built from the name in offline style, getStatistic ignores its argument and returns
 * the ticks counted by tick(), and titles, sounds, effects and menus are printed instead of shown.
 */
public class Player extends CommandSender implements HumanEntity {
    private final UUID uuid;
    private final InetSocketAddress address;
    private final PlayerInventory inventory = new PlayerInventory();
    private Location location;
    private InventoryView openView;
    private boolean online = true;
    private int playTicks, teleports;
    private Player killer;

    public Player(String name, InetSocketAddress address, Location location) {
        super(name, false);
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.address = address;
        this.location = location;
    }

    public UUID getUniqueId() { return uuid; }
    public String getDisplayName() { return getName(); }
    public InetSocketAddress getAddress() { return address; }
    public boolean isOnline() { return online; }
    public void setOnline(boolean online) { this.online = online; }
    public Location getLocation() { return location.clone(); }
    public PlayerInventory getInventory() { return inventory; }
    // Health, food, fire and flight are not simulated.
    public void setHealth(double health) { }
    public void setFoodLevel(int foodLevel) { }
    public void setFireTicks(int ticks) { }
    public void setFlying(boolean flying) { }
    public void setAllowFlight(boolean allow) { }
    public Player getKiller() { return killer; }
    public void setKiller(Player killer) { this.killer = killer; }
    public int getStatistic(Statistic statistic) { return playTicks; }
    public void tick() { playTicks++; }

    public void setLocation(Location location) {
        this.location = location.clone();
    }

    public int getTeleports() { return teleports; }

    public boolean teleport(Location location) {
        this.location = location.clone();
        teleports++;
        print("teleport", location.toString());
        return true;
    }

    public void addPotionEffect(PotionEffect effect) {
        print("effect", effect.getType() + " " + effect.getDuration() + " ticks, level " + (effect.getAmplifier() + 1));
    }

    public void sendActionBar(String message) {
        print("action bar", message);
    }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        print("title", title + " / " + subtitle);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        print("sound", sound + " " + volume);
    }

    public InventoryView getOpenInventory() {
        return openView != null ? openView : new InventoryView(inventory);
    }

    public InventoryView openInventory(Inventory inventory) {
        openView = new InventoryView(inventory);
        print("menu", inventory.getTitle());
        return openView;
    }

    public void closeInventory() {
        openView = null;
    }

    private void print(String kind, String text) {
        Bukkit.getServer().print("[" + getName() + " " + kind + "] " + text);
    }
}
