package com.welmevex.extremeexplosions.client;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureManager;

/** FxParticle's sheets: quads from the particle atlas, blended, with depth writes off so that
 *  overlapping sprites don't cut holes in each other. */
public final class FxRenderTypes {

    /** Fire, flash and sparks: colours add up, so overlapping fire brightens. */
    public static final ParticleRenderType ADDITIVE = sheet("ADDITIVE", GlStateManager.DestFactor.ONE);
    /** Smoke and dust: plain alpha blending. */
    public static final ParticleRenderType SMOKE = sheet("SMOKE", GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);

    /**
     * Each sheet sets its state when it begins and puts it back when it ends, so the next sheet
     * finds the default state whatever the order.
     */
    private static ParticleRenderType sheet(String name, GlStateManager.DestFactor dest) {
        return new ParticleRenderType() {
            @Override
            public void m_6505_(BufferBuilder buffer, TextureManager textures) {
                RenderSystem.setShaderTexture(0, TextureAtlas.f_118260_);
                RenderSystem.enableBlend();
                RenderSystem.blendFunc(GlStateManager.SourceFactor.SRC_ALPHA, dest);
                RenderSystem.depthMask(false);
                // Each sheet makes one quad batch, which must be ended before any sheet begins
                // again.
                buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85813_);
            }

            @Override
            public void m_6294_(Tesselator tesselator) {
                // The batch is finished before the state is put back, since blend and depth mask
                // apply when it is drawn.
                tesselator.m_85914_();
                // Later sheets expect depth writes and the default blend.
                RenderSystem.depthMask(true);
                RenderSystem.defaultBlendFunc();
            }

            @Override
            public String toString() {
                // Shows which sheet this is when a render type is printed.
                return "extremeexplosions:" + name;
            }
        };
    }

    private FxRenderTypes() {
    }
}
