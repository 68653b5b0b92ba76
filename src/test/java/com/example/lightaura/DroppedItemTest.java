package com.example.lightaura;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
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
        assertEquals(Map.of(new BlockPos(2, 64, 0), 15), Main.lightLevels());
        glowstone.setPos(2.5, 64, 3.5);
        Main.tick(2);
        assertEquals(Map.of(new BlockPos(2, 64, 3), 15), Main.lightLevels());
        glowstone.discard();
        Main.tick(2);
        assertEquals(Map.of(), Main.lightLevels());
    }
}
