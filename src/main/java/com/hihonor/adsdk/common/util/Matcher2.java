package com.hihonor.adsdk.common.util;

/**
 * <p>A filter used to match a certain rules</p>
 */
public interface Matcher2<T> {
    /**
     * <p>Determine whether the input matches the rules.</p>
     *
     * @param input the input need to match
     * @return {@code true} if and only if the input matches the rules
     */
    boolean matches(T input);
}
