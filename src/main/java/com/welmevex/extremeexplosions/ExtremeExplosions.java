/*
 * Forge constructs this entry point; it registers the network packet, subscribes the server
 * explosion handler to the game event bus and registers the client config.
 */
package com.welmevex.extremeexplosions;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

@Mod(ExtremeExplosions.MODID)
public class ExtremeExplosions {

    public static final String MODID = "extremeexplosions";

    public ExtremeExplosions() {
        ModNetwork.register();
        MinecraftForge.EVENT_BUS.register(new ServerEvents());
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, Config.SPEC);
    }
}
