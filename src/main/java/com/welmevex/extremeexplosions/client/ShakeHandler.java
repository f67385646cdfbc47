package com.welmevex.extremeexplosions.client;

import com.welmevex.extremeexplosions.Config;
import com.welmevex.extremeexplosions.ExtremeExplosions;

import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Camera kick on bangs. Blasts queue "trauma" into a per-client value; ViewportEvent nudges the
 * camera with a trauma² high-frequency wobble built from stacked sines. Trauma bleeds off per
 * client tick.
 */
@Mod.EventBusSubscriber(modid = ExtremeExplosions.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class ShakeHandler {
    private static float trauma;

    /** Called when an explosion effect spawns: falls off with distance, scales with blast size. */
    public static void trigger(double x, double y, double z, float radius) {
        // When shake is disabled the call does nothing, and no trauma builds up.
        if (!Config.SHAKE.get()) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        // There is no camera before a world is rendered, so the call is skipped then.
        if (mc.f_91063_ == null || mc.f_91063_.m_109153_() == null) {
            return;
        }
        double d = mc.f_91063_.m_109153_().m_90583_().m_82554_(new Vec3(x, y, z));
        double reach = radius * 7.0 + 10.0;
        // Shake reaches zero at radius*7+10 blocks; radius 4 gives a 38-block reach, and at 19
        // blocks fall is 0.5.
        double fall = Mth.m_14008_(1.0 - d / reach, 0.0, 1.0);
        // The squared falloff makes the shake fade fast with distance; a radius 4 blast at
        // point-blank range adds 1.1, capped to 1 below.
        float add = (float) (Mth.m_14036_(radius / 4f, 0.35f, 1.6f) * fall * fall * 1.1);
        // Trauma from overlapping blasts adds up but never exceeds 1.
        trauma = Math.min(1f, trauma + add);
    }

    @SubscribeEvent
    public static void tick(TickEvent.ClientTickEvent e) {
        if (e.phase == TickEvent.Phase.END && trauma > 0f) {
            // Decays by 0.05 a tick, so full trauma clears in 20 ticks.
            trauma = Math.max(0f, trauma - 0.05f);
        }
    }

    @SubscribeEvent
    public static void camera(ViewportEvent.ComputeCameraAngles e) {
        if (trauma <= 0f) {
            return;
        }
        // Squaring makes small trauma nearly still while big hits kick hard; trauma 0.5 gives a
        // quarter power.
        float power = trauma * trauma * Config.SHAKE_STRENGTH.get().floatValue();
        double t = System.nanoTime() / 1e9; // wall clock: irregular but fine as a jitter source
        float amp = 5f * power; // degrees at full trauma and strength 1
        e.setPitch(e.getPitch() + (float) Math.sin(t * 43.0 + 1.0) * amp);
        e.setYaw(e.getYaw() + (float) Math.sin(t * 37.0 + 2.0) * amp);
        // Distinct frequencies and phases keep the three axes from moving in step.
        e.setRoll(e.getRoll() + (float) Math.sin(t * 51.0 + 4.0) * amp * 0.8f);
    }

    private ShakeHandler() {
    }
}
