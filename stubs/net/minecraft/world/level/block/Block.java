// Stand-in for Minecraft's Block, not the real class: a block type with its default state.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class Block {
    private final BlockState defaultState;

    public Block() {
        this(Map.of());
    }

    protected Block(Map<IntegerProperty, Integer> defaultValues) {
        defaultState = new BlockState(this, defaultValues);
    }

    /** defaultBlockState */
    public BlockState m_49966_() {
        return defaultState;
    }
}
