// Stand-in for the APK's dex files under Robolectric: ARouter (LogisticsCenter.init) and the
// route-extension ServiceImplManager find their generated route and service groups by listing the
// classes of the app's dex files through dalvik.system.DexFile, and the real build's register
// plug-in writes the same list into the code. On the JVM the app's classes are the class-path
// folders (target/classes, target/test-classes), so a DexFile opened here lists the classes those
// folders hold. Registered for every test in robolectric.properties.
package com.hihonor.magichome.start;

import dalvik.system.DexFile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDexFile;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

@Implements(DexFile.class)
public class ClassPathDexFileShadow extends ShadowDexFile {
    private static volatile List<String> classNames;

    @Implementation
    protected void __constructor__(String fileName) throws IOException {
        // nothing to open: the classes are read from the class path
    }

    @Implementation
    protected static DexFile loadDex(String sourcePathName, String outputPathName, int flags) throws IOException {
        return new DexFile(sourcePathName);
    }

    @Implementation
    protected Enumeration<String> entries() {
        return Collections.enumeration(appClassNames());
    }

    @Implementation
    protected void close() {
    }

    private static List<String> appClassNames() {
        List<String> names = classNames;
        if (names == null) {
            synchronized (ClassPathDexFileShadow.class) {
                if (classNames == null) {
                    classNames = Collections.unmodifiableList(scan());
                }
                names = classNames;
            }
        }
        return names;
    }

    private static List<String> scan() {
        Set<Path> roots = new LinkedHashSet<>();
        try {
            Enumeration<URL> urls = ClassLoader.getSystemClassLoader().getResources("");
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if ("file".equals(url.getProtocol())) {
                    roots.add(Paths.get(url.toURI()));
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("class path not readable", e);
        }
        for (String entry : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
            if (!entry.isEmpty() && new File(entry).isDirectory()) {
                roots.add(Paths.get(entry));
            }
        }
        List<String> names = new ArrayList<>();
        for (Path root : roots) {
            if (!Files.isDirectory(root)) {
                continue;
            }
            try (Stream<Path> files = Files.walk(root)) {
                files.filter(p -> p.toString().endsWith(".class")).forEach(p -> {
                    String relative = root.relativize(p).toString();
                    names.add(relative.substring(0, relative.length() - ".class".length())
                            .replace(File.separatorChar, '.'));
                });
            } catch (IOException e) {
                throw new IllegalStateException("class folder not readable: " + root, e);
            }
        }
        return names;
    }
}
