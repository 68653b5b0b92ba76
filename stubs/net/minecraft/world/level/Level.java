// Stand-in for Minecraft's Level, not the real class: block states by position (air where none is set) and entities.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.lighting.LevelLightEngine;
import net.minecraft.world.phys.AABB;

public class Level {
    public final Map<BlockPos, BlockState> blocks = new HashMap<>();
    public final List<Entity> entities = new ArrayList<>();
    public long gameTime;
    private final LevelLightEngine lightEngine = new LevelLightEngine();

    /** getGameTime */
    public long m_46467_() {
        return gameTime;
    }

    /** getBlockState */
    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_());
    }

    /** getChunkAt */
    public LevelChunk m_46745_(BlockPos pos) {
        return new LevelChunk(this);
    }

    /** setBlock */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        // Flags are ignored and no light check is queued, unlike Minecraft, where a lighting
        // change queues one.
        if (state.m_60795_()) {
            blocks.remove(pos);
        } else {
            blocks.put(pos, state);
        }
        return true;
    }

    /** getLightEngine */
    public LevelLightEngine m_5518_() {
        return lightEngine;
    }

    /** getEntitiesOfClass: the live entities of that class whose box meets the given one */
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return entities.stream().filter(type::isInstance).map(type::cast)
            .filter(entity -> entity.m_6084_() && entity.m_20191_().intersects(box)).toList();
    }
}
