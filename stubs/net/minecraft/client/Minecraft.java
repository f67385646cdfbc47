// Stand-in for Minecraft 1.20.1: the client, with the tick and the frame that the host drives.
package net.minecraft.client;

import com.mojang.blaze3d.vertex.Tesselator;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public ClientLevel f_91073_;
    public final ParticleEngine f_91061_ = new ParticleEngine();
    public final GameRenderer f_91063_ = new GameRenderer();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    private final TextureManager textureManager = new TextureManager();

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public BlockRenderDispatcher m_91289_() {
        return blockRenderer;
    }

    public TextureManager m_91097_() {
        return textureManager;
    }

    /** Joins a level; the particles of the one before are dropped. */
    public void setLevel(ClientLevel level) {
        f_91073_ = level;
        f_91061_.clear();
    }

    /** One client tick: START, the level's clock, the particles, END. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        f_91073_.tickTime();
        f_91061_.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** One frame: the camera takes the angles that ComputeCameraAngles returns (the player looks level, due
     *  south), then the particles are drawn. */
    public void render(float partialTicks) {
        // Starts from zeros, where the game gives the event the camera's own yaw, pitch and roll.
        ViewportEvent.ComputeCameraAngles angles = new ViewportEvent.ComputeCameraAngles(0f, 0f, 0f);
        MinecraftForge.EVENT_BUS.post(angles);
        Camera camera = f_91063_.m_109153_();
        camera.yaw = angles.getYaw();
        camera.pitch = angles.getPitch();
        camera.roll = angles.getRoll();
        Tesselator.getInstance().draws.clear();
        f_91061_.render(camera, textureManager, partialTicks);
    }
}
