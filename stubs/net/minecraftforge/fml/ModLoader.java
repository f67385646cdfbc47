// Stand-in for Forge 47: the client start.
package net.minecraftforge.fml;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.common.Mod;

public final class ModLoader {
    private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");
    private static final Map<String, EventBus> MOD_BUSES = new HashMap<>();

    /** Loads every mod whose META-INF/mods.toml is in a class-path folder, with configs from gameDir/config. */
    public static void loadMods(Path gameDir) throws Exception {
        ClassLoader loader = ModLoader.class.getClassLoader();
        for (URL toml : Collections.list(loader.getResources("META-INF/mods.toml"))) {
            // Only mods in folders are found, while Forge also loads mods from jar files.
            List<Class<?>> classes = classesUnder(Path.of(toml.toURI()).getParent().getParent(), loader);
            Matcher ids = MOD_ID.matcher(new String(toml.openStream().readAllBytes(), StandardCharsets.UTF_8));
            while (ids.find()) {
                String id = ids.group(1);
                EventBus modBus = MOD_BUSES.computeIfAbsent(id, k -> new EventBus());
                ModLoadingContext.get().activeMod = id;
                for (Class<?> c : classes) {
                    Mod mod = c.getAnnotation(Mod.class);
                    if (mod != null && mod.value().equals(id)) c.getConstructor().newInstance();
                }
                for (Class<?> c : classes) {
                    Mod.EventBusSubscriber s = c.getAnnotation(Mod.EventBusSubscriber.class);
                    // The side is fixed to client here, while Forge checks the side the game
                    // actually runs on.
                    if (s != null && (s.modid().isEmpty() || s.modid().equals(id)) && Arrays.asList(s.value()).contains(Dist.CLIENT))
                        (s.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
                }
            }
        }
        loadConfigs(gameDir);
        for (EventBus bus : MOD_BUSES.values()) bus.post(new RegisterParticleProvidersEvent(Minecraft.m_91087_().f_91061_));
    }

    /** Reads each config from gameDir/config, as Forge does at start and again when the file changes. */
    public static void loadConfigs(Path gameDir) throws IOException {
        for (Map.Entry<String, ForgeConfigSpec> config : ModLoadingContext.get().configs.entrySet()) {
            Path file = gameDir.resolve("config").resolve(config.getKey());
            Map<String, String> values = new HashMap<>();
            for (String line : Files.exists(file) ? Files.readAllLines(file) : List.<String>of()) {
                int eq = line.indexOf('=');
                // Plain key = value lines take the place of TOML, so sections, quoting and arrays
                // are not read as Forge reads them.
                if (eq > 0 && !line.strip().startsWith("#")) values.put(line.substring(0, eq).strip(), line.substring(eq + 1).strip());
            }
            config.getValue().load(values);
        }
    }

    private static List<Class<?>> classesUnder(Path root, ClassLoader loader) throws Exception {
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, loader));
            }
        }
        return classes;
    }
}
