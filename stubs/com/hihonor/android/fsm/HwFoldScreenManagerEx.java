// Stand-in for com.hihonor.android.fsm.HwFoldScreenManagerEx of the device framework extensions (no
// registry serves it): the fold-screen manager. A device without a fold screen, as here, is no
// vertical inward-fold device.
package com.hihonor.android.fsm;

public final class HwFoldScreenManagerEx {
    private HwFoldScreenManagerEx() {
    }

    public static boolean isVerticalInwardFoldDevice() {
        return false;
    }
}
