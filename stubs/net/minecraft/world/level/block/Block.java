// Stand-in for Minecraft 1.20.1.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.MapColor;

public class Block {
    public final String name;
    public final MapColor color;
    public final boolean solid;
    public final FluidState fluid;
    /**
     * One state per block; the game builds one per property combination.
     */
    private final BlockState state = new BlockState(this);

    public Block(String name, MapColor color, boolean solid, FluidState fluid) {
        this.name = name;
        this.color = color;
        this.solid = solid;
        this.fluid = fluid;
    }

    public String m_7705_() {
        return "block.minecraft." + name;
    }

    public BlockState defaultBlockState() {
        return state;
    }
}
