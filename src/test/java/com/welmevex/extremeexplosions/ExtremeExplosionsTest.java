package com.welmevex.extremeexplosions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.welmevex.extremeexplosions.client.ClientExplosions;
import com.welmevex.extremeexplosions.client.ExplosionDirector;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.ExplosionEvent;

class ExtremeExplosionsTest {
    private final Minecraft mc = Minecraft.m_91087_();

    @Test
    void loadsWithItsConfigSubscribersAndChannel() throws Exception {
        Game.start("particleDensity = 0.5", "shakeStrength = 7");
        assertEquals(0.5, Config.DENSITY.get());
        // shakeStrength 7 is not kept and reads 3.0, while SHAKE, which is not among the lines,
        // reads true.
        assertEquals(3.0, Config.SHAKE_STRENGTH.get());
        assertTrue(Config.SHAKE.get());
        List<Object> received = new ArrayList<>();
        ModNetwork.CHANNEL.delivered = received::add;
        Game.server.explode(new Entity(EntityType.f_20515_), 0, 64, 0, 4f);
        ModNetwork.CHANNEL.delivered = m -> { };
        assertEquals(1, received.size());
        assertTrue(mc.f_91061_.particles().stream().anyMatch(p -> p instanceof ExplosionDirector));
        mc.render(0);
        // One frame after the blast, the camera already has pitch or roll.
        assertNotEquals(0f, Math.abs(mc.f_91063_.m_109153_().pitch) + Math.abs(mc.f_91063_.m_109153_().roll));
    }

    @Test
    void blastReportReachesNearbyPlayersAndSizesTheBurst() throws Exception {
        Game.start();
        assertEquals(4f, report(new Explosion(new Entity(EntityType.f_20515_), 0.5, 64, 0.5, 4f)));
        mc.f_91063_.m_109153_().position = new Vec3(300, 64, 0);
        // With the camera 300 blocks away, the client keeps no report.
        assertEquals(-1f, report(new Explosion(new Entity(EntityType.f_20515_), 0.5, 64, 0.5, 4f)));
        mc.f_91063_.m_109153_().position = new Vec3(0, 64, -10);
        // By the formula below, radius 5 makes 2 + 71 + 90 + 39 + 52 = 254 particles.
        Game.server.explode(null, 0.5, 64, 0.5, 5f);
        // the director, a flash, then 26+9r fire, 40+10r sparks, 14+5r debris and 22+6r dust for radius 5
        assertEquals(254, mc.f_91061_.particles().size());
    }

    @Test
    void radiusThatReadsZeroIsEstimated() throws Exception {
        Game.start();
        assertEquals(4f, report(new Explosion(new Entity(EntityType.f_20515_), 0.5, 64.5, 0, 0f)));
        assertEquals(3f, report(new Explosion(new Entity(EntityType.f_20558_), 0.5, 64.5, 0, 0f)));
        assertEquals(6f, report(new Explosion(new Entity(EntityType.f_20564_), 0.5, 64.5, 0, 0f)));
        Explosion bare = new Explosion(null, 0.5, 64.5, 0, 0f);
        // With no entity and nothing to blow, the estimate is 2; one block to blow, five blocks
        // off on z, raises it to 5.
        assertEquals(2f, report(bare));
        bare.getToBlow().add(new BlockPos(0, 64, 5));
        assertEquals(5f, report(bare));
    }

    @Test
    void reportsMatchTheNearestWithinThreeBlocksOnceAndExpire() throws Exception {
        Game.start();
        ClientExplosions.remember(3, 64, 0, 9f);
        // A report exactly three blocks away is not matched.
        assertEquals(-1f, ClientExplosions.take(0, 64, 0));
        ClientExplosions.remember(2, 64, 0, 7f);
        ClientExplosions.remember(1, 64, 0, 5f);
        // The nearest report is taken first, and each report is taken only once.
        assertEquals(5f, ClientExplosions.take(0, 64, 0));
        assertEquals(7f, ClientExplosions.take(0, 64, 0));
        assertEquals(-1f, ClientExplosions.take(0, 64, 0));
        ClientExplosions.remember(0, 80, 0, 8f);
        for (int i = 0; i < 100; i++) mc.f_91073_.tickTime();
        assertEquals(8f, ClientExplosions.take(0, 80, 0));
        mc.f_91073_.tickTime();
        // The 9 report at x 3 was remembered before all 101 ticks and is gone, while the 8 report
        // outlasted 100.
        assertEquals(-1f, ClientExplosions.take(3, 64, 0));
        // with no report the providers fall back to radius 4 and 1.5
        mc.f_91073_.m_7106_(ParticleTypes.f_123812_, 0.5, 64, 0.5, 1, 0, 0);
        // For radius 4, the director, a flash, 62 fire, 80 sparks, 34 debris and 46 dust make 224.
        assertEquals(224, mc.f_91061_.particles().size());
        Game.start();
        mc.f_91073_.m_7106_(ParticleTypes.f_123813_, 0.5, 64, 0.5, 1, 0, 0);
        assertEquals(150, mc.f_91061_.particles().size());
    }

    private static float report(Explosion explosion) {
        MinecraftForge.EVENT_BUS.post(new ExplosionEvent.Detonate(Game.server, explosion));
        Vec3 at = explosion.getPosition();
        return ClientExplosions.take(at.f_82479_, at.f_82480_, at.f_82481_);
    }
}
