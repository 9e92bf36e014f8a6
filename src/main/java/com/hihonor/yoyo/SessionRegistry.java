/*
 * Holds one process-wide concurrent map of string keys to string values.
 */
package com.hihonor.yoyo;

import java.util.concurrent.ConcurrentHashMap;

public final class SessionRegistry {
    public static final ConcurrentHashMap<String, String> sessions = new ConcurrentHashMap<>();
}
