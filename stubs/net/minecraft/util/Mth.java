// Stand-in for Minecraft 1.20.1.
package net.minecraft.util;

public final class Mth {
    public static float m_14036_(float value, float min, float max) {
        return Math.min(Math.max(value, min), max);
    }

    public static double m_14008_(double value, double min, double max) {
        return Math.min(Math.max(value, min), max);
    }

    public static int m_14107_(double value) {
        return (int) Math.floor(value);
    }

    public static float m_14179_(float t, float a, float b) {
        return a + t * (b - a);
    }
}
