package com.example.lightaura;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.lighting.LevelLightEngine;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(DynamicLightingMod.MOD_ID)
public class DynamicLightingMod {
    public static final String MOD_ID = "lightaura";
    private static final Logger LOGGER = LogManager.getLogger();
    
    // Maps blocks to their light level and cleanup time
    private static final Map<BlockPos, LightSource> lightBlocks = new ConcurrentHashMap<>();
    
    // Menggunakan Set untuk mencegah duplikasi pembaruan
    private static final Set<BlockPos> pendingUpdates = new HashSet<>();
    
    // Maps items to their light levels
    private static final Map<Item, Integer> lightItems = new HashMap<>();
    
    // Maps dropped items to their position for tracking
    private static final Map<Entity, BlockPos> entityLightPositions = new ConcurrentHashMap<>();
    
    // Settings yang dapat disesuaikan dari konfigurasi
    private static int updateFrequency = 2;
    /**
     * These fields hold the config defaults until applyConfig copies the loaded values in.
     */
    private static int cleanupDelay = 5;
    private static int droppedItemScanRadius = 16;
    private static boolean enablePlayerLightingOffsets = true;
    
    // Counter untuk pemulihan cahaya pada player
    private static int consecutiveFailedUpdates = 0;
    
    // Cahaya saat ini untuk player
    private static int currentPlayerLightLevel = 0;
    /**
     * These are the previous run's feet and head blocks. They are null until the first run with a
     * player and level present, and are assigned only at the end of onClientTick.
     */
    private static BlockPos lastPlayerPos = null;
    private static BlockPos lastPlayerHeadPos = null;
    
    /**
     * Bookkeeping for one managed light block, keyed by its position in lightBlocks. A non-null
     * trackedEntity marks a dropped item's light: cleanupLightSources skips it, and
     * processDroppedItems removes it. isPersistent stretches the cleanup delay by the configured
     * multiplier.
     */
    private static class LightSource {
        public int lightLevel;
        public long lastUpdate;
        public boolean isActive;
        public Entity trackedEntity; // Entity yang melacak cahaya ini jika ada
        public boolean isPersistent; // Cahaya yang harus tetap ada lebih lama (seperti cahaya player)
        
        public LightSource(int lightLevel, long lastUpdate) {
            this.lightLevel = lightLevel;
            this.lastUpdate = lastUpdate;
            this.isActive = true;
            this.trackedEntity = null;
            this.isPersistent = false;
        }
        
        public LightSource(int lightLevel, long lastUpdate, Entity trackedEntity) {
            this.lightLevel = lightLevel;
            this.lastUpdate = lastUpdate;
            this.isActive = true;
            this.trackedEntity = trackedEntity;
            this.isPersistent = false;
        }
        
        public LightSource(int lightLevel, long lastUpdate, boolean isPersistent) {
            this.lightLevel = lightLevel;
            this.lastUpdate = lastUpdate;
            this.isActive = true;
            this.trackedEntity = null;
            this.isPersistent = isPersistent;
        }
    }
    
