/*
 * Builds a map from three key-value pairs by wrapping each in an AbstractMap.SimpleEntry and
 * passing them, in argument order, to ImmutableMaps.ofEntries.
 */
package com.hihonor.kitassistant;

import java.util.AbstractMap;
import java.util.Map;

public final class MapOfThreePairsFactory {
    public static Map mapOfThreePairs(Object k1, Object v1, Object k2, Object v2, Object k3, Object v3) {
        return ImmutableMaps.ofEntries(new Map.Entry[]{new AbstractMap.SimpleEntry(k1, v1), new AbstractMap.SimpleEntry(k2, v2), new AbstractMap.SimpleEntry(k3, v3)});
    }
}
