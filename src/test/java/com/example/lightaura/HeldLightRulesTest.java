/*
 * Checks several held-light rules over one run: the trail left when the player moves, removal once
 * the item is put away, block positions at negative coordinates, and the fallback when feet and
 * head are both blocked.
 */
package com.example.lightaura;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HeldLightRulesTest {
    @TempDir
    Path gameDir;

    @Test
    void trailPutAwayNegativeCoordinatesAndRecovery() {
        Main.loadMod(gameDir);
        LocalPlayer player = Main.joinWorld(0.5, 0.5);
        player.mainHand = new ItemStack(Items.f_42000_);
        Main.tick(2);
        player.setPos(3.5, 64, 0.5);
        // the trail lit at tick 2 stays for cleanupDelay x persistentLightDurationMultiplier = 10 ticks, not longer
        Main.tick(10);
        assertEquals(Map.of(new BlockPos(0, 64, 0), 14, new BlockPos(0, 65, 0), 14,
            new BlockPos(3, 64, 0), 14, new BlockPos(3, 65, 0), 14), Main.lightLevels());
        // Lit at game time 2, the origin's pair is still there at 12 but gone by 14.
        Main.tick(2);
        assertEquals(Map.of(new BlockPos(3, 64, 0), 14, new BlockPos(3, 65, 0), 14), Main.lightLevels());

        player.mainHand = ItemStack.EMPTY;
        Main.tick(2);
        // Putting the torch away clears the current lights at once rather than leaving them as a
        // trail.
        assertEquals(Map.of(), Main.lightLevels());

        player.setPos(-3.5, 64, -3.5);
        player.mainHand = new ItemStack(Items.f_42000_);
        Main.tick(2);
        // Floor, not truncation: -3.5 becomes -4, so the lights are at (-4, 64, -4) and, from the
        // eye at 65.62, (-4, 65, -4).
        assertEquals(Map.of(new BlockPos(-4, 64, -4), 14, new BlockPos(-4, 65, -4), 14), Main.lightLevels());

        // walled in at feet and head: the third failed update lights the first free neighbour, to the north
        Minecraft.m_91087_().f_91073_.m_7731_(new BlockPos(-4, 64, -4), new Block().m_49966_(), 3);
        Minecraft.m_91087_().f_91073_.m_7731_(new BlockPos(-4, 65, -4), new Block().m_49966_(), 3);
        Main.tick(4);
        assertEquals(Map.of(), Main.lightLevels());
        Main.tick(2);
        assertEquals(Map.of(new BlockPos(-4, 64, -5), 14), Main.lightLevels());
    }
}
