/*
 * Single-method mapping from a T value to an R result, supplied by callers.
 */
package com.hihonor.adsdk.common.util;

public interface Mapper2<T, R> {
    R apply(T t);
}
