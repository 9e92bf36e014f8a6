package com.hihonor.cloudclient.xhttp.util;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the client's secret items and its uuid for the life of the process.
 */
public final class SafeUtil {
    private static final Map<String, byte[]> ITEMS = new ConcurrentHashMap<>();
    private static volatile String uuid;

    private SafeUtil() {
    }

    /** The uuid sent as x-uuid, made once per process. */
    public static String getUuid() {
        if (uuid == null) {
            synchronized (SafeUtil.class) {
                if (uuid == null) {
                    uuid = UUID.randomUUID().toString();
                }
            }
        }
        return uuid;
    }

    public static void saveEncrypted(String name, byte[] value) {
        if (name == null || value == null) {
            return;
        }
        ITEMS.put(name, value.clone());
    }

    /** The stored item, or null when none is stored under the name. */
    public static byte[] loadEncrypted(String name) {
        byte[] value = name == null ? null : ITEMS.get(name);
        return value == null ? null : value.clone();
    }

    public static void remove(String name) {
        if (name != null) {
            ITEMS.remove(name);
        }
    }
}
