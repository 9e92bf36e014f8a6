package com.hihonor.magichome.utils;

import com.hihonor.magichome.utils.agreement.DeviceUtilNew;

/**
 * Whether home-screen cards use the transfit image set: the system launcher of newer systems
 * (magic API level 33 and up, the level the app gates its newer-system features on) draws cards
 * translucent, and the cards then take the transfit icons. The level is read once.
 */
public final class TransFitUtil {
    private static final int TRANSFIT_MIN_MAGIC_API_LEVEL = 33;

    private static volatile Boolean transFit;

    private TransFitUtil() {
    }

    public static boolean isTransFit() {
        Boolean value = transFit;
        if (value == null) {
            value = DeviceUtilNew.getMagicApiLevel() >= TRANSFIT_MIN_MAGIC_API_LEVEL;
            transFit = value;
        }
        return value;
    }

    public static boolean isTransFitEnabled() {
        return isTransFit();
    }

    public static boolean isTransfit() {
        return isTransFit();
    }
}
