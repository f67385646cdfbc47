// Stand-in for Minecraft 1.20.1: the particle atlas holds each textures/particle PNG on the class path.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class TextureAtlas {
    public static final ResourceLocation f_118260_ = new ResourceLocation("minecraft", "textures/atlas/particles.png");
    public static final ResourceLocation LOCATION_BLOCKS = new ResourceLocation("minecraft", "textures/atlas/blocks.png");

    private final TextureAtlasSprite missing = new TextureAtlasSprite(MissingTextureAtlasSprite.m_118071_(), 0);
    private final Map<ResourceLocation, TextureAtlasSprite> sprites = new HashMap<>();

    public TextureAtlasSprite m_118316_(ResourceLocation name) {
        return sprites.computeIfAbsent(name, n -> TextureAtlas.class.getClassLoader().getResource(
                "assets/" + n.namespace() + "/textures/particle/" + n.path() + ".png") == null
                ? missing : new TextureAtlasSprite(n, sprites.size() + 1));
    }
}
