/*
 * Stand-in for the Paper server API: an item's display name and lore.
 */
package org.bukkit.inventory.meta;

import java.util.List;

public class ItemMeta {

    private String       displayName;
    private List<String> lore;

    public void setDisplayName(String name) { displayName = name; }
    public void setLore(List<String> lines) { lore = lines; }
    public String getDisplayName() { return displayName; }
    public List<String> getLore() { return lore; }
}
