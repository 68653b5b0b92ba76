// Stand-in for Minecraft's IntegerProperty, not the real class: an int block-state property and its range.
package net.minecraft.world.level.block.state.properties;

public record IntegerProperty(String name, int min, int max) {
}
