/*
 * Handles each explosion detonation on the server by working out its radius and sending its
 * position and radius to nearby players. The radius is read by reflection from the explosion; when
 * that gives nothing positive, it is estimated from the exploder's type or from the affected
 * blocks. The reflected field is cached in static state shared by every instance.
 */
package com.welmevex.extremeexplosions;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.level.ExplosionEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.network.PacketDistributor;

public class ServerEvents {

    // reflective access to the explosion's radius field (name differs across mappings)
    private static Field radiusField;
    /**
     * Set before the first scan, so the field search runs at most once even when it finds nothing.
     */
    private static boolean radiusLookedUp;

    @SubscribeEvent
    public void onDetonate(ExplosionEvent.Detonate e) {
        if (!(e.getLevel() instanceof ServerLevel level)) return;

        Explosion ex = e.getExplosion();
        Vec3 pos = ex.getPosition();

        float radius = readRadius(ex);
        // Covers a missing field, a failed read returning -1, and a read of zero or less.
        if (radius <= 0f) radius = estimate(ex, e);

        // only players within 192 blocks of the blast get the packet
        PacketDistributor.TargetPoint target = new PacketDistributor.TargetPoint(
                pos.f_82479_, pos.f_82480_, pos.f_82481_, 192.0, level.m_46472_());
        ModNetwork.CHANNEL.send(PacketDistributor.NEAR.with(() -> target),
                new ExplosionInfoPacket(pos.f_82479_, pos.f_82480_, pos.f_82481_, radius));
    }

    /** Reads the explosion radius as the first non-static float field declared on Explosion,
     *  so this survives the name differences between mappings. Returns -1 when unavailable. */
    private static float readRadius(Explosion ex) {
        try {
            if (!radiusLookedUp) {
                radiusLookedUp = true;
                for (Field f : Explosion.class.getDeclaredFields()) {
                    if (f.getType() == float.class && !Modifier.isStatic(f.getModifiers())) {
                        f.setAccessible(true);
                        radiusField = f;
                        break;
                    }
                }
            }
            if (radiusField == null) return -1f;
            return radiusField.getFloat(ex);
        } catch (Throwable t) {
            // The flag is already true and the field is now null, so every later call returns -1
            // at the null check without scanning again.
            radiusField = null; // don't retry every blast
            return -1f;
        }
    }

    private static float estimate(Explosion ex, ExplosionEvent.Detonate e) {
        Entity src = ex.getExploder();
        if (src != null) {
            // A matching exploder type returns a fixed radius and skips the block scan.
            if (src.m_6095_() == EntityType.f_20515_) return 4.0f;
            if (src.m_6095_() == EntityType.f_20558_) return 3.0f;
            if (src.m_6095_() == EntityType.f_20564_) return 6.0f;
        }
        Vec3 pos = ex.getPosition();
        double max = 0;
        for (BlockPos p : e.getAffectedBlocks())
            max = Math.max(max, Math.sqrt(p.m_203198_(pos.f_82479_, pos.f_82480_, pos.f_82481_)));
        // The farthest affected block distance is divided by 1.1 and clamped to 2 to 10: 5.5 gives
        // 5.0, 15 gives 10, and an empty block list gives 2.
        return (float) Math.max(2.0, Math.min(10.0, max / 1.1));
    }
}
