package com.welmevex.extremeexplosions.client;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.client.Minecraft;

/**
 * Carries the real explosion radius from the network packet to the particle
 * provider, which is created a moment later with no idea how big the blast was.
 * Explosions are matched by position and consumed once used.
 */
public final class ClientExplosions {

    private static final class Entry {
        final double x, y, z;
        final float radius;
        final long time;

        Entry(double x, double y, double z, float radius, long time) {
            this.x = x; this.y = y; this.z = z; this.radius = radius; this.time = time;
        }
    }

    /**
     * Not synchronized; remember and take must both run on the client main thread.
     */
    private static final List<Entry> PENDING = new ArrayList<>();

    public static void remember(double x, double y, double z, float radius) {
        long now = now();
        // Reports older than 100 game ticks are dropped so unmatched ones cannot pile up.
        PENDING.removeIf(e -> now - e.time > 100); // drop stale reports
        PENDING.add(new Entry(x, y, z, radius, now));
    }

    /** Takes the nearest unclaimed report within reach, or -1. */
    public static float take(double x, double y, double z) {
        long now = now();
        Entry best = null;
        // Only reports strictly closer than 3 blocks match, compared as squared distance to avoid
        // sqrt.
        double bd = 3 * 3;
        Iterator<Entry> it = PENDING.iterator();
        while (it.hasNext()) {
            Entry e = it.next();
            if (now - e.time > 100) { // expired, drop
                it.remove();
                continue;
            }
            double d = (e.x - x) * (e.x - x) + (e.y - y) * (e.y - y) + (e.z - z) * (e.z - z);
            if (d < bd) { bd = d; best = e; }
        }
        if (best == null) return -1f;
        // Removing the match means one report sizes exactly one particle; a second particle at the
        // same spot gets the fallback.
        PENDING.remove(best);
        return best.radius;
    }

    private static long now() {
        // With no level loaded time reads as 0, so age checks compare against 0.
        return Minecraft.m_91087_().f_91073_ != null
                ? Minecraft.m_91087_().f_91073_.m_46467_() : 0;
    }

    private ClientExplosions() {
    }
}
