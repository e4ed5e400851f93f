// Bukkit API stand-in (stubs/).
package org.bukkit.inventory;

/**
 * addItem puts each stack in the first empty slot, never merging, and drops overflow unreported.
 */
public class Inventory {
    private final String title;
    protected final ItemStack[] contents;

    public Inventory(int size, String title) {
        this.contents = new ItemStack[size];
        this.title = title;
    }

    public String getTitle() { return title; }
    public ItemStack getItem(int slot) { return contents[slot]; }
    public void setItem(int slot, ItemStack item) { contents[slot] = item; }
    public ItemStack[] getContents() { return contents.clone(); }

    public void clear() {
        java.util.Arrays.fill(contents, null);
    }

    public void addItem(ItemStack... items) {
        for (ItemStack item : items) {
            for (int i = 0; i < contents.length; i++) {
                if (contents[i] == null) {
                    contents[i] = item;
                    break;
                }
            }
        }
    }
}
