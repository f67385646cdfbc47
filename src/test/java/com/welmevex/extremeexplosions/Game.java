package com.welmevex.extremeexplosions;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.ModLoader;

/** The game's part in tests, played through the stand-in. */
public final class Game {
    public static ServerLevel server;
    private static Path dir;

    /** Loads the mod on the first call with these config lines, and the config again on later calls, as Forge
     *  does when the file changes; then a fresh world: ground with its top at y 64, the player at 0 64 -10. */
    public static void start(String... config) throws Exception {
        // The first call loads the mod, and later calls keep the same folder so only the config is
        // rewritten.
        boolean loaded = dir != null;
        if (!loaded) dir = Files.createTempDirectory("game");
        Files.createDirectories(dir.resolve("config"));
        // The file is written even with no lines, so an earlier test's settings give way to
        // defaults.
        Files.write(dir.resolve("config/extremeexplosions-client.toml"), List.of(config));
        if (loaded) ModLoader.loadConfigs(dir);
        else ModLoader.loadMods(dir);
        Map<BlockPos, BlockState> blocks = new HashMap<>();
        // The ground is 16 by 16 columns from y 56 to 63, grass on top, so its top face is at 64.
        for (int x = -8; x < 8; x++) {
            for (int z = -8; z < 8; z++) {
                for (int y = 56; y < 64; y++) blocks.put(new BlockPos(x, y, z), (y == 63 ? Blocks.GRASS_BLOCK : Blocks.DIRT).defaultBlockState());
            }
        }
        server = new ServerLevel(blocks);
        Minecraft mc = Minecraft.m_91087_();
        mc.setLevel(new ClientLevel(blocks));
        mc.f_91063_.m_109153_().position = new Vec3(0, 64, -10);
        for (int i = 0; i < 20; i++) mc.tick(); // lets a shake from an earlier test die down
    }

    private Game() {
    }
}
