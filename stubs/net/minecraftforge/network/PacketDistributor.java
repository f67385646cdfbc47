// Stand-in for Forge 47.
package net.minecraftforge.network;

import java.util.function.BiPredicate;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class PacketDistributor<T> {
    /**
     * Distance is measured from the client's camera, while Forge measures from each player's
     * position on the server.
     */
    public static final PacketDistributor<TargetPoint> NEAR = new PacketDistributor<>((p, mc) -> mc.f_91073_ != null
            && mc.f_91073_.m_46472_().equals(p.dim)
            && mc.f_91063_.m_109153_().m_90583_().m_82554_(new Vec3(p.x, p.y, p.z)) < p.r2);

    private final BiPredicate<T, Minecraft> reaches;

    private PacketDistributor(BiPredicate<T, Minecraft> reaches) {
        this.reaches = reaches;
    }

    public PacketTarget with(Supplier<T> input) {
        T target = input.get();
        return new PacketTarget(mc -> reaches.test(target, mc));
    }

    public record PacketTarget(Predicate<Minecraft> reaches) {
    }

    public static final class TargetPoint {
        final double x, y, z, r2;
        final ResourceKey<Level> dim;

        /** r2 is the range in blocks. */
        public TargetPoint(double x, double y, double z, double r2, ResourceKey<Level> dim) {
            this.x = x; this.y = y; this.z = z; this.r2 = r2;
            this.dim = dim;
        }
    }
}
