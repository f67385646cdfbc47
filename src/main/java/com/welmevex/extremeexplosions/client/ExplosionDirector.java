package com.welmevex.extremeexplosions.client;

import com.welmevex.extremeexplosions.Config;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.logging.LogUtils;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

/** Directs an explosion: a single invisible particle whose lifetime drives the whole multi-stage
 *  burst — flash, fire volume, sparks, debris chunks and a dust ring up front, then a smoke puff,
 *  a lingering smoke plume and cap, and lofted spark arcs over the first ticks. All counts scale
 *  with the density config. */
public class ExplosionDirector extends Particle {
    private final float radius;
    private final float k;        // size / velocity scale, 1 at radius 4
    private final float dens;     // particle density multiplier
    private final double groundY; // resting y of the ground for dust / debris
    private final BlockState groundState;
    private final float[] dust;   // blended ground colour for the dust ring
    private final boolean underwater; // detonated in water: bubbles, no fire
    private final boolean lingering;

    public ExplosionDirector(ClientLevel level, double x, double y, double z, float radius) {
        super(level, x, y, z);
        // Radius is clamped to 1..12, so k below spans 0.35..3; at radius 4, k is exactly 1.
        this.radius = Mth.m_14036_(radius, 1f, 12f);
        this.k = Mth.m_14036_(this.radius / 4f, 0.35f, 3f);
        this.dens = Config.DENSITY.get().floatValue();
        // Drives the staged smoke, plume, cap and arcs in tickInner; the last stage fires at tick
        // 22, so 26 leaves a little slack.
        this.f_107225_ = 26;
        // The director has no body to collide; it only schedules other particles.
        this.f_107219_ = false;
        this.underwater = level.m_6425_(BlockPos.m_274561_(x, y, z)).m_205070_(FluidTags.f_13131_);
        this.lingering = Config.LINGERING_SMOKE.get();

        // Scan for the ground surface, sampling its colour for the dust ring.
        double gy = y;
        BlockState gs = null;
        BlockPos.MutableBlockPos m = new BlockPos.MutableBlockPos();
        // Scans at most ceil(radius)+2 blocks down from the blast cell; radius 4 checks 7 cells,
        // including the blast cell itself.
        int maxDown = (int) Math.ceil(this.radius) + 2;
        for (int i = 0; i <= maxDown; i++) {
            m.m_122178_(Mth.m_14107_(x), Mth.m_14107_(y) - i, Mth.m_14107_(z));
            BlockState s = level.m_8055_(m);
            // Ground means a non-air, fluid-free block that passes the solid-render check, so
            // water surfaces and grass-like blocks are skipped.
            if (!s.m_60795_() && s.m_60819_().m_76178_() && s.m_60804_(level, m)) {
                // The dust ring rests on top of the hit block, one above its cell y.
                gy = m.m_123342_() + 1.0;
                gs = s;
                break;
            }
        }
        this.groundY = gy;
        this.groundState = gs;
        // Fallback dust colour when no ground is found within reach.
        float[] c = {0.62f, 0.56f, 0.48f};
        if (gs != null) {
            // m still points at the ground cell here, because the loop broke without moving it
            // further.
            int col = gs.m_284242_(level, m).f_283871_;
            float r = ((col >> 16) & 0xFF) / 255f, g = ((col >> 8) & 0xFF) / 255f, b = (col & 0xFF) / 255f;
            // Pulls the map colour 60% toward 0.55 grey so the dust stays muted; a pure red
            // channel of 1.0 becomes 0.82.
            c = new float[] {Mth.m_14179_(0.55f, 0.6f, r), Mth.m_14179_(0.55f, 0.6f, g), Mth.m_14179_(0.55f, 0.6f, b)};
        }
        this.dust = c;

        LogUtils.getLogger().info("[Extreme Explosions] explosion at {} {} {} radius {} (underwater={}, ground={})",
                (int) x, (int) y, (int) z, this.radius, underwater, gs == null ? "none" : gs.m_60734_().m_7705_());
        // Effect spawning is wrapped so a failure logs and leaves only this particle alive instead
        // of breaking the caller.
        try {
            ShakeHandler.trigger(x, y, z, this.radius);
            if (underwater) {
                burstUnderwater();
                this.f_107225_ = 1; // one-shot; nothing lingers to drive
            } else {
                burst();
            }
        } catch (Throwable t) {
            LogUtils.getLogger().error("[Extreme Explosions] failed to spawn effects", t);
        }
    }

    // --- particle scheduling ------------------------------------------------

    private static void add(Particle p) {
        Minecraft.m_91087_().f_91061_.m_107344_(p);
    }

    /** A density-scaled count. */
    private int count(float base) {
        // Never returns zero, so every stage spawns at least one particle even at density 0; 40 *
        // 0.5 gives 20.
        return Math.max(1, Math.round(base * dens));
    }

