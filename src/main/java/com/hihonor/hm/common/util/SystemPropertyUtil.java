/*
 * Final class with no members, so it cannot be subclassed.
 */
package com.hihonor.hm.common.util;

public final class SystemPropertyUtil {
}
