package com.hihonor.kitassistant;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public final class ImmutableMaps {
    /**
     * Like Map.ofEntries: null keys or values and duplicate keys throw; the map is an unmodifiable copy.
     */
    public static Map ofEntries(Map.Entry[] entries) {
        Map m = new LinkedHashMap(entries.length);
        for (Map.Entry e : entries) {
            Object key = Objects.requireNonNull(e.getKey());
            if (m.put(key, Objects.requireNonNull(e.getValue())) != null) {
                throw new IllegalArgumentException("duplicate key: " + key);
            }
        }
        return Collections.unmodifiableMap(m);
    }
}
