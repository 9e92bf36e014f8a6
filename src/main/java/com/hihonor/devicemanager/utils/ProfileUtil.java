/*
 * Derives a product ID from the ro.build.characteristics system property: getProductId maps the
 * value through a fixed table, and isTvDev checks whether it equals tv.
 */
package com.hihonor.devicemanager.utils;

import com.hihonor.hwddmp.utils.SystemUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Provide product Id
 */
public final class ProfileUtil {
    private static final String TAG = "ProfileUtil";

    private static final Map<String, String> MAPPING = new HashMap<>();

    static {
        MAPPING.put("default", "N001");
        MAPPING.put("tv", "L007");
        MAPPING.put("tablet", "L006");
    }

    private ProfileUtil() {
    }

    /**
     * match device type with product ID
     *
     * @return matched product id
     */
    public static String getProductId() {
        String characteristics = SystemUtils.getSystemProperty("ro.build.characteristics", "default");
        // The lookup is exact, so any value not in the table, such as phone or a comma-separated
        // list like tablet,nosdcard, gets N001, the same as default.
        String id = MAPPING.get(characteristics);
        if (id == null) {
            return "N001";
        }
        return id;
    }

    /**
     * 判断当前设备是否是tv设备
     *
     * @return boolean true为电视设备
     */
    public static boolean isTvDev() {
        return SystemUtils.getSystemProperty("ro.build.characteristics", "default").equals("tv");
    }
}
