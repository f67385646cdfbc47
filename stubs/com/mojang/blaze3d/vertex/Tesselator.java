// Stand-in for Minecraft 1.20.1: a draw is recorded with the render state of its moment.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.platform.GlStateManager.DestFactor;
import com.mojang.blaze3d.platform.GlStateManager.SourceFactor;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.resources.ResourceLocation;

public class Tesselator {
    public record Draw(VertexFormat.Mode mode, VertexFormat format, ResourceLocation texture, boolean blend,
                       SourceFactor source, DestFactor dest, boolean depthWrite, List<BufferBuilder.Vertex> vertices) {
    }

    private static final Tesselator INSTANCE = new Tesselator();
    private final BufferBuilder builder = new BufferBuilder();
    /** What the current frame has drawn. */
    public final List<Draw> draws = new ArrayList<>();

    public static Tesselator getInstance() {
        return INSTANCE;
    }

    public BufferBuilder getBuilder() {
        return builder;
    }

    /**
     * Records the batch with the render state of the moment in draws, instead of uploading and
     * drawing it as Minecraft does.
     */
    public void m_85914_() {
        if (builder.mode == null) throw new IllegalStateException("Not building!");
        draws.add(new Draw(builder.mode, builder.format, RenderSystem.shaderTexture, RenderSystem.blend,
                RenderSystem.sourceFactor, RenderSystem.destFactor, RenderSystem.depthWrite, List.copyOf(builder.vertices)));
        builder.mode = null;
    }
}
