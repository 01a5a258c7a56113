// Stand-in for NeoForge's FML loader.
package net.neoforged.fml.loading;

import dev.architectury.platform.Platform;
import dev.architectury.utils.Env;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.jar.*;
import java.util.stream.Stream;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.common.Mod;
import org.objectweb.asm.*;
import org.spongepowered.asm.mixin.Mixins;

public final class FMLLoader {
    private static final String MODS_TOML = "META-INF/neoforge.mods.toml";
    private static final String MOD_DESC = Type.getDescriptor(Mod.class);

    private FMLLoader() {
    }

    public static void launch(boolean client) {
        Platform.setEnvironment(client ? Env.CLIENT : Env.SERVER);
        Dist dist = client ? Dist.CLIENT : Dist.DEDICATED_SERVER;
        ClassLoader loader = FMLLoader.class.getClassLoader();
        List<ModFile> files = new ArrayList<>();
        try {
            for (URL url : Collections.list(loader.getResources(MODS_TOML))) files.add(read(url));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (ModFile file : files) file.mixins().forEach(Mixins::addConfiguration);
        for (ModFile file : files) {
            List<Class<?>> classes = new ArrayList<>();
            for (String name : file.annotated()) {
                try {
                    Class<?> type = Class.forName(name, false, loader);
                    Mod mod = type.getAnnotation(Mod.class);
                    if (mod != null && file.modIds().contains(mod.value()) && Arrays.asList(mod.dist()).contains(dist)) {
                        classes.add(type);
                    }
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException("Cannot load " + name, e);
                }
            }
            classes.sort(Comparator.comparing((Class<?> c) -> c.getAnnotation(Mod.class).dist().length == 1)
                    .thenComparing(Class::getName));
            for (Class<?> type : classes) {
                try {
                    // Only a no-argument constructor is used; NeoForge's loader can also pass
                    // constructor arguments such as the mod's event bus, its container and the
                    // dist.
                    type.getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot construct mod class " + type.getName(), e);
                }
            }
        }
    }

    private record ModFile(List<String> modIds, List<String> mixins, List<String> annotated) {
    }

    /**
     * Reads the TOML line by line and keeps only single-line quoted values of modId under mods and
     * config under mixins; NeoForge parses the file with a full TOML reader, so multi-line
     * strings, escapes and inline tables that it accepts are skipped or cut short here.
     */
    private static ModFile read(URL url) throws IOException {
        List<String> modIds = new ArrayList<>();
        List<String> mixins = new ArrayList<>();
        String table = "";
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream(), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                line = line.strip();
                if (line.startsWith("[")) {
                    table = line.replaceAll("[\\[\\]\\s]", "");
                    continue;
                }
                int eq = line.indexOf('=');
                if (line.startsWith("#") || eq < 0) continue;
                String key = line.substring(0, eq).strip();
                String value = stringValue(line.substring(eq + 1).strip());
                if (value == null) continue;
                if (table.equals("mods") && key.equals("modId")) modIds.add(value);
                if (table.equals("mixins") && key.equals("config")) mixins.add(value);
            }
        }
        return new ModFile(modIds, mixins, annotatedClasses(url));
    }

    private static String stringValue(String raw) {
        if (raw.isEmpty() || (raw.charAt(0) != '"' && raw.charAt(0) != '\'')) return null;
        int end = raw.indexOf(raw.charAt(0), 1);
        return end < 0 ? null : raw.substring(1, end);
    }

    private static List<String> annotatedClasses(URL tomlUrl) throws IOException {
        List<String> found = new ArrayList<>();
        if (tomlUrl.getProtocol().equals("jar")) {
            JarURLConnection connection = (JarURLConnection) tomlUrl.openConnection();
            connection.setUseCaches(false);
            try (JarFile jar = connection.getJarFile()) {
                for (JarEntry entry : Collections.list(jar.entries())) {
                    if (!entry.getName().endsWith(".class")) continue;
                    try (InputStream in = jar.getInputStream(entry)) {
                        scan(in.readAllBytes(), found);
                    }
                }
            }
        } else {
            Path root;
            try {
                root = Path.of(tomlUrl.toURI()).getParent().getParent();
            } catch (URISyntaxException e) {
                throw new IOException(e);
            }
            try (Stream<Path> paths = Files.walk(root)) {
                for (Path path : (Iterable<Path>) paths.filter(p -> p.toString().endsWith(".class"))::iterator) {
                    scan(Files.readAllBytes(path), found);
                }
            }
        }
        return found;
    }

    private static void scan(byte[] bytes, List<String> found) {
        ClassReader reader = new ClassReader(bytes);
        reader.accept(new ClassVisitor(Opcodes.ASM9) {
            @Override
            public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                if (descriptor.equals(MOD_DESC)) found.add(reader.getClassName().replace('/', '.'));
                return null;
            }
        }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
    }
}
