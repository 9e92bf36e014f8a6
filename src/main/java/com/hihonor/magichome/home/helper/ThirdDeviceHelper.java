/*
 * Singleton that gives how many third-party product items a row shows, as a maximum and a minimum,
 * chosen by device form. The forms are tablet, folded-ratio screen in landscape, and everything
 * else. getInstance returns the one instance held by the nested ThirdDeviceCreator class.
 */
package com.hihonor.magichome.home.helper;

import android.content.Context;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.utils.ScreenUtils;
import com.hihonor.magichome.utils.SysUtil;

public class ThirdDeviceHelper {
    private static final String TAG = "ThirdDeviceHelper";

    public ThirdDeviceHelper() {
    }

    public static ThirdDeviceHelper getInstance() {
        return ThirdDeviceCreator.getInstance();
    }

    public static class ThirdDeviceCreator {
        public static final ThirdDeviceHelper INSTANCE = new ThirdDeviceHelper();

        public static ThirdDeviceHelper getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 获取第三方商品一行展示item个数
     */
    public int getColumnCount(Context context) {
        // Tablet is checked first, so a tablet also matching the folded ratio still gets 8.
        if (SysUtil.isTablet(context)) {
            return 8;
        }

        // The folded-ratio check uses the application context, while orientation uses the given
        // context.
        if (SysUtil.isFoldedRatio(HonorApplication.getAppContext()) && !ScreenUtils.isPortrait(context)) {
            return 9;
        }

        return 6;
    }


    /**
     * 获取第三方商品一行展示最小item个数
     */
    public int getMinColumnCount(Context context) {
        // Minimums follow the same branch order as getColumnCount: tablet 4, folded landscape 3,
        // otherwise 2.
        if (SysUtil.isTablet(context)) {
            return 4;
        }

        if (SysUtil.isFoldedRatio(HonorApplication.getAppContext()) && !ScreenUtils.isPortrait(context)) {
            return 3;
        }

        return 2;
    }
}
