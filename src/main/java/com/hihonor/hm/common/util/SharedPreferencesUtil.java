/*
 * Deprecated class that declares no fields or methods.
 */
package com.hihonor.hm.common.util;

@Deprecated
public class SharedPreferencesUtil {
}
