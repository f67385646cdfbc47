/*
 * A client particle that shows a small textured piece of a block, moved, slowed and pulled down
 * each tick. It spins while in the air and slides to rest on the ground. Burning pieces get darker
 * shading and a raised block-light floor, and they spawn ExplosionDirector trails early in their
 * life.
 */
package com.welmevex.extremeexplosions.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.world.level.block.state.BlockState;

/** A flying chunk of a terrain block. Tumbles and falls. */
public class DebrisParticle extends TextureSheetParticle {

    private final float uo, vo;
    private final boolean burning;
    private final float spinSpeed;

    public DebrisParticle(ClientLevel level, double x, double y, double z,
                          double vx, double vy, double vz, BlockState state, boolean burning) {
        super(level, x, y, z);
        this.f_107215_ = vx;
        this.f_107216_ = vy;
        this.f_107217_ = vz;
        this.burning = burning;

        TextureAtlasSprite sprite = Minecraft.m_91087_().m_91289_().m_110907_().m_110882_(state);
        m_108337_(sprite);
        this.uo = f_107223_.m_188501_() * 3f;
        this.vo = f_107223_.m_188501_() * 3f;
        // A random value from 0.07 up to just under 0.16.
        this.f_107663_ = 0.07f + f_107223_.m_188501_() * 0.09f;
        // m_188503_(35) gives 0 to 34, so f_107225_ ends up between 40 and 74.
        this.f_107225_ = 40 + f_107223_.m_188503_(35);
        this.f_107219_ = true;
        this.f_107226_ = 1.0f;
        // burning debris is shaded darker
        float shade = burning ? 0.45f : 0.6f;
        this.f_107227_ = shade;
        this.f_107228_ = shade;
        this.f_107229_ = shade;
        this.f_107231_ = f_107223_.m_188501_() * (float) Math.PI * 2f;
        this.f_107204_ = f_107231_;
        this.spinSpeed = (f_107223_.m_188501_() - 0.5f) * 0.7f;
        m_107250_(0.1f, 0.1f);
    }

    @Override
    public void m_5989_() {
        // The current values are copied into the previous ones before anything changes this tick.
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;
        this.f_107204_ = this.f_107231_;

        // The post-increment compares the old count, so the particle is removed on the call where
        // the count already equals f_107225_.
        if (this.f_107224_++ >= this.f_107225_) {
            m_107274_();
            return;
        }
        // From rest with f_107226_ at 1.0, f_107216_ becomes -0.04, is applied by m_6257_, and is
        // then damped to -0.0392.
        this.f_107216_ -= 0.04 * this.f_107226_;
        m_6257_(this.f_107215_, this.f_107216_, this.f_107217_);
        this.f_107215_ *= 0.98;
        this.f_107216_ *= 0.98;
        this.f_107217_ *= 0.98;

        // Together with the 0.98 damping, each grounded tick keeps about 59% of the sideways
        // speed, and the spin stops.
        if (this.f_107218_) {
            // on the ground: slide to a halt instead of sitting still
            this.f_107215_ *= 0.6;
            this.f_107217_ *= 0.6;
        } else {
            this.f_107231_ += spinSpeed;
        }

        // burning debris leaves a trail for the first 60% of its life
        if (burning && this.f_107224_ < this.f_107225_ * 0.6f)
            ExplosionDirector.trail(f_107208_, f_107212_, f_107213_, f_107214_, f_107223_);
    }

    @Override
    protected float m_5970_() {
        // uo and vo are under 3, so each axis spans a window 4 units wide between 0 and 16; a uo
        // of 2 gives 8 to 12.
        return f_108321_.m_118367_((uo + 0.0f) / 4f * 16f);
    }

    @Override
    protected float m_5952_() {
        return f_108321_.m_118367_((uo + 1.0f) / 4f * 16f);
    }

    @Override
    protected float m_5951_() {
        return f_108321_.m_118393_((vo + 0.0f) / 4f * 16f);
    }

    @Override
    protected float m_5950_() {
        return f_108321_.m_118393_((vo + 1.0f) / 4f * 16f);
    }

    @Override
    protected int m_6355_(float partial) {
        if (burning) {
            // raise the block-light part to at least 192 so burning debris glows
            int base = FxParticle.Lighting.boost(super.m_6355_(partial));
            // A lower half of 48 becomes 192 and 240 stays 240; the upper half is kept as it is.
            return (base & 0xFFFF0000) | Math.max(base & 0xFFFF, 192);
        }
        return FxParticle.Lighting.boost(super.m_6355_(partial));
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107429_; // textured terrain, opaque
    }
}
