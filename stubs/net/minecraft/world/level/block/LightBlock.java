// Stand-in for Minecraft's LightBlock, not the real class: the invisible light block, level 15 by default.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class LightBlock extends Block {
    /** LEVEL */
    public static final IntegerProperty f_153657_ = new IntegerProperty("level", 0, 15);

    public LightBlock() {
        super(Map.of(f_153657_, 15));
    }
}
