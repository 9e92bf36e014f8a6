package com.hihonor.hmf.orb.dexload.internal;

/**
 * Reflection based utils.
 */
public class ReflectionUtils {
}
