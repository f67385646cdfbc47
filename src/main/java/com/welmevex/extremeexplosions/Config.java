/*
 * Declares a client config spec with five settings, all built once in the static initializer; the
 * mod registers SPEC, and each public handle is read later for its value.
 */
package com.welmevex.extremeexplosions;

import net.minecraftforge.common.ForgeConfigSpec;

/** Client-side, per-player visual comfort settings. */
public final class Config {

    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.DoubleValue DENSITY;
    public static final ForgeConfigSpec.BooleanValue SHAKE;
    public static final ForgeConfigSpec.DoubleValue SHAKE_STRENGTH;
    public static final ForgeConfigSpec.BooleanValue DEBRIS;
    public static final ForgeConfigSpec.BooleanValue LINGERING_SMOKE;

    static {
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();
        // Density is limited to 0.1 to 3.0, so it never reaches zero; shake strength below, unlike
        // density, accepts 0.0.
        DENSITY = b.comment("How many particles each explosion makes. 1.0 = default, lower it if your game stutters on big blasts.")
                .defineInRange("particleDensity", 1.0, 0.1, 3.0);
        SHAKE = b.comment("Shake the camera when an explosion goes off nearby.")
                .define("cameraShake", true);
        SHAKE_STRENGTH = b.comment("How strong the camera shake is (1.0 = default).")
                .defineInRange("shakeStrength", 1.0, 0.0, 3.0);
        DEBRIS = b.comment("Throw chunks of the surrounding blocks into the air.")
                .define("flyingDebris", true);
        LINGERING_SMOKE = b.comment("Leave a column of smoke that rises and hangs around for a few seconds.")
                .define("lingeringSmoke", true);
        // build() must run after every define call, or settings added later would not be part of
        // SPEC.
        SPEC = b.build();
    }

    private Config() {
    }
}
