// Bukkit API stand-in (stubs/).
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {
    private ItemStack[] armor = new ItemStack[4];
    private ItemStack offHand;

    public PlayerInventory() {
        // Size is 36 here, while Bukkit's player inventory reports 41 slots, counting armor and
        // off hand.
        super(36, "Crafting");
    }

    public ItemStack[] getArmorContents() { return armor.clone(); }
    public void setArmorContents(ItemStack[] items) { armor = items.clone(); }
    public void setItemInOffHand(ItemStack item) { offHand = item; }

    @Override
    public void clear() {
        super.clear();
        armor = new ItemStack[4];
        offHand = null;
    }
}
