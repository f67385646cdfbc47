package com.welmevex.extremeexplosions;

import java.util.function.Supplier;

import com.welmevex.extremeexplosions.client.ClientExplosions;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/** Server to client: where a blast went off and its real radius. */
public class ExplosionInfoPacket {

    private final double x, y, z;
    private final float radius;

    public ExplosionInfoPacket(double x, double y, double z, float radius) {
        this.x = x; this.y = y; this.z = z; this.radius = radius;
    }

    /**
     * Write order must match decode and the example's reader: x, y, z as doubles, then the radius
     * as a float, 28 bytes in all.
     */
    public void encode(FriendlyByteBuf buf) {
        buf.writeDouble(x);
        buf.writeDouble(y);
        buf.writeDouble(z);
        buf.writeFloat(radius);
    }

    public static ExplosionInfoPacket decode(FriendlyByteBuf buf) {
        return new ExplosionInfoPacket(buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readFloat());
    }

    /** Registered with consumerMainThread, so this runs on the client main thread that ClientExplosions needs. */
    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ClientExplosions.remember(x, y, z, radius);
    }
}
