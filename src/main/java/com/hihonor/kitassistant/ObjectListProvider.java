/*
 * Builds a list holding just the given value by passing a one-element array to
 * UnmodifiableListFactory.listOfArray.
 */
package com.hihonor.kitassistant;

import java.util.List;

/**
 * 单元素 List 构造，委托 {@link UnmodifiableListFactory#listOfArray}。
 */
public final class ObjectListProvider {

    public static List listOf(Object value) {
        return UnmodifiableListFactory.listOfArray(new Object[]{value});
    }
}
