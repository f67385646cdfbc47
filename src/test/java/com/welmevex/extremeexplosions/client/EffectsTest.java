package com.welmevex.extremeexplosions.client;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import com.mojang.blaze3d.platform.GlStateManager.DestFactor;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder.Vertex;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.welmevex.extremeexplosions.Game;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.texture.MissingTextureAtlasSprite;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Blocks;

class EffectsTest {
    private final Minecraft mc = Minecraft.m_91087_();

    @Test
    void directorBurstsThenStagesItsSmokeOver26Ticks() throws Exception {
        Game.start();
        ExplosionDirector director = new ExplosionDirector(mc.f_91073_, 0.5, 64, 0.5, 4f);
        // These 1 + 62 + 80 + 34 + 46 come from the constructor alone, before madeEachTick adds
        // the director to the engine.
        assertEquals(1 + 62 + 80 + 34 + 46, mc.f_91061_.particles().size());
        // puff and arcs, plume on even ticks to 22, cap at 14
        assertArrayEquals(new int[] {0, 11, 15, 11, 15, 11, 15, 11, 15, 11, 15, 4, 8, 4, 22, 4, 8, 4, 8, 0, 4, 0, 4, 0, 0, 0, 0, 0},
                madeEachTick(director, 27));
        assertFalse(director.isAlive());
        Game.start("lingeringSmoke = false");
        assertArrayEquals(new int[] {0, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 4, 4, 4, 4, 4, 4, 4, 4, 0, 0},
                madeEachTick(new ExplosionDirector(mc.f_91073_, 0.5, 64, 0.5, 4f), 20));
        Game.start();
        mc.f_91073_.setBlock(new BlockPos(0, 70, 0), Blocks.WATER.defaultBlockState());
        ExplosionDirector wet = new ExplosionDirector(mc.f_91073_, 0.5, 70.5, 0.5, 4f);
        // Inside water, 88 of the vanilla ParticleTypes.f_123795_ are counted, the engine holds
        // only 11 particles, and the director makes nothing and is dead after its first tick.
        assertEquals(88, mc.f_91061_.vanilla.get(ParticleTypes.f_123795_));
        assertEquals(1 + 10, mc.f_91061_.particles().size());
        assertArrayEquals(new int[] {0, 0}, madeEachTick(wet, 1));
        assertFalse(wet.isAlive());
    }

    @Test
    void debrisFallsLandsSlidesAndBurningOnesTrailAndGlow() throws Exception {
        Game.start();
        Chunk chunk = new Chunk(false);
        double[] x = new double[20];
        float roll = 0;
        // The chunk's roll no longer changes from tick 12 on, and it ends resting at y 64.
        for (int tick = 0; tick < 20; tick++) {
            chunk.m_5989_();
            x[tick] = chunk.x();
            if (tick == 12) roll = chunk.roll();
        }
        assertEquals(64.0, chunk.y());
        assertEquals(roll, chunk.roll());
        // The step at tick 19 is still forward but under a tenth of the step at tick 5, so the
        // chunk slows without stopping.
        assertTrue(x[19] > x[18] && x[19] - x[18] < (x[5] - x[4]) * 0.1);
        assertTrue(mc.f_91061_.particles().isEmpty());
        assertEquals(LightTexture.m_109885_(3, 15), chunk.m_6355_(0f));
        Chunk burning = new Chunk(true);
        burning.m_5989_();
        assertFalse(mc.f_91061_.particles().isEmpty());
        // Burning debris adds particles on its first tick, and LightTexture.m_109883_ of its light
        // reads 12.
        assertEquals(12, LightTexture.m_109883_(burning.m_6355_(0f)));
    }

    @Test
    void frameDrawsEachSheetWithItsBlend() throws Exception {
        Game.start();
        RandomSource random = RandomSource.create();
        mc.f_91061_.m_107344_(new FxParticle(mc.f_91073_, 0.5, 65, 0.5, 0, 0, 0, Sprites.fire(random), 10, true).size(1, 1));
        mc.f_91061_.m_107344_(new FxParticle(mc.f_91073_, 0.5, 65, 0.5, 0, 0, 0, Sprites.smoke(random), 10, false).size(1, 1));
        mc.render(0);
        List<Tesselator.Draw> draws = Tesselator.getInstance().draws;
        // There is one draw per sheet, with fire's additive sheet first: both use the particle
        // atlas with blend on and depth writes off, and each holds one quad.
        assertEquals(2, draws.size());
        for (int i = 0; i < 2; i++) {
            Tesselator.Draw draw = draws.get(i);
            assertEquals(List.of(VertexFormat.Mode.QUADS, TextureAtlas.f_118260_, true, i == 0 ? DestFactor.ONE : DestFactor.ONE_MINUS_SRC_ALPHA, false, 4),
                    List.of(draw.mode(), draw.texture(), draw.blend(), draw.dest(), draw.depthWrite(), draw.vertices().size()));
        }
        assertEquals(0xF000F0, draws.get(0).vertices().get(0).light());
        // After the frame, depth writes and the default blend are back, as restored by
        // FxRenderTypes' end step.
        assertTrue(RenderSystem.depthWrite);
        assertEquals(DestFactor.ONE_MINUS_SRC_ALPHA, RenderSystem.destFactor);
    }

