// Stand-in for Minecraft's Item, not the real class: an item type.
package net.minecraft.world.item;

public class Item {
}
