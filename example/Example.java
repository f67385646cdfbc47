// The example: plays the game's part with the stand-in in stubs/. Loads the mod, builds a small world, sets off
// the blasts given as arguments, plays the client until every effect is over, and prints what the player saw.
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import com.welmevex.extremeexplosions.ExplosionInfoPacket;
import com.welmevex.extremeexplosions.ModNetwork;
import com.welmevex.extremeexplosions.client.DebrisParticle;
import com.welmevex.extremeexplosions.client.ExplosionDirector;
import com.welmevex.extremeexplosions.client.FxParticle;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.ModLoader;

/**
 * Each blast is an Object array of word, EntityType or null, radius and position, and what the
 * client makes is credited to one Seen per blast.
 */
public final class Example {
    /** What the player saw of one blast. */
    private static final class Seen {
        /**
         * log holds what stderr got while the blast was set off; report stays none unless a packet
         * is delivered for it.
         */
        String log = "", report = "none";
        final Map<String, Integer> made = new TreeMap<>();
        /**
         * Debris that added a particle while ticking; it is a set, so each counts once however
         * much it adds.
         */
        final Set<Particle> burning = new HashSet<>();
        /**
         * Only dust or clouds made by the blast itself, not those made later by a ticking
         * particle.
         */
        final List<Particle> dust = new ArrayList<>();
        final float[] dustColour = new float[3];
        /**
         * Last tick on which a director made smoke; 0 means none and hides the entry in the
         * output.
         */
        int lastSmokeTick;
    }