    // --- underwater burst: bubbles, a pale flash and murky clouds, no fire or sparks ---

    private void burstUnderwater() {
        RandomSource r = f_107223_;
        int n = count(40 + 12 * radius);
        for (int i = 0; i < n; i++) {
            // Offsets fill a cube of side radius around the centre; horizontal drift is proportional
            // to offset so bubbles spread outward while rising.
            double dx = (r.m_188500_() - 0.5) * radius, dy = (r.m_188500_() - 0.5) * radius,
                    dz = (r.m_188500_() - 0.5) * radius;
            f_107208_.m_7106_(ParticleTypes.f_123795_, f_107212_ + dx, f_107213_ + dy, f_107214_ + dz, dx * 0.15, 0.15 + r.m_188500_() * 0.2, dz * 0.15);
        }
        add(new FxParticle(f_107208_, f_107212_, f_107213_, f_107214_, 0, 0, 0, Sprites.flash(), 5, true)
                .size(radius * 0.8f, radius * 2.0f).color(0.8f, 0.9f, 1.0f, 0.4f, 0.6f, 0.9f).alpha(0.8f, 0, 0));
        // count is re-evaluated each pass; it is deterministic, so the bound stays fixed.
        for (int i = 0; i < count(6 + radius); i++) {
            add(new FxParticle(f_107208_, f_107212_ + (r.m_188500_() - 0.5) * radius * 0.6, f_107213_ + (r.m_188500_() - 0.5) * radius * 0.6, f_107214_ + (r.m_188500_() - 0.5) * radius * 0.6,
                    0, 0.02, 0, Sprites.smoke(r), 40 + r.m_188503_(30), false)
                    .size(radius * 0.25f, radius * 0.7f).color(0.5f, 0.55f, 0.6f, 0.35f, 0.4f, 0.45f)
                    .alpha(0.4f, 0.1f, 0.4f).motion(0.92f, 0.002f, 0));
        }
    }

    // --- the burst: one-shot particles across several stages -----------------