    /**
     * Registers the client config spec and both event handlers, then fills lightItems with the
     * built-ins plus whatever the config holds at this point. applyConfig rebuilds it once the
     * config is loaded.
     */
    public DynamicLightingMod() {
        net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext.get().getModEventBus().addListener(this::clientSetup);
        net.minecraftforge.fml.ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, DynamicLightingConfig.CLIENT_CONFIG);
        MinecraftForge.EVENT_BUS.register(this);
        setupLightItems();
    }
    
    private void clientSetup(final FMLClientSetupEvent event) {
        LOGGER.info("Dynamic Lighting Mod initialized with improved player lighting and dropped item lighting");
        
        // Apply configuration settings
        applyConfig();
    }
    
    /**
     * Applies the client config: the settings, and the light items rebuilt with the config's entries
     */
    static void applyConfig() {
        // Changes apply to later runs only; lights already placed keep their level and position.
        updateFrequency = DynamicLightingConfig.UPDATE_FREQUENCY.get();
        cleanupDelay = DynamicLightingConfig.CLEANUP_DELAY.get();
        droppedItemScanRadius = DynamicLightingConfig.DROPPED_ITEM_SCAN_RADIUS.get();
        enablePlayerLightingOffsets = DynamicLightingConfig.ENABLE_PLAYER_LIGHTING_OFFSETS.get();
        // Clearing first means config entries removed since the last load disappear before the
        // built-ins and current entries are added back.
        lightItems.clear();
        setupLightItems();
    }
    
    /**
     * Setup items that give off light when held or worn
     */
    private static void setupLightItems() {
        // Built-in levels go in first, so a config entry for the same item, added by putAll below,
        // replaces them.
        lightItems.put(Items.f_42000_, 14);
        lightItems.put(Items.f_42053_, 10);
        lightItems.put(Items.f_42778_, 15);
        lightItems.put(Items.f_42779_, 10);
        lightItems.put(Items.f_42054_, 15);
        lightItems.put(Items.f_42251_, 15);
        lightItems.put(Items.f_42055_, 15);
        lightItems.put(Items.f_42448_, 15);
        lightItems.put(Items.f_151079_, 8);
        lightItems.put(Items.f_151056_, 10);
        lightItems.put(Items.f_42585_, 10);
        lightItems.put(Items.f_42258_, 13);
        lightItems.put(Items.f_42783_, 15);
        lightItems.put(Items.f_42001_, 14);
        lightItems.put(Items.f_41978_, 7);
        
        // Tambahkan item dari konfigurasi
        lightItems.putAll(DynamicLightingConfig.getLightItemsFromConfig());
    }
    
    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase runs, so the work happens once per client tick.
        if (event.phase != TickEvent.Phase.END) return;
        
        Minecraft minecraft = Minecraft.m_91087_();
        LocalPlayer player = minecraft.f_91074_;
        ClientLevel level = minecraft.f_91073_;
        // Nothing is touched until a player and level exist. The frequency gate below relies on
        // updateFrequency being at least 1, which the config range guarantees; with 2, work runs
        // only on even game times.
        if (player == null || level == null) return;
        
        // Update lighting based on configured frequency
        if (level.m_46467_() % updateFrequency != 0) return;
        
        // Check for light items in hand
        ItemStack mainHand = player.m_21205_();
        ItemStack offHand = player.m_21206_();
        
        // Keeps the brightest level among both hands and the m_6168_ stacks; 0 means nothing held
        // or worn is in lightItems.
        int lightLevel = 0;
        
        // Check items in hands
        if (lightItems.containsKey(mainHand.m_41720_())) {
            lightLevel = Math.max(lightLevel, lightItems.get(mainHand.m_41720_()));
        }
        
        if (lightItems.containsKey(offHand.m_41720_())) {
            lightLevel = Math.max(lightLevel, lightItems.get(offHand.m_41720_()));
        }
        
        // Check armor for light items
        for (ItemStack itemStack : player.m_6168_()) {
            if (lightItems.containsKey(itemStack.m_41720_())) {
                lightLevel = Math.max(lightLevel, lightItems.get(itemStack.m_41720_()));
            }
        }
        
        // Simpan level cahaya saat ini untuk player
        currentPlayerLightLevel = lightLevel;
        
        BlockPos playerPos = player.m_20183_();
        Vec3 eyePos = player.m_146892_();
        // Math.floor before the cast matters for negative coordinates: an eye x of -0.5 floors to
        // -1, while a plain (int) cast would give 0.
        BlockPos playerHeadPos = new BlockPos((int)Math.floor(eyePos.f_82479_), (int)Math.floor(eyePos.f_82480_), (int)Math.floor(eyePos.f_82481_));
        
        // While a light is held, blocks left behind are not removed here; cleanupLightSources
        // expires them once their delay passes.
        if (lightLevel > 0) {
            // Place light at player's feet with the persistent flag
            boolean bodyLightPlaced = placeLightSource(level, playerPos, lightLevel, true);
            
            // Then place light at player's head
            boolean headLightPlaced = false;
            // Skipped when both positions round to the same block, which would otherwise be placed
            // twice.
            if (enablePlayerLightingOffsets && !playerHeadPos.equals(playerPos)) {
                // Try to place light at head if it's in air, but don't rely on it exclusively
                headLightPlaced = placeLightSource(level, playerHeadPos, lightLevel, true);
            }
            
            // If both placements failed, try to find a valid position nearby
            if (!bodyLightPlaced && !headLightPlaced) {
                // This counts runs, not ticks: with updateFrequency 2, recovery starts after 3
                // failed runs, which is 6 ticks.
                consecutiveFailedUpdates++;
                
                // If we've had multiple failures in a row, try to recover
                if (consecutiveFailedUpdates >= 3) {
                    // Try to find a valid position nearby
                    LOGGER.debug("Attempting recovery lighting around player");
                    // The counter resets whether or not recovery found a block, so recovery is
                    // tried at most every third failed run.
                    placeLightInValidAdjacentBlock(level, playerPos, lightLevel);
                    consecutiveFailedUpdates = 0; // Reset counter
                }
            } else {
                // At least one placement succeeded, reset failure counter
                consecutiveFailedUpdates = 0;
            }
        } else {
            // If not holding a light item, clean up light blocks around the player
            removeLightAtPosition(level, playerPos);
            if (!playerHeadPos.equals(playerPos)) {
                removeLightAtPosition(level, playerHeadPos);
            }
            
            // Also clean up if player has moved
            if (lastPlayerPos != null && !lastPlayerPos.equals(playerPos)) {
                // Positions from the previous run are cleared only when they differ from the
                // current ones, which were just handled above.
                removeLightAtPosition(level, lastPlayerPos);
            }
            if (lastPlayerHeadPos != null && !lastPlayerHeadPos.equals(playerHeadPos)) {
                removeLightAtPosition(level, lastPlayerHeadPos);
            }
        }
        
        // Process dropped items if enabled
        processDroppedItems(level, player);
        
        // Cleanup light sources that haven't been updated
        cleanupLightSources(level, level.m_46467_(), playerPos);
        
        // Apply pending light updates
        applyLightUpdates(level);
        
        // Simpan posisi player untuk pelacakan
        lastPlayerPos = playerPos;
        // Saved last, so the next run can clear the positions the player has left.
        lastPlayerHeadPos = playerHeadPos;
    }
    
    /**
     * Metode pemulihan untuk menempatkan sumber cahaya di blok adjacent yang valid
     */
    private boolean placeLightInValidAdjacentBlock(Level level, BlockPos center, int lightLevel) {
        // Coba blok-blok langsung di sekitar player (atas, bawah, dan horizontal)
        BlockPos[] candidates = {
            center.m_7494_(),    // Above
            center.m_7495_(),    // Below
            center.m_122012_(),  // North
            center.m_122019_(),  // South
            center.m_122029_(),  // East
            center.m_122024_(),  // West
            // Diagonal
            center.m_122012_().m_122029_(),
            center.m_122012_().m_122024_(),
            center.m_122019_().m_122029_(),
            center.m_122019_().m_122024_()
        };
        
        // Candidates are tried in array order, and the first that takes a light wins.
        // placeLightSource repeats the same state test.
        for (BlockPos pos : candidates) {
            BlockState state = level.m_8055_(pos);
            // Cek apakah blok ini cocok untuk penempatan cahaya
            if (state.m_60795_() || state.m_60713_(Blocks.f_152480_)) {
                if (placeLightSource(level, pos, lightLevel, true)) {
                    LOGGER.debug("Recovery successful - placed light at adjacent block: {}", pos);
                    return true;
                }
            }
        }
        
        return false;
    }
    
    /**
     * Processes dropped items in the world to add light sources
     */
    private void processDroppedItems(Level level, Player player) {
        // Read from the config on each run rather than copied in applyConfig, so a toggle applies
        // on the next run.
        if (!DynamicLightingConfig.ENABLE_DROPPED_ITEM_LIGHTING.get()) return;
        
        // Removals are collected and applied after the loop. The loop itself puts into
        // entityLightPositions, which the ConcurrentHashMap iterator tolerates without
        // ConcurrentModificationException.
        Set<Entity> entitiesToRemove = new HashSet<>();
        
        // Handle existing tracked item entities
        for (Map.Entry<Entity, BlockPos> entry : entityLightPositions.entrySet()) {
            Entity entity = entry.getKey();
            BlockPos lightPos = entry.getValue();
            // Another item may have moved into this block since: its light is not this one's to remove
            boolean ownsLight = lightBlocks.get(lightPos) != null && lightBlocks.get(lightPos).trackedEntity == entity;
            
            // Check if entity still exists and is within range
            if (!entity.m_6084_() || entity.m_20280_(player) > droppedItemScanRadius * droppedItemScanRadius) {
                // Dead or beyond the radius (compared squared, so 16 gives 256): the light is
                // dropped only if still owned, and tracking stops.
                if (ownsLight) removeLightAtPosition(level, lightPos);
                entitiesToRemove.add(entity);
                continue;
            }
            
            BlockPos entityPos = entity.m_20183_();
            // An entity still in the same block keeps its existing light; only a move to a new
            // block re-lights it.
            if (!entityPos.equals(lightPos)) {
                // Entity moved, update light position
                if (ownsLight) removeLightAtPosition(level, lightPos);
                
                // Only ItemEntity instances are ever tracked, since both puts take entities from
                // the ItemEntity scan below.
                if (entity instanceof ItemEntity) {
                    ItemStack stack = ((ItemEntity)entity).m_32055_();
                    if (lightItems.containsKey(stack.m_41720_())) {
                        int itemLightLevel = calculateDroppedItemLightLevel(stack.m_41720_());
                        LightSource source = new LightSource(itemLightLevel, level.m_46467_(), entity);
                        // Replaces any entry already recorded at the new block, including the
                        // player's, with one owned by this entity.
                        lightBlocks.put(entityPos, source);
                        pendingUpdates.add(entityPos);
                        // Written directly, even if the block is already pending this run.
                        updateLightAt(level, entityPos, itemLightLevel);
                        entityLightPositions.put(entity, entityPos);
                    } else {
                        // Item no longer emits light
                        entitiesToRemove.add(entity);
                    }
                }
            }
        }
        
        // Clean up removed entities
        for (Entity entity : entitiesToRemove) {
            entityLightPositions.remove(entity);
        }
        
        // Scan for new dropped items in the level
        level.m_45976_(ItemEntity.class, 
                     player.m_20191_().m_82400_(droppedItemScanRadius))
            .forEach(entity -> {
                // Entities already tracked were handled in the loop above, including those that
                // moved this run.
                if (entityLightPositions.containsKey(entity)) return; // Already tracking
                
                ItemStack stack = entity.m_32055_();
                if (lightItems.containsKey(stack.m_41720_())) {
                    BlockPos itemPos = entity.m_20183_();
                    int itemLightLevel = calculateDroppedItemLightLevel(stack.m_41720_());
                    LightSource source = new LightSource(itemLightLevel, level.m_46467_(), entity);
                    lightBlocks.put(itemPos, source);
                    pendingUpdates.add(itemPos);
                    updateLightAt(level, itemPos, itemLightLevel);
                    entityLightPositions.put(entity, itemPos);
                }
            });
    }
    
    /**
     * Calculates the light level for a dropped item based on its base light level
     */
    private int calculateDroppedItemLightLevel(Item item) {
        // Returns 0 only for items not in lightItems; both callers check membership first.
        if (!lightItems.containsKey(item)) return 0;
        
        double multiplier = DynamicLightingConfig.DROPPED_ITEM_LIGHT_MULTIPLIER.get();
        int baseLevel = lightItems.get(item);
        // Truncates toward zero and never goes below 1: base 15 at 0.5 gives 7, and base 1 at 0.1
        // gives 0, which is raised to 1. The multiplier is at most 1.0, so a dropped item is never
        // brighter than held.
        return Math.max(1, (int)(baseLevel * multiplier)); // Ensure at least level 1
    }
    
    /**
     * Places a light source at the specified position
     * Returns true if successfully placed, false otherwise
     */
    private boolean placeLightSource(Level level, BlockPos pos, int lightLevel, boolean isPersistent) {
        try {
            // Don't place lights inside blocks
            BlockState blockState = level.m_8055_(pos);
            if (!blockState.m_60795_() && !blockState.m_60713_(Blocks.f_152480_)) {
                return false;
            }
            
            // Check if we're already managing a light at this position: the player's own takes the level held now,
            // a dropped item's keeps its level unless this one is brighter
            LightSource existingSource = lightBlocks.get(pos);
            // Worked cases: a player light at 12 with 8 now held is lowered to 8. A dropped item's
            // light at 10 stays at 10 against 8, and is raised against 14 while keeping its
            // trackedEntity.
            boolean needsUpdate = (existingSource == null || existingSource.lightLevel < lightLevel || !existingSource.isActive
                || (existingSource.trackedEntity == null && existingSource.lightLevel != lightLevel));
            
            if (!needsUpdate) {
                // Returns without refreshing lastUpdate or touching the block.
                return true; // Light is already in place with correct level
            }
            
            // Register the light source
            if (existingSource == null) {
                lightBlocks.put(pos, new LightSource(lightLevel, level.m_46467_(), isPersistent));
            } else {
                existingSource.lightLevel = lightLevel;
                existingSource.lastUpdate = level.m_46467_();
                existingSource.isActive = true;
                existingSource.isPersistent = isPersistent;
            }
            
            // Safe because we're using a Set for pendingUpdates
            if (!pendingUpdates.contains(pos)) {
                // Only the first change to a position in a run writes the block. A later change in
                // the same run updates the entry only, until applyLightUpdates clears the set.
                pendingUpdates.add(pos);
                return updateLightAt(level, pos, lightLevel);
            }
            
            return true;
        } catch (Exception e) {
            // Don't let exceptions propagate up and break the update loop
            LOGGER.error("Error placing light source at " + pos, e);
            return false;
        }
    }

    /**
     * Removes a light source at the specified position
     */
    private void removeLightAtPosition(Level level, BlockPos pos) {
        // Does nothing for positions not in lightBlocks, so blocks this mod never recorded are
        // left in place.
        if (lightBlocks.containsKey(pos)) {
            // Mark as inactive
            lightBlocks.get(pos).isActive = false;
            lightBlocks.get(pos).lastUpdate = level.m_46467_() - cleanupDelay; // Make it expire immediately
            
            // Add to pending updates if not already there
            if (!pendingUpdates.contains(pos)) {
                pendingUpdates.add(pos);
                // When pos is already pending this run, the block is left as is; the entry is
                // dropped either way.
                updateLightAt(level, pos, 0); // Set light to 0
            }
            
            // Remove from tracking
            lightBlocks.remove(pos);
        }
    }

    /**
     * Cleans up light sources that haven't been updated recently
     */
    private void cleanupLightSources(Level level, long currentTick, BlockPos currentPlayerPos) {
        // Removals are collected first, so every decision in the loop sees the map as it was at
        // the start.
        Set<BlockPos> toRemove = new HashSet<>();
        
        for (Map.Entry<BlockPos, LightSource> entry : lightBlocks.entrySet()) {
            BlockPos pos = entry.getKey();
            // lastPlayerHeadPos still holds the previous run's head position here, since
            // onClientTick assigns it only after this method returns.
            LightSource source = entry.getValue();
            
            // Don't remove player's current position or recent player positions
            if (pos.equals(currentPlayerPos) || pos.equals(lastPlayerHeadPos)) {
                continue;
            }
            
            // Skip lights tracked by entities
            if (source.trackedEntity != null) {
                continue; // Tracked entities are managed separately
            }
            
            // Check if the light source should be cleaned up
            int effectiveCleanupDelay = source.isPersistent ? 
                cleanupDelay * DynamicLightingConfig.PERSISTENT_LIGHT_DURATION_MULTIPLIER.get() : 
                cleanupDelay;
                
            // With cleanupDelay 5 and a multiplier of 2, a persistent light lives until more than
            // 10 ticks have passed since lastUpdate; a non-persistent one, more than 5.
            if (!source.isActive || currentTick - source.lastUpdate > effectiveCleanupDelay) {
                toRemove.add(pos);
                if (!pendingUpdates.contains(pos)) {
                    pendingUpdates.add(pos);
                    updateLightAt(level, pos, 0); // Set light to 0
                }
            }
        }
        
        // Remove cleaned up light sources
        for (BlockPos pos : toRemove) {
            lightBlocks.remove(pos);
        }
    }
    
    /**
     * Updates the light level at a position using vanilla light block
     * Returns true if successful, false otherwise
     */
    private boolean updateLightAt(Level level, BlockPos pos, int lightLevel) {
        try {
            // Any level of 0 or less is treated as removal.
            if (lightLevel > 0) {
                LOGGER.debug("Setting light level {} at {}", lightLevel, pos);
                
                // Verify block is replaceable or already a light block
                BlockState currentState = level.m_8055_(pos);
                if (!currentState.m_60795_() && !currentState.m_60713_(Blocks.f_152480_)) {
                    return false;
                }
                
                // Place or update light block
                level.m_46745_(pos).m_6978_(pos, Blocks.f_152480_.m_49966_().m_61124_(LightBlock.f_153657_, lightLevel), false);
                return true;
            } else {
                LOGGER.debug("Removing light at {}", pos);
                
                // Remove light block
                BlockState currentState = level.m_8055_(pos);
                // Only a block of type Blocks.f_152480_ is replaced; anything else at pos is left,
                // and the call still reports success.
                if (currentState.m_60713_(Blocks.f_152480_)) {
                    level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
                }
                return true;
            }
        } catch (Exception e) {
            // Don't let exceptions propagate up and break the update loop
            LOGGER.error("Error updating light at " + pos, e);
            return false;
        }
    }
    
    /**
     * Applies all pending light updates using the level's light engine
     */
    private void applyLightUpdates(Level level) {
        if (pendingUpdates.isEmpty()) return;
        
        try {
            // Get the light engine and update all pending positions
            LevelLightEngine lightEngine = level.m_5518_();
            
            for (BlockPos pos : pendingUpdates) {
                // An exception stops the loop partway. The finally still clears the set, so the
                // remaining positions are not retried next run.
                lightEngine.m_7174_(pos);
            }
        } catch (Exception e) {
            // Log and continue instead of propagating
            LOGGER.error("Error applying light updates", e);
        } finally {
            // Always clear pending updates to prevent accumulation
            pendingUpdates.clear();
        }
    }
}
