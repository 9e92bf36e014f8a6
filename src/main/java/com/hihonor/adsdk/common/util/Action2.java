package com.hihonor.adsdk.common.util;

/**
 * Represents an operation accepting an input argument. This is a functional interface whose functional method is
 * {@link #accept(Object)}
 *
 */
public interface Action2<T> {

    /**
     * It has a single abstract method, so a lambda can implement it.
     */
    void accept(T t);
}
