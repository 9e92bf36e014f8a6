/*
 * Returns index minus one; for zero, throw null raises a NullPointerException instead.
 */
package com.hihonor.cloudservice.usm.skit.riskinfocollect.proguard;

/**
 * 索引工具类
 *
 */
public final class IndexUtil {
    public static int decrement(int index) {
        if (index == 0) {
            throw null;
        }
        return index - 1;
    }
}
