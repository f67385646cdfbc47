package com.welmevex.extremeexplosions.client;

import com.welmevex.extremeexplosions.ExtremeExplosions;
import com.mojang.logging.LogUtils;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.MissingTextureAtlasSprite;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

/**
 * Shared access to the explosion particle sprites. If a texture is missing from the particle atlas the
 * missing-texture sprite is returned and an ERROR naming the texture is logged once.
 */
public final class Sprites {
    private static final Set<String> WARNED = new HashSet<>();

    /**
     * Looks up {@code extremeexplosions:<name>}, falling back to {@code extremeexplosions:particle/<name>};
     * warns once per name if neither is in the atlas.
     */
    public static TextureAtlasSprite get(String name) {
        TextureAtlas atlas = (TextureAtlas) Minecraft.m_91087_().m_91097_().m_118506_(TextureAtlas.f_118260_);
        TextureAtlasSprite sprite = atlas.m_118316_(new ResourceLocation(ExtremeExplosions.MODID, name));
        if (isMissing(sprite)) {
            // Try the particle/ subfolder before giving up.
            TextureAtlasSprite alt = atlas.m_118316_(new ResourceLocation(ExtremeExplosions.MODID, "particle/" + name));
            if (!isMissing(alt)) return alt;
            // Set.add returns false for a name already seen, so each name logs at most once; the
            // set is never cleared and is not synchronized.
            if (WARNED.add(name)) {
                LogUtils.getLogger().error(
                        "[Extreme Explosions] particle texture '{}' was not found in the particle atlas", name);
            }
        }
        // Reached on a miss only when the fallback also missed, so the caller gets the first
        // lookup's sprite, which may be null or the missing-texture sprite; callers must cope with
        // either.
        return sprite;
    }

    private static boolean isMissing(TextureAtlasSprite sprite) {
        // A null sprite counts as missing too, so the fallback and warning handle both outcomes of
        // the lookup the same way.
        return sprite == null
                || sprite.m_245424_().m_246162_().equals(MissingTextureAtlasSprite.m_118071_());
    }

    /** Picks one of the {@code fire_0..3} frames. */
    public static TextureAtlasSprite fire(RandomSource random) {
        // The bound of 4 yields 0 to 3, matching the fire_0..3 names; adding frames needs both
        // changed.
        return get("fire_" + random.m_188503_(4));
    }

    /** Picks one of the {@code smoke_0..3} frames. */
    public static TextureAtlasSprite smoke(RandomSource random) {
        return get("smoke_" + random.m_188503_(4));
    }

    public static TextureAtlasSprite spark() {
        return get("spark");
    }

    public static TextureAtlasSprite flash() {
        return get("flash");
    }

    private Sprites() {
    }
}
