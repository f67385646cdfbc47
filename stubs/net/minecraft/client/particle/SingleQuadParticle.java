// Stand-in for Minecraft 1.20.1: a square facing the camera.
package net.minecraft.client.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

public abstract class SingleQuadParticle extends Particle {
    protected float f_107663_;

    protected SingleQuadParticle(ClientLevel level, double x, double y, double z) {
        super(level, x, y, z);
        this.f_107663_ = 0.1f + f_107223_.m_188501_() * 0.1f;
    }

    public float m_5902_(float partialTicks) {
        return f_107663_;
    }

    protected abstract float m_5970_();

    protected abstract float m_5952_();

    protected abstract float m_5951_();

    protected abstract float m_5950_();

    @Override
    public void m_5744_(VertexConsumer buffer, Camera camera, float partialTicks) {
        double yaw = Math.toRadians(camera.yaw), pitch = Math.toRadians(camera.pitch);
        double[] look = {-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch)};
        double[] right = {-Math.cos(yaw), 0, -Math.sin(yaw)};
        double[] up = {right[1] * look[2] - right[2] * look[1], right[2] * look[0] - right[0] * look[2],
                right[0] * look[1] - right[1] * look[0]};
        Vec3 cam = camera.m_90583_();
        double cx = f_107209_ + (f_107212_ - f_107209_) * partialTicks - cam.f_82479_;
        double cy = f_107210_ + (f_107213_ - f_107210_) * partialTicks - cam.f_82480_;
        double cz = f_107211_ + (f_107214_ - f_107211_) * partialTicks - cam.f_82481_;
        float roll = Mth.m_14179_(partialTicks, f_107204_, f_107231_), size = m_5902_(partialTicks);
        int light = m_6355_(partialTicks);
        for (int i = 0; i < 4; i++) {
            // corners (-1,-1) (-1,1) (1,1) (1,-1), turned by the roll
            double a = i < 2 ? -1 : 1, b = i == 1 || i == 2 ? 1 : -1;
            double ra = (a * Math.cos(roll) - b * Math.sin(roll)) * size, rb = (a * Math.sin(roll) + b * Math.cos(roll)) * size;
            buffer.vertex((float) (cx + right[0] * ra + up[0] * rb), (float) (cy + right[1] * ra + up[1] * rb),
                    (float) (cz + right[2] * ra + up[2] * rb), a < 0 ? m_5970_() : m_5952_(), b < 0 ? m_5950_() : m_5951_(),
                    f_107227_, f_107228_, f_107229_, f_107230_, light);
        }
    }
}
