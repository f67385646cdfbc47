// Stand-in for Minecraft 1.20.1: the radius is its one non-static float field, as in the game.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class Explosion {
    private final Entity source;
    private final double x, y, z;
    private final float radius;
    private final List<BlockPos> toBlow = new ArrayList<>();

    public Explosion(Entity source, double x, double y, double z, float radius) {
        this.source = source;
        this.x = x; this.y = y; this.z = z;
        this.radius = radius;
    }

    public Vec3 getPosition() {
        return new Vec3(x, y, z);
    }

    public Entity getExploder() {
        return source;
    }

    public List<BlockPos> getToBlow() {
        return toBlow;
    }
}
