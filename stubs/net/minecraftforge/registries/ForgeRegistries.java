// Stand-in for Forge's ForgeRegistries, not the real class: the item registry only.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public class ForgeRegistries {
    public static final ItemRegistry ITEMS = new ItemRegistry();

    public static class ItemRegistry {
        /** The item under that id, or null when none is. */
        public Item getValue(ResourceLocation id) {
            return Items.REGISTRY.get(id);
        }
    }
}