    @Test
    void fxParticleFadesGrowsAndShiftsColourOverItsLife() throws Exception {
        Game.start();
        mc.f_91061_.m_107344_(new FxParticle(mc.f_91073_, 0.5, 65, 0.5, 0, 0, 0, Sprites.flash(), 10, false)
                .size(1, 3).color(1, 0, 0, 0, 0, 1).alpha(0.8f, 0.2f, 0.6f));
        // by age: alpha, red, blue, size (eased as 1 - (1 - t)^2)
        float[][] seen = {{0f, 1f, 0f, 1f}, {0.4f, 0.9f, 0.1f, 1.38f}, null, null, null, {0.8f, 0.5f, 0.5f, 2.5f}, null, null, {0.4f, 0.2f, 0.8f, 2.92f}};
        // Size eases from 1 to 3: at age 5, t is 0.5, 1 - 0.5 squared = 0.75, and 1 + 2 times 0.75
        // = 2.5; red falls as 1 - t. Null ages are ticked but not drawn.
        for (int age = 0; age < seen.length; age++) {
            if (age > 0) mc.tick();
            if (seen[age] == null) continue;
            mc.render(0);
            List<Vertex> quad = Tesselator.getInstance().draws.get(0).vertices();
            Vertex v = quad.get(0), opposite = quad.get(2);
            // For a square of side s the diagonal squared is 2s squared, so dividing by 8 before
            // the root gives s / 2, the half-width the table holds.
            float size = (float) Math.sqrt((Math.pow(v.x() - opposite.x(), 2) + Math.pow(v.y() - opposite.y(), 2) + Math.pow(v.z() - opposite.z(), 2)) / 8);
            assertArrayEquals(seen[age], new float[] {v.a(), v.r(), v.b(), size}, 1e-4f, "age " + age);
        }
        assertEquals(LightTexture.m_109885_(3, 15), Tesselator.getInstance().draws.get(0).vertices().get(0).light());
        mc.f_91073_.skyLight = 0;
        mc.render(0);
        // Setting skyLight to 0 changes the expected light from m_109885_(3, 15) to m_109885_(3,
        // 7), so the particle's light follows the level.
        assertEquals(LightTexture.m_109885_(3, 7), Tesselator.getInstance().draws.get(0).vertices().get(0).light());
    }

    @Test
    void shakeFallsOffWithDistanceStacksToACapAndDecays() throws Exception {
        Game.start();
        // Two blasts at the camera's own spot shake it for 20 ticks, one 19 blocks off for 6, and
        // one 38 blocks off not at all.
        assertEquals(20, ticksShaking(() -> {
            ShakeHandler.trigger(0, 64, -10, 4f);
            ShakeHandler.trigger(0, 64, -10, 4f);
        }));
        assertEquals(6, ticksShaking(() -> ShakeHandler.trigger(0, 64, 9, 4f)));
        assertEquals(0, ticksShaking(() -> ShakeHandler.trigger(0, 64, 28, 4f)));
        Game.start("cameraShake = false");
        assertEquals(0, ticksShaking(() -> ShakeHandler.trigger(0, 64, -10, 4f)));
        Game.start("shakeStrength = 0");
        assertEquals(0, ticksShaking(() -> ShakeHandler.trigger(0, 64, -10, 4f)));
    }

    @Test
    void spritesFindShippedTexturesAndLogAMissingOneOnce() {
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            for (String name : List.of("fire_0", "fire_1", "fire_2", "fire_3", "smoke_0", "smoke_1", "smoke_2", "smoke_3", "spark", "flash"))
                assertEquals(new ResourceLocation("extremeexplosions", name), Sprites.get(name).m_245424_().m_246162_());
            assertEquals("", log.toString());
            Sprites.get("no_such");
            assertEquals(MissingTextureAtlasSprite.m_118071_(), Sprites.get("no_such").m_245424_().m_246162_());
        } finally {
            System.setErr(err);
        }
        assertEquals(1, log.toString().lines().filter(l -> l.contains("ERROR") && l.contains("'no_such'")).count());
    }

    /**
     * Counts only particles added while the director itself ticks, indexed by tick; index 0 stays
     * 0, since the burst from construction came earlier.
     */
    private int[] madeEachTick(Particle director, int ticks) {
        int[] made = new int[ticks + 1];
        int[] tick = {0};
        mc.f_91061_.m_107344_(director);
        mc.f_91061_.added = p -> made[tick[0]] += mc.f_91061_.ticking == director ? 1 : 0;
        for (tick[0] = 1; tick[0] <= ticks; tick[0]++) mc.tick();
        mc.f_91061_.added = p -> { };
        return made;
    }

    /**
     * Renders once before counting, then ticks and renders until a frame leaves pitch, yaw and
     * roll all at 0; with no shake this returns 0.
     */
    private int ticksShaking(Runnable blasts) {
        blasts.run();
        Camera camera = mc.f_91063_.m_109153_();
        int ticks = 0;
        for (mc.render(0); camera.pitch != 0 || camera.yaw != 0 || camera.roll != 0; mc.render(0)) {
            mc.tick();
            ticks++;
        }
        return ticks;
    }

    /** A dirt chunk thrown sideways two blocks above the ground. */
    private static final class Chunk extends DebrisParticle {
        Chunk(boolean burning) {
            super(Minecraft.m_91087_().f_91073_, 0.5, 66, 0.5, 0.3, 0, 0, Blocks.DIRT.defaultBlockState(), burning);
        }

        double x() {
            return f_107212_;
        }

        double y() {
            return f_107213_;
        }

        float roll() {
            return f_107231_;
        }
    }
}
