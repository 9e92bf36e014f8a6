/*
 * Wraps one object, null included, in a one-element array and hands it to
 * UnmodifiableListFactory.listOfArray.
 */
package com.hihonor.kitassistant;

import java.util.List;

public final class Lists2 {
    public static List asSingletonList(Object obj) {
        return UnmodifiableListFactory.listOfArray(new Object[]{obj});
    }
}
