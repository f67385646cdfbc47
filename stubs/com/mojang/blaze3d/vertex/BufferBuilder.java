// Stand-in for Minecraft 1.20.1: collects one batch.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

public class BufferBuilder implements VertexConsumer {
    public record Vertex(float x, float y, float z, float u, float v, float r, float g, float b, float a, int light) {
    }

    VertexFormat.Mode mode;
    VertexFormat format;
    final List<Vertex> vertices = new ArrayList<>();

    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        if (this.mode != null) throw new IllegalStateException("Already building!");
        this.mode = mode;
        this.format = format;
        vertices.clear();
    }

    @Override
    public void vertex(float x, float y, float z, float u, float v, float r, float g, float b, float a, int light) {
        if (mode == null) throw new IllegalStateException("Not building!");
        vertices.add(new Vertex(x, y, z, u, v, r, g, b, a, light));
    }
}
