// Stand-in for Minecraft 1.20.1: a cell of a 16 by 16 atlas.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public class TextureAtlasSprite {
    private final SpriteContents contents;
    private final float u0, v0;

    public TextureAtlasSprite(ResourceLocation name, int cell) {
        this.contents = new SpriteContents(name);
        this.u0 = cell % 16 / 16f;
        this.v0 = cell / 16 % 16 / 16f;
    }

    public SpriteContents m_245424_() {
        return contents;
    }

    /** u runs 0..16 across the sprite, whose cell is 1/16 of the atlas wide. */
    public float m_118367_(double u) {
        return u0 + (float) u / 256f;
    }

    public float m_118393_(double v) {
        return v0 + (float) v / 256f;
    }
}
