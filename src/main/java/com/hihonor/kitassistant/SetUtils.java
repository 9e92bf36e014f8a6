package com.hihonor.kitassistant;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;

public final class SetUtils {
    /**
     * Like Set.of: null elements and duplicates throw; the set is a private unmodifiable copy.
     */
    public static Set toUnmodifiableSet(Object[] elements) {
        Set s = new LinkedHashSet(elements.length);
        for (Object e : elements) {
            if (!s.add(Objects.requireNonNull(e))) {
                throw new IllegalArgumentException("duplicate element: " + e);
            }
        }
        return Collections.unmodifiableSet(s);
    }
}
