// Stand-in for Minecraft 1.20.1.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.MapColor;

public class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block m_60734_() {
        return block;
    }

    /**
     * Only this one block counts as air here, while Minecraft also treats cave air and void air as
     * air.
     */
    public boolean m_60795_() {
        return block == Blocks.AIR;
    }

    public FluidState m_60819_() {
        return block.fluid;
    }

    public boolean m_60804_(BlockGetter level, BlockPos pos) {
        return block.solid;
    }

    public MapColor m_284242_(BlockGetter level, BlockPos pos) {
        return block.color;
    }
}