    private void burst() {
        RandomSource r = f_107223_;

        // Short flash at the burst centre.
        add(new FxParticle(f_107208_, f_107212_, f_107213_ + 0.3, f_107214_, 0, 0, 0, Sprites.flash(), 6, true)
                .size(radius * 0.9f, radius * 3f).color(1f, 0.95f, 0.8f, 1f, 0.55f, 0.2f).alpha(1f, 0, 0).ease(0.6f));

        // Fire volume: spinning billboards drifting outward and up.
        int n = count(26 + 9 * radius);
        for (int i = 0; i < n; i++) {
            double[] d = randomDir(r);
            // The cube root of a uniform sample spreads points evenly through the sphere volume
            // instead of bunching them at the centre.
            double dist = radius * 0.5 * Math.cbrt(r.m_188500_());
            double sp = (0.05 + r.m_188500_() * 0.16) * k;
            float s0 = radius * (0.22f + r.m_188501_() * 0.18f);
            add(new FxParticle(f_107208_, f_107212_ + d[0] * dist, f_107213_ + d[1] * dist * 0.8 + 0.3, f_107214_ + d[2] * dist,
                    d[0] * sp, d[1] * sp * 0.8 + 0.04 * k, d[2] * sp, Sprites.fire(r), 14 + r.m_188503_(16), true)
                    .size(s0, s0 * (1.6f + r.m_188501_() * 0.6f))
                    .color(1f, 0.95f, 0.65f, 0.75f, 0.12f, 0.03f).alpha(0.95f, 0, 0.3f)
                    .motion(0.88f, 0.004f, 0).spin((r.m_188501_() - 0.5f) * 0.12f).ease(0.5f));
        }

        // Sparks: a fast omnidirectional volley.
        n = count(40 + 10 * radius);
        for (int i = 0; i < n; i++) {
            double[] d = randomDir(r);
            // Sparks and debris scale with sqrt(k) so large blasts throw faster without growing
            // linearly; at k = 3 that is about 1.73x.
            double sp = (0.35 + r.m_188500_() * 0.8) * Math.sqrt(k);
            add(new FxParticle(f_107208_, f_107212_, f_107213_ + 0.3, f_107214_, d[0] * sp, d[1] * sp + 0.12, d[2] * sp,
                    Sprites.spark(), 14 + r.m_188503_(22), true)
                    .size(0.06f + r.m_188501_() * 0.06f, 0.015f)
                    .color(1f, 0.9f, 0.5f, 1f, 0.35f, 0.08f).alpha(1f, 0, 0.45f)
                    .motion(0.95f, 0f, 0.032f));
        }

        // Debris: flying chunks of the block the blast tore from the ground.
        if (Config.DEBRIS.get() && groundState != null) {
            n = count(14 + 5 * radius);
            BlockPos.MutableBlockPos m = new BlockPos.MutableBlockPos();
            for (int i = 0; i < n; i++) {
                double ang = r.m_188500_() * Math.PI * 2;
                double dist = r.m_188500_() * radius * 0.9;
                // Chunks start in a disc up to 0.9 * radius from the centre, on the same angle they
                // fly along.
                double px = f_107212_ + Math.cos(ang) * dist, pz = f_107214_ + Math.sin(ang) * dist;
                // Settle chunks onto the actual ground around the blast point (handles craters).
                BlockState st = groundState;
                double py = groundY;
                // Probes from two above to six below the centre ground level at each chunk's own
                // column, top down, so the first solid hit is the local surface; if none is found
                // the centre ground and block are kept.
                for (int dy = 2; dy >= -6; dy--) {
                    m.m_122178_(Mth.m_14107_(px), Mth.m_14107_(groundY) + dy, Mth.m_14107_(pz));
                    BlockState s = f_107208_.m_8055_(m);
                    if (!s.m_60795_() && s.m_60819_().m_76178_() && s.m_60804_(f_107208_, m)) {
                        st = s;
                        py = m.m_123342_() + 1.0;
                        break;
                    }
                }
                double sp = (0.12 + r.m_188500_() * 0.4) * Math.sqrt(k);
                add(new DebrisParticle(f_107208_, px, py + 0.2, pz,
                        Math.cos(ang) * sp, (0.35 + r.m_188500_() * 0.6) * Math.sqrt(k), Math.sin(ang) * sp,
                        st, r.m_188501_() < 0.3f));
            }
        }

        // Flared dust ring sweeping outward along the ground.
        n = count(22 + 6 * radius);
        for (int i = 0; i < n; i++) {
            // i + random keeps one particle per equal angular slot, giving an even ring with
            // jitter rather than clumps.
            double ang = (i + r.m_188500_()) / n * Math.PI * 2;
            double sp = (0.2 + r.m_188500_() * 0.22) * Math.sqrt(k);
            double start = radius * 0.35;
            float shade = 0.85f + r.m_188501_() * 0.3f;
            add(new FxParticle(f_107208_, f_107212_ + Math.cos(ang) * start, groundY + 0.15, f_107214_ + Math.sin(ang) * start,
                    Math.cos(ang) * sp, 0.01 + r.m_188500_() * 0.04, Math.sin(ang) * sp,
                    Sprites.smoke(r), 22 + r.m_188503_(20), false)
                    .size(radius * 0.16f, radius * 0.5f)
                    .color(dust[0] * shade, dust[1] * shade, dust[2] * shade,
                            dust[0] * 0.85f, dust[1] * 0.85f, dust[2] * 0.85f)
                    .alpha(0.6f, 0.08f, 0.4f).motion(0.9f, 0f, 0f).spin((r.m_188501_() - 0.5f) * 0.05f));
        }
    }

    // --- the lingering sim: drives the smoke puff, plume, cap and spark arcs --

    @Override
    public void m_5989_() {
        // Contain our own faults so a failed tick only removes this particle.
        try {
            tickInner();
        } catch (Throwable t) {
            LogUtils.getLogger().error("[Extreme Explosions] effect tick failed", t);
            // Removing the particle after a fault stops the same error repeating every tick.
            m_107274_();
        }
    }

