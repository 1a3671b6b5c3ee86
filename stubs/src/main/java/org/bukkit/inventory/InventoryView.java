/*
 * Stand-in for the Paper server API: a menu as one player has it open.
 */
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

public class InventoryView {

    private final Inventory   top;
    private final HumanEntity player;

    public InventoryView(Inventory top, HumanEntity player) {
        this.top = top;
        this.player = player;
    }

    public String getTitle() { return top.getTitle(); }
    public HumanEntity getPlayer() { return player; }
}
