// Stand-in for Minecraft 1.20.1.
package net.minecraft.world.level.material;

public class MapColor {
    public final int f_283871_;

    public MapColor(int col) {
        this.f_283871_ = col;
    }
}
