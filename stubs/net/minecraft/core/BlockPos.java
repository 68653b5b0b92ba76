// Stand-in for Minecraft's BlockPos, not the real class: a block position.
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {
    /** above */
    public BlockPos m_7494_() {
        return new BlockPos(x, y + 1, z);
    }

    /** below */
    public BlockPos m_7495_() {
        return new BlockPos(x, y - 1, z);
    }

    /** north */
    public BlockPos m_122012_() {
        return new BlockPos(x, y, z - 1);
    }

    /** south */
    public BlockPos m_122019_() {
        return new BlockPos(x, y, z + 1);
    }

    /** east */
    public BlockPos m_122029_() {
        return new BlockPos(x + 1, y, z);
    }

    /** west */
    public BlockPos m_122024_() {
        return new BlockPos(x - 1, y, z);
    }
}
