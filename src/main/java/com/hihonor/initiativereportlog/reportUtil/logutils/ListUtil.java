/*
 * Null-safe emptiness check for lists; KeyDec uses it to reject a missing or empty parsed key
 * list.
 */
package com.hihonor.initiativereportlog.reportUtil.logutils;

import java.util.List;

public final class ListUtil {
    public static <T> boolean isNullOrEmpty(List<T> list) {
        return list == null || list.isEmpty();
    }
}
