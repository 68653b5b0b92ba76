/*
 * Follows dropped items: a glowstone's light sits on its own block, moves with it and goes once it
 * is discarded, and two swapped items leave nothing behind.
 */
package com.example.lightaura;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DroppedItemTest {
    @TempDir
    Path gameDir;

    @Test
    void aDroppedGlowstoneLightsItsBlockAndTheLightFollowsIt() {
        Main.loadMod(gameDir);
        Main.joinWorld(0.5, 0.5);
        ItemEntity glowstone = new ItemEntity(new ItemStack(Items.f_42054_));
        glowstone.setPos(2.5, 64, 0.5);
        Minecraft.m_91087_().f_91073_.entities.add(glowstone);
        Main.tick(2);
        // The item at (2.5, 64, 0.5) floors to block (2, 64, 0), and unlike a held light only that
        // one block is lit, at glowstone's 15.
        assertEquals(Map.of(new BlockPos(2, 64, 0), 15), Main.lightLevels());
        glowstone.setPos(2.5, 64, 3.5);
        Main.tick(2);
        // The old block is cleared within the same two ticks, leaving no trail as a held item
        // does.
        assertEquals(Map.of(new BlockPos(2, 64, 3), 15), Main.lightLevels());
        glowstone.discard();
        Main.tick(2);
        assertEquals(Map.of(), Main.lightLevels());

        // two items swap blocks in one update: each light stays its own item's, and goes with it
        ItemEntity torch = new ItemEntity(new ItemStack(Items.f_42000_));
        torch.setPos(2.5, 64, 0.5);
        ItemEntity lantern = new ItemEntity(new ItemStack(Items.f_42778_));
        lantern.setPos(3.5, 64, 0.5);
        Minecraft.m_91087_().f_91073_.entities.addAll(List.of(torch, lantern));
        Main.tick(2);
        torch.setPos(3.5, 64, 0.5);
        lantern.setPos(2.5, 64, 0.5);
        Main.tick(2);
        torch.discard();
        lantern.discard();
        Main.tick(2);
        // A light left on a block still claimed by the other item would show up here after both
        // are discarded.
        assertEquals(Map.of(), Main.lightLevels());
    }
}
