// Stand-in for Minecraft's client main, not the real game: the start. It does Forge's part (load the mod, its
// config, post setup) and the game's part (a small level, the player, the ticks), and prints the mod's light blocks.
package net.minecraft.client.main;

import java.nio.file.Path;
import java.util.Map;
import java.util.stream.Collectors;

import com.example.lightaura.DynamicLightingConfig;
import com.example.lightaura.DynamicLightingMod;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class Main {
    public static void main(String[] args) {
        System.setProperty("org.apache.logging.log4j.level", "INFO");
        loadMod(Path.of(""));
        LocalPlayer player = joinWorld(0.5, 0.5);
        player.mainHand = new ItemStack(Items.f_42000_);
        tick(2);
        printLights("Holding a torch at (0.5, 64, 0.5)");
        for (int step = 1; step <= 3; step++) {
            player.setPos(0.5 + step, 64, 0.5);
            tick(2);
        }
        printLights("After walking three blocks east, to (3.5, 64, 0.5)");
        ItemEntity glowstone = new ItemEntity(new ItemStack(Items.f_42054_));
        glowstone.setPos(5.5, 64, 3.5);
        Minecraft.m_91087_().f_91073_.entities.add(glowstone);
        tick(2);
        printLights("A glowstone item lands at (5.5, 64, 3.5)");
        player.mainHand = ItemStack.EMPTY;
        tick(20);
        printLights("The torch put away, 20 ticks later");
    }

    /** Forge's part at start-up: constructs the mod, subscribes its config class, loads its config, posts setup. */
    public static void loadMod(Path gameDir) {
        new DynamicLightingMod();
        FMLJavaModLoadingContext.get().getModEventBus().register(DynamicLightingConfig.class);
        loadConfig(gameDir, new ModConfigEvent.Loading());
        FMLJavaModLoadingContext.get().getModEventBus().post(new FMLClientSetupEvent());
    }

    /** Forge's part for each registered config: reads config/<modid>-<type>.toml, then posts the event. */
    public static void loadConfig(Path gameDir, ModConfigEvent event) {
        ModLoadingContext.get().configs.forEach((type, spec) -> {
            spec.load(gameDir.resolve("config").resolve(DynamicLightingMod.MOD_ID + "-" + type.name().toLowerCase() + ".toml"));
            FMLJavaModLoadingContext.get().getModEventBus().post(event);
        });
    }

    /** The game's part: a stone floor at y = 63 around the origin and the client's player standing on it. */
    public static LocalPlayer joinWorld(double x, double z) {
        ClientLevel level = new ClientLevel();
        BlockState stone = new Block().m_49966_();
        for (int blockX = -16; blockX <= 16; blockX++) {
            for (int blockZ = -16; blockZ <= 16; blockZ++) {
                level.m_7731_(new BlockPos(blockX, 63, blockZ), stone, 3);
            }
        }
        LocalPlayer player = new LocalPlayer();
        player.setPos(x, 64, z);
        Minecraft.m_91087_().f_91073_ = level;
        Minecraft.m_91087_().f_91074_ = player;
        return player;
    }

    /** The game's part each tick: advances the level's time, then posts the client tick's START and END. */
    public static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            Minecraft.m_91087_().f_91073_.gameTime++;
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        }
    }

    /** Each light block in the level, with its level. */
    public static Map<BlockPos, Integer> lightLevels() {
        return Minecraft.m_91087_().f_91073_.blocks.entrySet().stream()
            .filter(block -> block.getValue().m_60713_(Blocks.f_152480_))
            .collect(Collectors.toMap(Map.Entry::getKey, block -> block.getValue().m_61143_(LightBlock.f_153657_)));
    }

    private static void printLights(String moment) {
        System.out.println(moment + ":");
        lightLevels().forEach((pos, level) -> System.out.println("  light " + level + " at " + pos));
    }
}
