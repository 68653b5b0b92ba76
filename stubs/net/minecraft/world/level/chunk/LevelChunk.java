// Stand-in for Minecraft's LevelChunk, not the real class: writes into its level.
package net.minecraft.world.level.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class LevelChunk {
    private final Level level;

    public LevelChunk(Level level) {
        this.level = level;
    }

    /** setBlockState */
    public void m_6978_(BlockPos pos, BlockState state, boolean isMoving) {
        level.m_7731_(pos, state, 0);
    }
}
