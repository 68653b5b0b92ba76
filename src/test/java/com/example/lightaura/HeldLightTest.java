/*
 * Checks that a held or worn light item lights the player's feet and head at the highest level
 * among the main hand, the off-hand and the armour. It also checks that the light engine is asked
 * to relight those blocks.
 */
package com.example.lightaura;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HeldLightTest {
    /**
     * The player at (0.5, 64, 0.5) stands in block (0, 64, 0), and eye height 1.62 puts the head
     * at y 65.
     */
    private static final BlockPos FEET = new BlockPos(0, 64, 0);
    private static final BlockPos HEAD = new BlockPos(0, 65, 0);

    @TempDir
    Path gameDir;

    @Test
    void eachHandAndArmourLightFeetAndHeadAtTheHighestLevel() {
        Main.loadMod(gameDir);
        LocalPlayer player = Main.joinWorld(0.5, 0.5);
        player.mainHand = new ItemStack(Items.f_41978_);
        Main.tick(2);
        assertLit(7);
        player.offHand = new ItemStack(Items.f_42053_);
        Main.tick(2);
        assertLit(10);
        player.armor.add(new ItemStack(Items.f_42000_));
        Main.tick(2);
        assertLit(14);
        player.mainHand = new ItemStack(Items.f_42054_);
        Main.tick(2);
        assertLit(15);
        player.mainHand = ItemStack.EMPTY;
        Main.tick(2);
        // Emptying the main hand drops the level back to the armour torch's 14 instead of clearing
        // the lights.
        assertLit(14);
        assertTrue(Minecraft.m_91087_().f_91073_.m_5518_().checked.containsAll(List.of(FEET, HEAD)));
    }

    private static void assertLit(int level) {
        assertEquals(Map.of(FEET, level, HEAD, level), Main.lightLevels());
    }
}
