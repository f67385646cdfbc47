// Stand-in for Minecraft 1.20.1.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public class TextureManager {
    private final TextureAtlas particles = new TextureAtlas();

    public TextureAtlas m_118506_(ResourceLocation location) {
        // Other locations give null; the game loads them.
        return location.equals(TextureAtlas.f_118260_) ? particles : null;
    }
}