    public static void main(String[] args) throws Exception {
        List<Object[]> blasts = new ArrayList<>();
        Vec3 player = new Vec3(0, 64, -12);
        try {
            // Arguments come in groups of four, a word then x y z: tnt 0 64 0 player 5 64 -20 is
            // one blast plus a player position. A leftover partial group runs past the end of args
            // and shows the usage.
            for (int i = 0; i < args.length; i += 4) {
                Vec3 at = new Vec3(Double.parseDouble(args[i + 1]), Double.parseDouble(args[i + 2]), Double.parseDouble(args[i + 3]));
                EntityType type = switch (args[i]) {
                    case "tnt" -> EntityType.f_20515_;
                    case "creeper" -> EntityType.f_20558_;
                    case "crystal" -> EntityType.f_20564_;
                    default -> null;
                };
                // The three entity words get radius 4, 3 or 6, and any other word but player is
                // the radius itself, so 2.5 0 64 0 is a bare radius 2.5 blast; a word that is not
                // a number throws NumberFormatException, an IllegalArgumentException, which shows
                // the usage.
                float radius = type == EntityType.f_20515_ ? 4f : type == EntityType.f_20558_ ? 3f : type != null ? 6f
                        : args[i].equals("player") ? 0f : Float.parseFloat(args[i]);
                if (args[i].equals("player")) player = at;
                else blasts.add(new Object[] {args[i], type, radius, at});
            }
            if (blasts.isEmpty()) throw new IllegalArgumentException();
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            System.out.println("usage: (tnt|creeper|crystal|RADIUS) X Y Z [more blasts] [player X Y Z]; the ground's top"
                    + " is at y 64, a pool of water fills x 16..23, z -4..3, y 59..63");
            System.exit(2);
        }
        // These slf4j simple logger settings drop the thread name and shorten the logger name in
        // the lines that are captured and printed below.
        System.setProperty("org.slf4j.simpleLogger.showThreadName", "false");
        System.setProperty("org.slf4j.simpleLogger.showShortLogName", "true");
        ModLoader.loadMods(Path.of(""));

        Map<BlockPos, BlockState> blocks = new HashMap<>();
        // x and z run from -48 to 47 and y from 56 to 63: water inside the pool box, grass on the
        // top layer elsewhere, dirt below.
        for (int x = -48; x < 48; x++) {
            for (int z = -48; z < 48; z++) {
                for (int y = 56; y < 64; y++) {
                    boolean pool = x >= 16 && x <= 23 && z >= -4 && z <= 3 && y >= 59;
                    blocks.put(new BlockPos(x, y, z), (pool ? Blocks.WATER : y == 63 ? Blocks.GRASS_BLOCK : Blocks.DIRT).defaultBlockState());
                }
            }
        }
        ServerLevel server = new ServerLevel(blocks);
        Minecraft mc = Minecraft.m_91087_();
        mc.setLevel(new ClientLevel(blocks));
        Camera camera = mc.f_91063_.m_109153_();
        camera.position = player;

        // who made each particle: the blast being set off, or the particle whose tick runs
        Map<Particle, Seen> owner = new HashMap<>();
        // One-element arrays let the lambdas see later values: current is the Seen of the blast
        // being set off, and it stays on the last blast while the client plays.
        Seen[] current = {null};
        int[] tick = {0};
        // Skips the three position doubles to reach the radius, so this relies on encode writing
        // x, y, z and then the radius; a second packet for one blast overwrites the first.
        ModNetwork.CHANNEL.delivered = message -> {
            FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
            ((ExplosionInfoPacket) message).encode(buf);
            buf.readDouble(); buf.readDouble(); buf.readDouble();
            current[0].report = "radius " + buf.readFloat();
        };
        // ticking is the particle whose tick is running, and it is null while a blast is set off,
        // so a child takes its maker's Seen: smoke from debris counts for that debris' blast.
        mc.f_91061_.added = p -> {
            Particle by = mc.f_91061_.ticking;
            Seen seen = by == null ? current[0] : owner.get(by);
            owner.put(p, seen);
            if (by instanceof DebrisParticle) seen.burning.add(by);
            String sprite = p instanceof ExplosionDirector ? "" : ((TextureAtlasSprite) read(p, TextureSheetParticle.class, "f_108321_"))
                    .m_245424_().m_246162_().path();
            // Debris is named after its block, so block/dirt gives dirt. An FxParticle with no
            // fire, flash or spark sprite is smoke when a particle made it and dust or clouds when
            // the blast did. Other particles without those sprites go uncounted.
            String kind = p instanceof DebrisParticle ? "debris of " + sprite.replace("block/", "")
                    : sprite.startsWith("fire") ? "fire" : sprite.equals("flash") ? "flash" : sprite.equals("spark") ? "sparks"
                    : !(p instanceof FxParticle) ? null : by != null ? "smoke" : "dust or clouds";
            if (kind != null) seen.made.merge(kind, 1, Integer::sum);
            if (by == null && "dust or clouds".equals(kind)) seen.dust.add(p);
            // Overwritten on each such smoke, so it ends at the last tick one was made.
            if (by instanceof ExplosionDirector && "smoke".equals(kind)) seen.lastSmokeTick = tick[0];
        };

        List<Seen> seen = new ArrayList<>();
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            for (Object[] blast : blasts) {
                seen.add(current[0] = new Seen());
                // Counted as a difference around explode, so bubbles from earlier blasts are left
                // out of this one.
                int bubbles = mc.f_91061_.vanilla.getOrDefault(ParticleTypes.f_123795_, 0);
                Vec3 at = (Vec3) blast[3];
                server.explode(blast[1] == null ? null : new Entity((EntityType) blast[1]), at.f_82479_, at.f_82480_, at.f_82481_, (float) blast[2]);
                current[0].made.put("vanilla bubbles", mc.f_91061_.vanilla.getOrDefault(ParticleTypes.f_123795_, 0) - bubbles);
                current[0].log = log.toString();
                // Reset so each blast's log has only its own lines; anything logged while playing
                // stays in the buffer for the end.
                log.reset();
            }
            // two frames a tick, until no particle is left
            float shake = 0;
            // shake keeps the largest angle any frame showed, and shakenUntil the last tick a
            // frame still had one; -1 means the camera never moved.
            int shakenUntil = -1;
            for (; ; tick[0]++) {
                // Tick 0 only renders, so the first frames show the blasts just as they were set
                // off.
                if (tick[0] > 0) mc.tick();
                for (float partial : new float[] {0f, 0.5f}) {
                    mc.render(partial);
                    float moved = Math.max(Math.abs(camera.yaw), Math.max(Math.abs(camera.pitch), Math.abs(camera.roll)));
                    if (moved > 0) { shake = Math.max(shake, moved); shakenUntil = tick[0]; }
                }
                // Read once, after tick 0's frames: two dust particles with red 1.0 and 0.6 add
                // 0.5 and 0.3, giving 0.8.
                if (tick[0] == 0) {
                    String[] rgb = {"f_107227_", "f_107228_", "f_107229_"};
                    for (Seen s : seen) {
                        for (Particle p : s.dust) {
                            for (int c = 0; c < 3; c++) s.dustColour[c] += (float) read(p, Particle.class, rgb[c]) / s.dust.size();
                        }
                    }
                }
                // Ends when the particle engine is empty; tick then holds the number of ticks
                // played.
                if (mc.f_91061_.particles().isEmpty()) break;
            }
            System.setErr(err);
            for (int i = 0; i < blasts.size(); i++) {
                Seen s = seen.get(i);
                Vec3 at = (Vec3) blasts.get(i)[3];
                System.out.printf("blast %d: %s at %s %s %s, report: %s%n", i + 1, blasts.get(i)[0], at.f_82479_, at.f_82480_, at.f_82481_, s.report);
                s.log.lines().forEach(line -> System.out.println("  log: " + line));
                System.out.println("  made: " + s.made + ", burning debris " + s.burning.size()
                        + (s.lastSmokeTick > 0 ? ", smoke made until tick " + s.lastSmokeTick : ""));
                if (!s.dust.isEmpty()) System.out.printf("  dust or clouds, colour first drawn: %.2f %.2f %.2f%n", s.dustColour[0], s.dustColour[1], s.dustColour[2]);
            }
            System.out.println(log.toString().lines().map(line -> "log while playing: " + line + "\n").reduce("", String::concat)
                    + (shakenUntil < 0 ? "camera: still" : String.format("camera: shook up to %.2f degrees, until tick %d", shake, shakenUntil))
                    + "\nall effects played out after " + tick[0] + " ticks");
        } finally {
            System.setErr(err);
        }
    }

    /** The host looks inside a particle, as a debugger would. */
    private static Object read(Object target, Class<?> owner, String name) {
        try {
            // getDeclaredField sees only fields that the named class itself declares, so callers
            // pass the declaring class.
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
