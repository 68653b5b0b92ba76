/*
 * Checks the dropped-item options: with lighting switched off nothing is lit. Once a reload
 * removes that key, only a registered light item within the scan radius is lit, at its level times
 * the multiplier.
 */
package com.example.lightaura;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DroppedItemRulesTest {
    @TempDir
    Path gameDir;

    @Test
    void onlyLightItemsInRangeGiveLightWhileEnabledAtTheMultipliedLevel() throws IOException {
        Path file = Files.createDirectories(gameDir.resolve("config")).resolve("lightaura-client.toml");
        Files.writeString(file, "[droppedItemLighting]\nenableDroppedItemLighting = false\ndroppedItemLightMultiplier = 0.5\n");
        Main.loadMod(gameDir);
        Main.joinWorld(0.5, 0.5);
        ItemEntity near = new ItemEntity(new ItemStack(Items.f_42054_));
        near.setPos(2.5, 64, 0.5);
        ItemEntity notALight = new ItemEntity(new ItemStack(new Item()));
        notALight.setPos(3.5, 64, 0.5);
        ItemEntity far = new ItemEntity(new ItemStack(Items.f_42054_));
        far.setPos(20.5, 64, 0.5);
        Minecraft.m_91087_().f_91073_.entities.addAll(List.of(near, notALight, far));
        // The player holds nothing, so light here could only come from the dropped items, and the
        // off switch keeps all three dark.
        Main.tick(2);
        assertEquals(Map.of(), Main.lightLevels());

        Files.writeString(file, "[droppedItemLighting]\ndroppedItemLightMultiplier = 0.5\n");
        Main.loadConfig(gameDir, new ModConfigEvent.Reloading());
        Main.tick(2);
        // Glowstone's 15 times 0.5 is 7.5, lit as 7. The item missing from the registry gives
        // none, and the one 20 blocks away lies past the default radius of 16.
        assertEquals(Map.of(new BlockPos(2, 64, 0), 7), Main.lightLevels());
    }
}
