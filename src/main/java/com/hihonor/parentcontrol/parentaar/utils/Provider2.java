/*
 * Single-method source of a value; LazyProvider implements it with lazy caching.
 */
package com.hihonor.parentcontrol.parentaar.utils;

public interface Provider2<T> {
    T get();
}
