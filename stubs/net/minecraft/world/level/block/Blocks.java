// Stand-in for Minecraft 1.20.1.
package net.minecraft.world.level.block;

import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.MapColor;

public final class Blocks {
    public static final Block AIR = new Block("air", new MapColor(0), false, FluidState.EMPTY);
    public static final Block GRASS_BLOCK = new Block("grass_block", new MapColor(0x7FB238), true, FluidState.EMPTY);
    public static final Block DIRT = new Block("dirt", new MapColor(0x976D4D), true, FluidState.EMPTY);
    public static final Block WATER = new Block("water", new MapColor(0x4040FF), false, FluidState.WATER);
}
