// Stand-in for Minecraft 1.20.1.
package net.minecraft.core.particles;

/**
 * Only three of the game's many types.
 */
public final class ParticleTypes {
    public static final SimpleParticleType f_123812_ = new SimpleParticleType("explosion_emitter");
    public static final SimpleParticleType f_123813_ = new SimpleParticleType("explosion");
    public static final SimpleParticleType f_123795_ = new SimpleParticleType("bubble");
}
