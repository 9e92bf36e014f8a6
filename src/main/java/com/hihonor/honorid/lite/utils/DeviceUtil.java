package com.hihonor.honorid.lite.utils;

import java.util.UUID;

/**
 * Device identifiers handed to the sign-in pages.
 */
public class DeviceUtil {

    private static volatile String uuid;

    /**
     * A random UUID made once per process, so every page of one run sees the same value.
     */
    public static String getUuid() {
        if (uuid == null) {
            synchronized (DeviceUtil.class) {
                if (uuid == null) {
                    uuid = UUID.randomUUID().toString();
                }
            }
        }
        return uuid;
    }
}
