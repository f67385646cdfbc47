// Stand-in for Minecraft 1.20.1: stands where the player is.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

public class Camera {
    public Vec3 position = new Vec3(0, 0, 0);
    public float yaw, pitch, roll;

    public Vec3 m_90583_() {
        return position;
    }
}
