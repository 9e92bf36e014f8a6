/*
 * Appends text to a StringBuilder only when each piece is no longer than a fixed limit.
 */
package com.hihonor.comp.common.lib.utils;

/**
 * 高安全StringBuilder
 *
 */
public class SecurityStringBuilder {
    private StringBuilder mBuilder;

    private int mMaxDataLength;

    public SecurityStringBuilder(int capacity, int maxDataLength) {
        mBuilder = new StringBuilder(capacity);
        mMaxDataLength = maxDataLength;
    }

    /**
     * 超长则不拼接
     *
     */
    public StringBuilder append(Object obj) {
        // Each piece is checked on its own, not the running total; null becomes "null", so with a
        // limit of 3 it is dropped. The returned builder is the inner one, so appending to it
        // skips this check.
        String str = String.valueOf(obj);
        if (str.length() <= mMaxDataLength) {
            mBuilder.append(str);
        }
        return mBuilder;
    }

    @Override
    public String toString() {
        return mBuilder.toString();
    }
}
