/*
 * Loads the mod from a config file in a temporary game folder, then rewrites the file and posts a
 * reload. Light blocks are checked after each group of ticks: first with a five-tick update
 * interval and a sea lantern level of 6 mixed with malformed entries, then with both removed.
 */
package com.example.lightaura;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigTest {
    private static final BlockPos FEET = new BlockPos(0, 64, 0);
    private static final BlockPos HEAD = new BlockPos(0, 65, 0);

    @TempDir
    Path gameDir;

    @Test
    void theFileSetsUpTheModAndAReloadAppliesItsChanges() throws IOException {
        // The path must be the one Main.loadConfig reads, config/<mod id>-<type>.toml, or the mod
        // runs on its defaults.
        Path file = Files.createDirectories(gameDir.resolve("config")).resolve("lightaura-client.toml");
        Files.writeString(file, "updateFrequency = 5\nlightItems = [\"minecraft:sea_lantern=6\", "
            + "\"minecraft:no_such_item=9\", \"minecraft:torch=x\", \"bad\"]\n");
        Main.loadMod(gameDir);
        LocalPlayer player = Main.joinWorld(0.5, 0.5);
        player.mainHand = new ItemStack(Items.f_42251_);
        // With updateFrequency 5 the first update falls on the fifth tick, so four ticks light
        // nothing.
        Main.tick(4);
        assertEquals(Map.of(), Main.lightLevels());
        Main.tick(1);
        assertEquals(Map.of(FEET, 6, HEAD, 6), Main.lightLevels());
        player.mainHand = new ItemStack(Items.f_42000_);
        Main.tick(5);
        // The torch still lights at 14, so the unknown item, the non-numeric level and the entry
        // with no '=' are passed over without spoiling the list.
        assertEquals(Map.of(FEET, 14, HEAD, 14), Main.lightLevels());

        // the sea lantern's entry taken out, updateFrequency 2, and a scan radius out of range: the default 16
        Files.writeString(file, "updateFrequency = 2\n[droppedItemLighting]\ndroppedItemScanRadius = 1000\n");
        Main.loadConfig(gameDir, new ModConfigEvent.Reloading());
        player.setPos(-5.5, 64, 0.5);
        player.mainHand = new ItemStack(Items.f_42251_);
        ItemEntity glowstone = new ItemEntity(new ItemStack(Items.f_42054_));
        glowstone.setPos(14.5, 64, 0.5);
        Minecraft.m_91087_().f_91073_.entities.add(glowstone);
        Main.tick(2);
        // The sea lantern, no longer listed, now gives 15. The origin's 14s are the held-light
        // trail, not yet expired. The glowstone 20 blocks east stays dark because the radius is
        // back at 16.
        assertEquals(Map.of(FEET, 14, HEAD, 14, new BlockPos(-6, 64, 0), 15, new BlockPos(-6, 65, 0), 15),
            Main.lightLevels());
    }
}