    private void tickInner() {
        // Covers the constructor's one-shot lifetime, so no staged smoke spawns under water.
        if (underwater) { // one-shot
            m_107274_();
            return;
        }
        // The age is bumped before the stage checks, so t runs from 1 up to the lifetime.
        if (f_107224_++ >= f_107225_) {
            m_107274_();
            return;
        }
        RandomSource r = f_107223_;
        int t = f_107224_;

        // Expanding dark smoke puff.
        if (t <= 10) {
            int n = count(3 + radius);
            for (int i = 0; i < n; i++) {
                double[] d = randomDir(r);
                double dist = radius * 0.55 * Math.cbrt(r.m_188500_());
                float shade = 0.08f + r.m_188501_() * 0.1f;
                add(new FxParticle(f_107208_, f_107212_ + d[0] * dist, f_107213_ + d[1] * dist * 0.7 + 0.4 + t * 0.08 * k, f_107214_ + d[2] * dist,
                        d[0] * 0.05 * k, (0.05 + r.m_188500_() * 0.07) * k, d[2] * 0.05 * k,
                        Sprites.smoke(r), (lingering ? 65 : 30) + r.m_188503_(lingering ? 50 : 20), false)
                        .size(radius * 0.3f, radius * (0.75f + r.m_188501_() * 0.35f))
                        .color(shade, shade, shade, 0.42f, 0.41f, 0.4f).alpha(0.88f, 0.08f, 0.5f)
                        .motion(0.93f, 0.0012f, 0).spin((r.m_188501_() - 0.5f) * 0.04f));
            }
        }

        // Rising plume: wide and dense, drifting up slowly.
        if (lingering && t >= 2 && t <= 22 && t % 2 == 0) {
            int n = count(2 + radius * 0.4f);
            for (int i = 0; i < n; i++) {
                float shade = 0.15f + r.m_188501_() * 0.1f;
                add(new FxParticle(f_107208_, f_107212_ + (r.m_188500_() - 0.5) * radius * 0.4, f_107213_ + 0.5 + t * 0.17 * k,
                        f_107214_ + (r.m_188500_() - 0.5) * radius * 0.4, 0, 0.09 * k, 0,
                        Sprites.smoke(r), 70 + r.m_188503_(40), false)
                        .size(radius * 0.22f, radius * 0.6f)
                        .color(shade, shade, shade, 0.45f, 0.45f, 0.45f).alpha(0.75f, 0.1f, 0.55f)
                        .motion(0.95f, 0.0008f, 0).spin((r.m_188501_() - 0.5f) * 0.03f));
            }
        }

        // Mushroom cap: a ring of smoke above the plume, spreading outward.
        if (lingering && t == 14) {
            int n = count(10 + radius);
            for (int i = 0; i < n; i++) {
                double ang = (i + r.m_188500_()) / n * Math.PI * 2;
                double sp = (0.05 + r.m_188500_() * 0.05) * k;
                float shade = 0.2f + r.m_188501_() * 0.1f;
                // 3.74 * k * 0.8 sets the cap height; at k = 1 the cap sits about 3.5 above the
                // centre, near the top of the tick-14 plume wave.
                add(new FxParticle(f_107208_, f_107212_ + Math.cos(ang) * radius * 0.2, f_107213_ + 0.5 + 3.74 * k * 0.8, f_107214_ + Math.sin(ang) * radius * 0.2,
                        Math.cos(ang) * sp, 0.03 * k, Math.sin(ang) * sp,
                        Sprites.smoke(r), 70 + r.m_188503_(30), false)
                        .size(radius * 0.4f, radius * 1.05f)
                        .color(shade, shade, shade, 0.5f, 0.5f, 0.5f).alpha(0.7f, 0.1f, 0.5f)
                        .motion(0.93f, 0, 0).spin((r.m_188501_() - 0.5f) * 0.03f));
            }
        }

        // Lofted spark arcs that streak upward and carry the eye aloft.
        if (t <= 18) {
            int n = count(2 + radius * 0.4f);
            for (int i = 0; i < n; i++) {
                double[] d = randomDir(r);
                add(new FxParticle(f_107208_, f_107212_ + d[0] * radius * 0.5, f_107213_ + 0.5 + Math.abs(d[1]) * radius * 0.4, f_107214_ + d[2] * radius * 0.5,
                        d[0] * 0.05, 0.05 + r.m_188500_() * 0.06, d[2] * 0.05,
                        Sprites.spark(), 40 + r.m_188503_(40), true)
                        .size(0.05f, 0.01f).color(1f, 0.65f, 0.2f, 0.6f, 0.1f, 0f).alpha(0.9f, 0, 0.5f)
                        .motion(0.96f, 0.0015f, 0));
            }
        }
    }

    // --- rendering / helpers -------------------------------------------------

    @Override
    public void m_5744_(VertexConsumer buffer, Camera camera, float partialTicks) {
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107434_;
    }

    /** A trail puff: a hot core plus, sometimes, a thin dark wisp of smoke. */
    static void trail(ClientLevel level, double x, double y, double z, RandomSource r) {
        add(new FxParticle(level, x, y, z, 0, 0.01, 0, Sprites.fire(r), 6 + r.m_188503_(4), true)
                .size(0.14f, 0.03f).color(1f, 0.8f, 0.4f, 0.8f, 0.2f, 0.05f).alpha(0.9f, 0, 0.3f).motion(0.9f, 0, 0));
        if (r.m_188501_() < 0.35f) {
            add(new FxParticle(level, x, y, z, 0, 0.02, 0, Sprites.smoke(r), 20 + r.m_188503_(12), false)
                    .size(0.12f, 0.4f).color(0.25f, 0.25f, 0.25f, 0.45f, 0.45f, 0.45f).alpha(0.5f, 0.1f, 0.4f).motion(0.95f, 0.001f, 0));
        }
    }

    /**
     * Uniform height u and uniform angle give directions spread evenly over the unit sphere.
     */
    private static double[] randomDir(RandomSource r) {
        double u = r.m_188500_() * 2 - 1;
        double a = r.m_188500_() * Math.PI * 2;
        double s = Math.sqrt(1 - u * u);
        return new double[] {s * Math.cos(a), u, s * Math.sin(a)};
    }
}
