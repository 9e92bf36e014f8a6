/*
 * Stand-in for the FAQ SDK's bundled copy of xUtils: dp to pixel conversion.
 */
package org.xutilsfaqedition.common.util;

import android.content.res.Resources;

public final class DensityUtil {
    private DensityUtil() {
    }

    public static float getDensity() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    public static int dip2px(float dpValue) {
        return (int) (dpValue * getDensity() + 0.5f);
    }
}
