/*
 * Stand-in for the Paper server API: a menu of slots with a title.
 */
package org.bukkit.inventory;

public class Inventory {

    private final ItemStack[] items;
    private final String      title;

    public Inventory(int size, String title) {
        this.items = new ItemStack[size];
        this.title = title;
    }

    public void setItem(int slot, ItemStack item) { items[slot] = item; }
    public ItemStack getItem(int slot) { return items[slot]; }
    public int getSize() { return items.length; }
    public String getTitle() { return title; }
}
