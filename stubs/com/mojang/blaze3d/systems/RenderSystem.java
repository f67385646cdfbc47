// Stand-in for Minecraft 1.20.1: keeps the state that the calls set, for a draw to read.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.platform.GlStateManager.DestFactor;
import com.mojang.blaze3d.platform.GlStateManager.SourceFactor;

import net.minecraft.resources.ResourceLocation;

public final class RenderSystem {
    public static boolean blend;
    public static boolean depthWrite = true;
    public static SourceFactor sourceFactor = SourceFactor.SRC_ALPHA;
    public static DestFactor destFactor = DestFactor.ONE_MINUS_SRC_ALPHA;
    public static ResourceLocation shaderTexture;

    public static void enableBlend() {
        blend = true;
    }

    public static void disableBlend() {
        blend = false;
    }

    public static void depthMask(boolean write) {
        depthWrite = write;
    }

    public static void blendFunc(SourceFactor source, DestFactor dest) {
        sourceFactor = source;
        destFactor = dest;
    }

    public static void defaultBlendFunc() {
        blendFunc(SourceFactor.SRC_ALPHA, DestFactor.ONE_MINUS_SRC_ALPHA);
    }

    /**
     * The unit is ignored and a single texture is kept, unlike Minecraft, which keeps one per
     * texture unit.
     */
    public static void setShaderTexture(int unit, ResourceLocation texture) {
        shaderTexture = texture;
    }
}
