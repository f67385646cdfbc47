// Stand-in for Minecraft 1.20.1: a block's sprite is named minecraft:block/<name>.
package net.minecraft.client.renderer.block;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockModelShaper {
    private final Map<Block, TextureAtlasSprite> icons = new HashMap<>();

    public TextureAtlasSprite m_110882_(BlockState state) {
        // One sprite per block; the game takes each state's model's sprite.
        return icons.computeIfAbsent(state.m_60734_(),
                b -> new TextureAtlasSprite(new ResourceLocation("minecraft", "block/" + b.name), icons.size() + 1));
    }
}
