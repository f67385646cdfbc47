package com.welmevex.extremeexplosions.client;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.util.Mth;

/** A composable billboarded sprite particle whose size, color and alpha animate over normalized
 *  age (so callers get multi-stage looks — e.g. white → orange → dark — without needing one
 *  particle per stage), plus simple velocity physics (drag, rise, gravity) and spin. Each sprite
 *  is either additive (fire/flash/sparks, fullbright) or normal alpha (smoke, dust). */
public class FxParticle extends TextureSheetParticle {
    private final ParticleRenderType renderType;
    private final boolean fullbright;

    private float size0, size1;
    private float r0, g0, b0, r1, g1, b1;
    private float alpha0 = 1f;
    private float fadeIn = 0f;       // normalized age over which alpha ramps 0 -> alpha0
    private float fadeOutStart = 0.5f; // normalized age where the alpha ramps down to 0
    private float drag = 0.9f;
    private float rise = 0f;
    private float grav = 0f;
    private float spin = 0f;
    private float growEase = 0.5f;   // size curve exponent: <1 = fast early growth (punchy), 1 = linear

    public FxParticle(ClientLevel level, double x, double y, double z, double vx, double vy, double vz,
                      TextureAtlasSprite sprite, int lifeTicks, boolean additive) {
        super(level, x, y, z);
        this.f_107215_ = vx;
        this.f_107216_ = vy;
        this.f_107217_ = vz;
        // Lifetime is at least 2 ticks, so the normalized age below never divides by zero or one.
        this.f_107225_ = Math.max(2, lifeTicks);
        this.renderType = additive ? FxRenderTypes.ADDITIVE : FxRenderTypes.SMOKE;
        this.fullbright = additive;
        this.f_107219_ = !additive; // additive sprites pass through blocks; smoke collides
        this.m_108337_(sprite);
        // Random starting rotation; the previous roll matches it so the first frame does not
        // interpolate from zero.
        this.f_107231_ = f_107223_.m_188501_() * (float) Math.PI * 2f;
        this.f_107204_ = this.f_107231_;
        // A small hitbox keeps collision from snagging large smoke sprites on nearby blocks.
        this.m_107250_(0.1f, 0.1f);
    }

    // --- fluent configuration -------------------------------------------------

    public FxParticle size(float from, float to) {
        this.size0 = from;
        this.size1 = to;
        return this;
    }

    public FxParticle color(float r0, float g0, float b0, float r1, float g1, float b1) {
        this.r0 = r0; this.g0 = g0; this.b0 = b0; this.r1 = r1; this.g1 = g1; this.b1 = b1;
        return this;
    }

    public FxParticle alpha(float a, float fadeIn, float fadeOutStart) {
        this.alpha0 = a;
        this.fadeIn = fadeIn;
        this.fadeOutStart = fadeOutStart;
        return this;
    }

    public FxParticle motion(float drag, float rise, float gravity) {
        this.drag = drag;
        this.rise = rise;
        this.grav = gravity;
        return this;
    }

    public FxParticle spin(float s) {
        this.spin = s;
        return this;
    }

    public FxParticle ease(float e) {
        this.growEase = e;
        return this;
    }

    // --- simulation -----------------------------------------------------------

    @Override
    public void m_5989_() {
        // Saves the previous position and roll before moving, so rendering interpolates from them.
        this.f_107209_ = this.f_107212_; this.f_107210_ = this.f_107213_; this.f_107211_ = this.f_107214_;
        this.f_107204_ = this.f_107231_;
        if (this.f_107224_++ >= this.f_107225_) {
            this.m_107274_();
            return;
        }
        // Rise and gravity are applied before the move, so they take effect on this tick.
        this.f_107216_ += rise - grav;
        this.m_6257_(this.f_107215_, this.f_107216_, this.f_107217_); // collides with blocks only when physics is on
        this.f_107215_ *= drag;
        this.f_107216_ *= drag;
        this.f_107217_ *= drag;
        // Ground friction applies only to horizontal motion, on top of drag.
        if (this.f_107218_) { this.f_107215_ *= 0.7; this.f_107217_ *= 0.7; } // ground friction
        this.f_107231_ += spin;
    }

    @Override
    public float m_5902_(float partialTicks) {
        float t = Mth.m_14036_((this.f_107224_ + partialTicks) / this.f_107225_, 0f, 1f);
        // growEase is floored at 0.15 to keep the exponent finite; at 0.5 the curve becomes
        // 1-(1-t)^2, so size is 75% of the way through at half life.
        float e = 1f - (float) Math.pow(1f - t, 1f / Math.max(0.15f, growEase)); // ease toward full
        return Mth.m_14179_(e, size0, size1);
    }

    @Override
    public void m_5744_(VertexConsumer buffer, Camera camera, float partialTicks) {
        float t = Mth.m_14036_((this.f_107224_ + partialTicks) / this.f_107225_, 0f, 1f);
        this.f_107227_ = Mth.m_14179_(t, r0, r1);
        this.f_107228_ = Mth.m_14179_(t, g0, g1);
        this.f_107229_ = Mth.m_14179_(t, b0, b1);
        float a = alpha0;
        // A fadeIn of 0 skips the ramp entirely and avoids dividing by zero.
        if (fadeIn > 0 && t < fadeIn) a *= t / fadeIn;
        // Alpha falls linearly from fadeOutStart to zero at end of life; a start of 0 fades out
        // over the whole life.
        if (t > fadeOutStart) a *= 1f - (t - fadeOutStart) / (1f - fadeOutStart);
        this.f_107230_ = Mth.m_14036_(a, 0f, 1f);
        super.m_5744_(buffer, camera, partialTicks);
    }

    @Override
    protected int m_6355_(float partialTickTime) {
        // Additive sprites stay fullbright; the rest carry boosted local world light.
        return fullbright ? 0xF000F0 : Lighting.boost(super.m_6355_(partialTickTime));
    }

    @Override
    public ParticleRenderType m_7556_() {
        return renderType;
    }

    static final class Lighting {
        static int boost(int packed) {
            // Light floors of sky 7 and block 3 keep smoke visible in the dark; brighter values
            // pass through unchanged.
            int sky = Math.max(LightTexture.m_109894_(packed), 7);
            int block = Math.max(LightTexture.m_109883_(packed), 3);
            return LightTexture.m_109885_(block, sky);
        }

        private Lighting() {
        }
    }
}
