/*
 * Puts the given element into a one-element array and returns the set that
 * SetUtils.toUnmodifiableSet builds from it.
 */
package com.hihonor.kitassistant;

import java.util.Set;

/**
 * 单元素 Set 构造，委托 {@link SetUtils#toUnmodifiableSet}。
 */
public final class ObjectSetFactory {

    public static Set setOf(Object element) {
        return SetUtils.toUnmodifiableSet(new Object[]{element});
    }
}
