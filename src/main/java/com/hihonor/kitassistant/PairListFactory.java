/*
 * Builds a two-element unmodifiable list in argument order; either element null throws
 * NullPointerException.
 */
package com.hihonor.kitassistant;

import java.util.List;

public final class PairListFactory {
    public static List listOfTwo(Object e1, Object e2) {
        return UnmodifiableListFactory.listOfArray(new Object[]{e1, e2});
    }
}
