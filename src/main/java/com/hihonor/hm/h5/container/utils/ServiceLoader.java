/*
 * Reads the JS object classes listed in every copy of the BaseJsObject service file that the class
 * loader can see, once per process. getInstance hands out one shared instance. getJsObjectClasses
 * loads the classes on its first call and keeps the set. Later calls get that same set without
 * reading the files again, even when the first load failed part way.
 */
package com.hihonor.hm.h5.container.utils;

import com.hihonor.hm.h5.container.H5Logger;
import com.hihonor.hm.h5.container.js.BaseJsObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Finds the JS objects that the app registers for every container page: the class names listed in
 * META-INF/services/com.hihonor.hm.h5.container.js.BaseJsObject (one a line, # starts a comment).
 */
public final class ServiceLoader {
    private static final String TAG = "ServiceLoader";
    /**
     * The same resource path can exist in several jars or modules, so getResources may yield more
     * than one file.
     */
    private static final String SERVICE_FILE = "META-INF/services/" + BaseJsObject.class.getName();
    private static volatile ServiceLoader instance;

    private Set<Class<? extends BaseJsObject>> jsObjectClasses;

    private ServiceLoader() {
    }

    public static ServiceLoader getInstance() {
        if (instance == null) {
            synchronized (ServiceLoader.class) {
                if (instance == null) {
                    instance = new ServiceLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized so that two first calls cannot both load; the second waits and then gets the
     * first call's set.
     */
    public synchronized Set<Class<? extends BaseJsObject>> getJsObjectClasses() {
        if (jsObjectClasses == null) {
            jsObjectClasses = loadJsObjectClasses();
        }
        return jsObjectClasses;
    }

    private Set<Class<? extends BaseJsObject>> loadJsObjectClasses() {
        // Order follows the files and then the lines within each file; a class named twice, in one
        // file or in two, is kept once.
        Set<Class<? extends BaseJsObject>> classes = new LinkedHashSet<>();
        ClassLoader loader = ServiceLoader.class.getClassLoader();
        try {
            Enumeration<URL> files = loader.getResources(SERVICE_FILE);
            while (files.hasMoreElements()) {
                URL file = files.nextElement();
                // try-with-resources closes each stream, even when a line fails.
                try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(file.openStream(), StandardCharsets.UTF_8))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // Text from the first # on is dropped and the rest is trimmed, so
                        // "com.a.Foo  # note" gives "com.a.Foo". Blank and comment-only lines give
                        // an empty name and are skipped.
                        int comment = line.indexOf('#');
                        String name = (comment >= 0 ? line.substring(0, comment) : line).trim();
                        if (!name.isEmpty()) {
                            // The class is loaded without running its static initialisers.
                            // asSubclass throws ClassCastException for a class that does not
                            // extend BaseJsObject.
                            classes.add(Class.forName(name, false, loader).asSubclass(BaseJsObject.class));
                        }
                    }
                }
            }
        } catch (Exception | LinkageError e) {
            // Any failure ends the whole read: a missing class, a wrong type or an IO error.
            // Classes added before the failure are still returned.
            H5Logger.error(TAG, "load js objects failed", e);
        }
        return classes;
    }
}
