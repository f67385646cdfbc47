// Stand-in for Minecraft 1.20.1: the integrated server's level.
package net.minecraft.server.level;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.ExplosionEvent;

public class ServerLevel extends Level {
    public ServerLevel(Map<BlockPos, BlockState> blocks) {
        super(blocks);
    }

    /** Lists the blocks whose centre lies within the radius (fluids withstand a blast), posts Detonate,
     *  breaks them, then adds vanilla's explosion particle on the client. */
    public Explosion explode(Entity exploder, double x, double y, double z, float radius) {
        Explosion explosion = new Explosion(exploder, x, y, z, radius);
        BlockPos centre = BlockPos.m_274561_(x, y, z);
        int r = (int) Math.ceil(radius);
        // A plain sphere, unlike the game's rays weakened by block resistance; no entity is hurt.
        for (int i = -r; i <= r; i++) {
            for (int j = -r; j <= r; j++) {
                for (int k = -r; k <= r; k++) {
                    BlockPos pos = new BlockPos(centre.m_123341_() + i, centre.m_123342_() + j, centre.m_123343_() + k);
                    BlockState state = m_8055_(pos);
                    if (!state.m_60795_() && state.m_60819_().m_76178_() && pos.m_203198_(x, y, z) <= radius * radius)
                        explosion.getToBlow().add(pos);
                }
            }
        }
        MinecraftForge.EVENT_BUS.post(new ExplosionEvent.Detonate(this, explosion));
        for (BlockPos pos : explosion.getToBlow()) setBlock(pos, Blocks.AIR.defaultBlockState());
        // Radius alone picks the emitter; the game also needs a block-breaking blast.
        Minecraft.m_91087_().f_91073_.m_7106_(radius >= 2f ? ParticleTypes.f_123812_ : ParticleTypes.f_123813_,
                x, y, z, 1, 0, 0);
        return explosion;
    }
}
