/*
 * Sets whether an HwCheckBox skips its animation. When PackageUtils.isPackageVariant() is true it
 * does nothing and leaves the checkbox as it was.
 */
package com.hihonor.magichome.msgcenter.helper;

import com.hihonor.magichome.utils.PackageUtils;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;

/**
 * description SafeCheckBox
 */
public class SafeCheckBox {
    public static void setCheckBoxNoAnimation(HwCheckBox hwCheckBox, boolean isNoAni) {
        if (PackageUtils.isPackageVariant()) {
            return;
        }
        hwCheckBox.setNoAnimation(isNoAni);
    }
}
