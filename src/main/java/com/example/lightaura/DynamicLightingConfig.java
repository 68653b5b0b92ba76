/*
 * Defines the client config spec for dynamic lighting and turns its custom item entries into an
 * item-to-level map. A static initializer defines each value in order and then builds
 * CLIENT_CONFIG, which DynamicLightingMod registers as a client config. Three general keys sit at
 * the top level, followed by two nested sections, and the lightItems list sits at the top level
 * again. On load and on reload, DynamicLightingMod.applyConfig reads these values and puts
 * getLightItemsFromConfig's entries over its built-in item levels.
 */
package com.example.lightaura;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Subscribing on the MOD bus is what delivers the config Loading and Reloading events to the
 * static handlers below.
 */
@Mod.EventBusSubscriber(modid = DynamicLightingMod.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class DynamicLightingConfig {
    private static final ForgeConfigSpec.Builder CLIENT_BUILDER = new ForgeConfigSpec.Builder();
    
    // General Settings
    public static ForgeConfigSpec.IntValue UPDATE_FREQUENCY;
    public static ForgeConfigSpec.IntValue DEFAULT_LIGHT_LEVEL;
    public static ForgeConfigSpec.IntValue CLEANUP_DELAY;
    /**
     * Validation only requires an entry to contain "=", so an entry such as "minecraft:torch=abc"
     * is accepted here and later dropped by getLightItemsFromConfig.
     */
    public static ForgeConfigSpec.ConfigValue<List<? extends String>> LIGHT_ITEMS;
    
    // Player Lighting Settings
    public static ForgeConfigSpec.BooleanValue ENABLE_PLAYER_LIGHTING_OFFSETS;
    /**
     * In cleanupLightSources, persistent lights wait cleanupDelay times this value, so the
     * defaults of 5 and 2 keep them for 10 ticks without refresh.
     */
    public static ForgeConfigSpec.IntValue PERSISTENT_LIGHT_DURATION_MULTIPLIER;
    
    // Dropped Item Settings
    public static ForgeConfigSpec.BooleanValue ENABLE_DROPPED_ITEM_LIGHTING;
    public static ForgeConfigSpec.IntValue DROPPED_ITEM_SCAN_RADIUS;
    /**
     * The 1.0 cap means a dropped item is never brighter than when held. With 0.5, a level 15 item
     * gives (int) 7.5 = 7, and the result never falls below 1.
     */
    public static ForgeConfigSpec.DoubleValue DROPPED_ITEM_LIGHT_MULTIPLIER;
    
    public static final ForgeConfigSpec CLIENT_CONFIG;
    
    static {
        CLIENT_BUILDER.comment("Dynamic Lighting Mod Configuration");
        
        // General Settings
        UPDATE_FREQUENCY = CLIENT_BUILDER
            .comment("How often to update dynamic lighting in ticks (1-20, lower = more frequent)")
            .defineInRange("updateFrequency", 2, 1, 20);
        
        DEFAULT_LIGHT_LEVEL = CLIENT_BUILDER
            .comment("Default light level for items not specifically defined")
            .defineInRange("defaultLightLevel", 14, 1, 15);
        
        CLEANUP_DELAY = CLIENT_BUILDER
            .comment("How long light persists after the source is removed (in ticks)")
            .defineInRange("cleanupDelay", 5, 1, 100);
        
        // Player Lighting
        CLIENT_BUILDER.push("playerLighting");
        
        ENABLE_PLAYER_LIGHTING_OFFSETS = CLIENT_BUILDER
            .comment("Enable placing light at both player's feet and head for more consistent lighting")
            .define("enablePlayerLightingOffsets", true);
        
        PERSISTENT_LIGHT_DURATION_MULTIPLIER = CLIENT_BUILDER
            .comment("Multiplier for how long player lights persist (higher values make light stay longer)")
            .defineInRange("persistentLightDurationMultiplier", 2, 1, 10);
        
        // Popping closes the playerLighting section, so the next keys are not nested inside it.
        CLIENT_BUILDER.pop();
        
        // Dropped Item Lighting
        CLIENT_BUILDER.push("droppedItemLighting");
        
        ENABLE_DROPPED_ITEM_LIGHTING = CLIENT_BUILDER
            .comment("Enable dynamic lighting for dropped items")
            .define("enableDroppedItemLighting", true);
        
        DROPPED_ITEM_SCAN_RADIUS = CLIENT_BUILDER
            .comment("Radius around player to scan for dropped items that emit light (in blocks)")
            .defineInRange("droppedItemScanRadius", 16, 4, 64);
        
        DROPPED_ITEM_LIGHT_MULTIPLIER = CLIENT_BUILDER
            .comment("Multiplier for light level of dropped items (0.5 = half as bright as when held)")
            .defineInRange("droppedItemLightMultiplier", 1.0, 0.1, 1.0);
        
        CLIENT_BUILDER.pop();
        
        // List of light items
        LIGHT_ITEMS = CLIENT_BUILDER
            .comment("Custom items and their light levels (format: 'modid:item_name=level')")
            .defineList(
                "lightItems",
                new ArrayList<>(),
                (entry) -> entry instanceof String && ((String)entry).contains("=")
            );
        
        // The spec holds only the keys defined before build, so any new value must be defined
        // above this line.
        CLIENT_CONFIG = CLIENT_BUILDER.build();
    }
    
    /**
     * Both handlers reapply the config, so edits made while the game runs replace the settings and
     * the item map.
     */
    @SubscribeEvent
    public static void onLoad(final ModConfigEvent.Loading configEvent) {
        DynamicLightingMod.applyConfig();
    }
    
    @SubscribeEvent
    public static void onReload(final ModConfigEvent.Reloading configEvent) {
        DynamicLightingMod.applyConfig();
    }
    
    // Methods to get configuration values
    public static Map<Item, Integer> getLightItemsFromConfig() {
        Map<Item, Integer> result = new HashMap<>();
        
        for (String entry : LIGHT_ITEMS.get()) {
            // Any failure, such as a bad number, a missing level or a malformed item name, skips
            // only that entry, and the loop continues.
            try {
                // Only the first two parts are used. "a=5=6" yields level 5, while "a=" splits
                // into one part, so parts[1] throws and the entry is skipped.
                String[] parts = entry.split("=");
                String itemName = parts[0];
                int lightLevel = Integer.parseInt(parts[1]);
                
                // The registry gives air for a name it does not know, and air is what an empty hand holds
                var item = ForgeRegistries.ITEMS.getValue(ResourceLocation.m_135820_(itemName));
                if (item != null && item != Items.f_41852_) {
                    // When several entries name the same item, the last one wins because put
                    // overwrites the earlier level.
                    result.put(item, lightLevel);
                }
            } catch (Exception e) {
                // Skip invalid entries
            }
        }
        
        return result;
    }
}
