/*
 * Sets up the single network channel that carries explosion reports from the server to clients.
 */
package com.welmevex.extremeexplosions;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class ModNetwork {

    private static final String VERSION = "1";

    /**
     * Both version checks accept any value, so no connection is refused over a channel version
     * mismatch.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(ExtremeExplosions.MODID, "main"),
            () -> VERSION, v -> true, v -> true);

    public static void register() {
        // Message id 0, sent server-to-client only; handle runs on the main thread, not the
        // network thread.
        CHANNEL.messageBuilder(ExplosionInfoPacket.class, 0, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(ExplosionInfoPacket::encode)
                .decoder(ExplosionInfoPacket::decode)
                .consumerMainThread(ExplosionInfoPacket::handle)
                .add();
    }

    private ModNetwork() {
    }
}
