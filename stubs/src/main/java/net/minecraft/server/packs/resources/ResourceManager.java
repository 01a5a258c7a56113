// Stand-in for Minecraft's ResourceManager.
package net.minecraft.server.packs.resources;

import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.function.Predicate;
import java.util.jar.*;
import java.util.stream.Stream;

import net.minecraft.resources.Identifier;

public class ResourceManager {
    private final Map<Identifier, List<Resource>> files = new TreeMap<>();

    public ResourceManager(String type, List<Path> packs) {
        // Unlike Minecraft's ResourceManager, which is an interface fed by pack repositories, this
        // class builds its own index: first from classpath roots named by type, then from each
        // pack folder's type directory. Later sources land at the end of each list, so
        // listResources returns the file from the last source.
        try {
            Enumeration<URL> roots = ResourceManager.class.getClassLoader().getResources(type);
            while (roots.hasMoreElements()) {
                URL root = roots.nextElement();
                if (root.getProtocol().equals("jar")) {
                    JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile();
                    for (JarEntry entry : java.util.Collections.list(jar.entries())) {
                        if (entry.getName().startsWith(type + "/") && !entry.isDirectory()) {
                            this.add(root.toString(), entry.getName().substring(type.length() + 1),
                                    new URL("jar:" + root.getPath().substring(0, root.getPath().indexOf("!/") + 2) + entry.getName()));
                        }
                    }
                } else {
                    this.scan(root.toString(), Path.of(root.toURI()));
                }
            }
            for (Path pack : packs) {
                Path dir = pack.resolve(type);
                if (Files.isDirectory(dir)) {
                    this.scan(pack.toString(), dir);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (java.net.URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    private void scan(String source, Path dir) throws IOException {
        try (Stream<Path> walk = Files.walk(dir)) {
            for (Path file : (Iterable<Path>) walk.filter(Files::isRegularFile)::iterator) {
                this.add(source, dir.relativize(file).toString().replace('\\', '/'), file.toUri().toURL());
            }
        }
    }

    private void add(String source, String relative, URL url) {
        int slash = relative.indexOf('/');
        if (slash > 0) {
            Identifier id = Identifier.fromNamespaceAndPath(relative.substring(0, slash), relative.substring(slash + 1));
            this.files.computeIfAbsent(id, k -> new ArrayList<>()).add(new Resource(source, url));
        }
    }

    public Map<Identifier, Resource> listResources(String path, Predicate<Identifier> filter) {
        Map<Identifier, Resource> found = new TreeMap<>();
        this.files.forEach((id, list) -> {
            if (id.getPath().startsWith(path + "/") && filter.test(id)) {
                found.put(id, list.get(list.size() - 1));
            }
        });
        return found;
    }

    public Map<Identifier, List<Resource>> listResourceStacks(String path, Predicate<Identifier> filter) {
        Map<Identifier, List<Resource>> found = new TreeMap<>();
        this.files.forEach((id, list) -> {
            if (id.getPath().startsWith(path + "/") && filter.test(id)) {
                found.put(id, list);
            }
        });
        return found;
    }
}
