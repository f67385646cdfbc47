/*
 * Registers, on the client mod bus, replacement providers for two vanilla explosion particle
 * types. Each provider spawns an ExplosionDirector sized from a matching server report, or from a
 * fixed fallback when no report matches.
 */
package com.welmevex.extremeexplosions.client;

import com.welmevex.extremeexplosions.ExtremeExplosions;
import com.mojang.logging.LogUtils;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = ExtremeExplosions.MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientSetup {

    /**
     * Replaces a vanilla explosion particle with an ExplosionDirector. The radius from the
     * server report is used when one arrived in time, otherwise the fallback radius.
     */
    private static final class Provider implements ParticleProvider<SimpleParticleType> {
        /**
         * Radius used when no report matches: 4 for the first registered type and 1.5 for the
         * second.
         */
        private final float fallbackRadius;

        Provider(float fallbackRadius) {
            this.fallbackRadius = fallbackRadius;
        }

        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z,
                                double xd, double yd, double zd) {
            // Consumes the closest report that is less than 3 blocks away and no more than 100 old
            // by ClientExplosions' clock, so a second particle at the same spot cannot reuse it.
            float radius = ClientExplosions.take(x, y, z);
            // take signals no match with -1, and any negative value is treated the same way.
            if (radius < 0f) radius = fallbackRadius;
            return new ExplosionDirector(level, x, y, z, radius);
        }
    }

    @SubscribeEvent
    public static void providers(RegisterParticleProvidersEvent e) {
        e.registerSpecial(ParticleTypes.f_123812_, new Provider(4f));
        LogUtils.getLogger().info("[Extreme Explosions] registering explosion particle providers");
        e.registerSpecial(ParticleTypes.f_123813_, new Provider(1.5f));
    }

    private ClientSetup() {
    }
}
