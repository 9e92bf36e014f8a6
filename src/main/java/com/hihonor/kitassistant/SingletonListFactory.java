/*
 * Wraps one element in an unmodifiable list; null throws NullPointerException.
 */
package com.hihonor.kitassistant;

import java.util.List;

public final class SingletonListFactory {
    public static List listOfOne(Object e) {
        return UnmodifiableListFactory.listOfArray(new Object[]{e});
    }
}
