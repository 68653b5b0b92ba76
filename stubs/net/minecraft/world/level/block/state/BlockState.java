// Stand-in for Minecraft's BlockState, not the real class: a block with its property values.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public record BlockState(Block block, Map<IntegerProperty, Integer> values) {
    /** isAir */
    public boolean m_60795_() {
        return block == Blocks.f_50016_;
    }

    /** is */
    public boolean m_60713_(Block other) {
        return block == other;
    }

    /** setValue: a new state */
    public BlockState m_61124_(IntegerProperty property, int value) {
        if (!values.containsKey(property) || value < property.min() || value > property.max()) {
            throw new IllegalArgumentException(value + " is not a value of " + property + " in " + this);
        }
        Map<IntegerProperty, Integer> changed = new HashMap<>(values);
        changed.put(property, value);
        return new BlockState(block, changed);
    }

    /** getValue */
    public int m_61143_(IntegerProperty property) {
        // A property the state lacks gives null here and a NullPointerException on unboxing, where
        // Minecraft throws IllegalArgumentException.
        return values.get(property);
    }
}
