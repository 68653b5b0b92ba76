// Stand-in for Minecraft's LevelLightEngine, not the real class: it records the blocks it is asked to relight.
package net.minecraft.world.level.lighting;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;

public class LevelLightEngine {
    public final List<BlockPos> checked = new ArrayList<>();

    /** checkBlock */
    public void m_7174_(BlockPos pos) {
        checked.add(pos);
    }
}
