// Stand-in for Minecraft's Blocks, not the real class: the blocks the mod names.
package net.minecraft.world.level.block;

public class Blocks {
    /** AIR */
    public static final Block f_50016_ = new Block();
    /** LIGHT */
    public static final Block f_152480_ = new LightBlock();
}
