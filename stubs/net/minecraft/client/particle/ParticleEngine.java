// Stand-in for Minecraft 1.20.1: makes, ticks and draws particles.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import com.mojang.blaze3d.vertex.Tesselator;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;

public class ParticleEngine {
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    private final List<Particle> particles = new ArrayList<>();
    /** Vanilla particles, which this stand-in does not make, counted by type. */
    public final Map<ParticleType<?>, Integer> vanilla = new HashMap<>();
    /** The particle whose tick runs now, else null: for the host to tell which particle made which. */
    public Particle ticking;
    /** Told of each particle added, for the host to watch. */
    public Consumer<Particle> added = p -> { };

    public void m_107344_(Particle particle) {
        // Added at once with no cap; the game queues new particles for its next tick and keeps at
        // most 16384 per render type.
        particles.add(particle);
        added.accept(particle);
    }

    public <T extends ParticleOptions> void register(ParticleType<T> type, ParticleProvider<T> provider) {
        providers.put(type, provider);
    }

    @SuppressWarnings("unchecked")
    public void createParticle(ClientLevel level, ParticleOptions options, double x, double y, double z,
                               double xd, double yd, double zd) {
        ParticleProvider<ParticleOptions> provider = (ParticleProvider<ParticleOptions>) providers.get(options.getType());
        if (provider == null) {
            vanilla.merge(options.getType(), 1, Integer::sum);
            return;
        }
        Particle particle = provider.m_6966_(options, level, x, y, z, xd, yd, zd);
        if (particle != null) m_107344_(particle);
    }

    /** Ticks the particles there were at its start, then drops the removed ones. */
    public void tick() {
        for (Particle particle : List.copyOf(particles)) {
            ticking = particle;
            particle.m_5989_();
        }
        ticking = null;
        particles.removeIf(p -> !p.isAlive());
    }

    public void render(Camera camera, TextureManager textures, float partialTicks) {
        Map<ParticleRenderType, List<Particle>> byType = new LinkedHashMap<>();
        for (Particle particle : particles) {
            if (particle.m_7556_() != ParticleRenderType.f_107434_)
                byType.computeIfAbsent(particle.m_7556_(), t -> new ArrayList<>()).add(particle);
        }
        Tesselator tesselator = Tesselator.getInstance();
        byType.forEach((type, list) -> {
            type.m_6505_(tesselator.getBuilder(), textures);
            for (Particle particle : list) particle.m_5744_(tesselator.getBuilder(), camera, partialTicks);
            type.m_6294_(tesselator);
        });
    }

    public List<Particle> particles() {
        return List.copyOf(particles);
    }

    public void clear() {
        particles.clear();
        vanilla.clear();
    }
}
