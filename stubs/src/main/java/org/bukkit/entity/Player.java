// Bukkit API stand-in (stubs/).
package org.bukkit.entity;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.*;
import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.*;
import org.bukkit.potion.PotionEffect;

/** A player of the stand-in server; what the game would show them is printed. */
public class Player extends CommandSender implements HumanEntity {
    private final UUID uuid;
    private final InetSocketAddress address;
    private final PlayerInventory inventory = new PlayerInventory();
    private final List<PotionEffect> effects = new ArrayList<>();
    private Location location;
    private InventoryView openView;
    private boolean online = true, flying, allowFlight;
    private double health = 20;
    private int foodLevel = 20, fireTicks, playTicks;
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
    public List<PotionEffect> getActivePotionEffects() { return effects; }
    public double getHealth() { return health; }
    public void setHealth(double health) { this.health = health; }
    public int getFoodLevel() { return foodLevel; }
    public void setFoodLevel(int foodLevel) { this.foodLevel = foodLevel; }
    public int getFireTicks() { return fireTicks; }
    public void setFireTicks(int ticks) { fireTicks = ticks; }
    public boolean isFlying() { return flying; }
    public void setFlying(boolean flying) { this.flying = flying; }
    public void setAllowFlight(boolean allow) { allowFlight = allow; }
    public Player getKiller() { return killer; }
    public void setKiller(Player killer) { this.killer = killer; }
    public int getStatistic(Statistic statistic) { return playTicks; }
    public void tick() { playTicks++; }

    /** Sets the position without a teleport, as a walk does. */
    public void setLocation(Location location) {
        this.location = location.clone();
    }

    public boolean teleport(Location location) {
        this.location = location.clone();
        print("teleport", location.toString());
        return true;
    }

    public void addPotionEffect(PotionEffect effect) {
        effects.add(effect);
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
