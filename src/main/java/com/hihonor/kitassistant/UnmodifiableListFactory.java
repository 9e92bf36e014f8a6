/*
 * Copies an array into a new ArrayList and returns a read-only view of that copy, so later writes
 * to the array do not show through.
 */
package com.hihonor.kitassistant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class UnmodifiableListFactory {
    public static List listOfArray(Object[] elements) {
        List l = new ArrayList(elements.length);
        for (Object e : elements) {
            // Any null element throws NullPointerException mid-loop, so no list is returned; an
            // empty array gives an empty list.
            l.add(Objects.requireNonNull(e));
        }
        return Collections.unmodifiableList(l);
    }
}
