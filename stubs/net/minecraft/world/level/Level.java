// Stand-in for Minecraft 1.20.1: the server's and the client's level share one block map.
package net.minecraft.world.level;

import java.util.Map;

import net.minecraft.client.renderer.LightTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public abstract class Level implements BlockGetter {
    public static final ResourceKey<Level> OVERWORLD = new ResourceKey<>(new ResourceLocation("minecraft", "overworld"));

    private final Map<BlockPos, BlockState> blocks;
    private long gameTime;
    /** Sky light everywhere, 15 by day; there are no lamps. */
    public int skyLight = 15;

    protected Level(Map<BlockPos, BlockState> blocks) {
        this.blocks = blocks;
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    @Override
    public FluidState m_6425_(BlockPos pos) {
        return m_8055_(pos).m_60819_();
    }

    public void setBlock(BlockPos pos, BlockState state) {
        if (state.m_60795_()) {
            blocks.remove(pos);
        } else {
            blocks.put(pos.immutable(), state);
        }
    }

    public long m_46467_() {
        return gameTime;
    }

    public void tickTime() {
        gameTime++;
    }

    public ResourceKey<Level> m_46472_() {
        // Every level claims the overworld; the game returns each level's own dimension.
        return OVERWORLD;
    }

    public int light(BlockPos pos) {
        // Block light is always 0; the game reads both per position.
        return LightTexture.m_109885_(0, skyLight);
    }
}
