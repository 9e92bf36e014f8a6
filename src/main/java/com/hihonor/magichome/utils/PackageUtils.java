/*
 * Reports true only when BuildConfigUtil gives channel type 3.
 */
package com.hihonor.magichome.utils;

import com.hihonor.magichome.app.BuildConfigUtil;

public class PackageUtils {
    private static final String TAG = "PackageUtils";

    public static boolean isPackageVariant() {
        return BuildConfigUtil.getInstance().getChannelType() == 3;
    }

}
