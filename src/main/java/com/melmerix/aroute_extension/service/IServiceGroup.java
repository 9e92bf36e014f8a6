/*
 * Generated groups implement loadInto to put their service classes into a shared group-to-classes
 * map, using add to append each one.
 */
package com.melmerix.aroute_extension.service;

import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public interface IServiceGroup {
    void loadInto(Map<String, Set<Class<? extends IService>>> services);

    /**
     * Creates the group's HashSet on first use; adding the same class twice keeps one entry, and a
     * key mapped to null throws.
     */
    default void add(String key, Class<? extends IService> clazz, Map<String, Set<Class<? extends IService>>> services) {
        if (services.containsKey(key)) {
            Set<Class<? extends IService>> classes = services.get(key);
            Objects.requireNonNull(classes).add(clazz);
        } else {
            Set<Class<? extends IService>> clazzs = new HashSet<>();
            clazzs.add(clazz);
            services.put(key, clazzs);
        }
    }
}
