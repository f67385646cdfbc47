// Stand-in for Minecraft 1.20.1: moves colliding with solid blocks.
package net.minecraft.client.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;

public abstract class Particle {
    protected final ClientLevel f_107208_;
    protected double f_107209_, f_107210_, f_107211_;
    protected double f_107212_, f_107213_, f_107214_;
    protected double f_107215_, f_107216_, f_107217_;
    protected boolean f_107218_;
    protected boolean f_107219_ = true;
    protected final RandomSource f_107223_ = RandomSource.create();
    protected int f_107224_, f_107225_;
    protected float f_107226_;
    protected float f_107227_ = 1f, f_107228_ = 1f, f_107229_ = 1f, f_107230_ = 1f;
    protected float f_107231_, f_107204_;
    private float width = 0.2f, height = 0.2f;
    private boolean removed;

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.f_107208_ = level;
        this.f_107209_ = this.f_107212_ = x;
        this.f_107210_ = this.f_107213_ = y;
        this.f_107211_ = this.f_107214_ = z;
    }

    public abstract void m_5989_();

    public abstract void m_5744_(VertexConsumer buffer, Camera camera, float partialTicks);

    public abstract ParticleRenderType m_7556_();

    public void m_107274_() {
        removed = true;
    }

    public boolean isAlive() {
        return !removed;
    }

    public void m_107250_(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /** Moves by y, then x, then z; with physics on, a solid block stops the move on that axis and the
     *  motion along it, and a stopped fall sets onGround. */
    public void m_6257_(double dx, double dy, double dz) {
        if (!f_107219_) {
            f_107212_ += dx; f_107213_ += dy; f_107214_ += dz;
            return;
        }
        // Unlike the game, which collides with block collision shapes and moves along z before x
        // when the z move is the larger, this always goes y, x, z and treats a block whose state
        // passes m_60804_ as a full cube.
        double my = clip(1, dy);
        f_107213_ += my;
        double mx = clip(0, dx);
        f_107212_ += mx;
        double mz = clip(2, dz);
        f_107214_ += mz;
        f_107218_ = dy < 0 && my != dy;
        if (mx != dx) f_107215_ = 0;
        if (my != dy) f_107216_ = 0;
        if (mz != dz) f_107217_ = 0;
    }

    /** How far the box can go along one axis before it meets a solid block ahead of it. */
    private double clip(int axis, double d) {
        if (d == 0) return 0;
        double[] lo = {f_107212_ - width / 2, f_107213_, f_107214_ - width / 2};
        double[] hi = {f_107212_ + width / 2, f_107213_ + height, f_107214_ + width / 2};
        int b = (axis + 1) % 3, c = (axis + 2) % 3, step = d > 0 ? 1 : -1;
        int last = Mth.m_14107_(d > 0 ? hi[axis] + d : lo[axis] + d);
        int[] cell = new int[3];
        for (int i = d > 0 ? (int) Math.ceil(hi[axis] - 1e-7) : Mth.m_14107_(lo[axis] + 1e-7) - 1;
             d > 0 ? i <= last : i >= last; i += step) {
            for (cell[b] = Mth.m_14107_(lo[b]); cell[b] < Math.ceil(hi[b]); cell[b]++) {
                for (cell[c] = Mth.m_14107_(lo[c]); cell[c] < Math.ceil(hi[c]); cell[c]++) {
                    cell[axis] = i;
                    BlockPos pos = new BlockPos(cell[0], cell[1], cell[2]);
                    if (f_107208_.m_8055_(pos).m_60804_(f_107208_, pos)) return d > 0 ? i - hi[axis] : i + 1 - lo[axis];
                }
            }
        }
        return d;
    }

    protected int m_6355_(float partialTicks) {
        return f_107208_.light(BlockPos.m_274561_(f_107212_, f_107213_, f_107214_));
    }
}
