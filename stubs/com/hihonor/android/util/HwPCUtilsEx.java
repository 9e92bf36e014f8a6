// Stand-in for com.hihonor.android.util.HwPCUtilsEx of the device framework extensions (no registry
// serves it): tells whether the phone is cast to a PC or an auto head unit. A device that is not
// cast, as here, answers false to both.
package com.hihonor.android.util;

public final class HwPCUtilsEx {
    private HwPCUtilsEx() {
    }

    public static boolean isPcCastMode() {
        return false;
    }

    public static boolean isHonorAutoCastingMode() {
        return false;
    }
}
