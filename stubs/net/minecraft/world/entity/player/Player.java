// Stand-in for Minecraft's Player, not the real class: the items in hand and in the armour slots.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class Player extends Entity {
    public ItemStack mainHand = ItemStack.EMPTY;
    public ItemStack offHand = ItemStack.EMPTY;
    public final List<ItemStack> armor = new ArrayList<>();

    public Player() {
        super(0.6, 1.8, 1.62);
    }

    /** getMainHandItem */
    public ItemStack m_21205_() {
        return mainHand;
    }

    /** getOffhandItem */
    public ItemStack m_21206_() {
        return offHand;
    }

    /** getArmorSlots */
    public Iterable<ItemStack> m_6168_() {
        return armor;
    }
}
