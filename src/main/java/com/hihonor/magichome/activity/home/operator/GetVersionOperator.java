/*
 * Gathers device and app details into a string map for a web page: OS name and SDK level, app
 * version code and id, current epoch time in milliseconds, and the default time zone's raw offset,
 * which ignores daylight saving (for example, 28800000 for UTC+8). It also adds a tablet flag and,
 * when available, the real screen size in pixels. Every value is a string, so numbers and the "1"
 * or "0" tablet flag reach the caller as text.
 */
package com.hihonor.magichome.activity.home.operator;

import android.os.Build;
import android.util.DisplayMetrics;

import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.SysUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * 系统版本获取入口 GetVersionOperator
 */
public class GetVersionOperator {

    private static final String TAG = "GetVersionOperator";

    /**
     * getVersion.
     *
     * @return Map<String, String>
     */
    public Map<String, String> getVersionInfo() {
        Map<String, String> systemServiceMap = new HashMap<>();
        systemServiceMap.put("os", "Android");
        // SDK_INT is the API level number, not the release name.
        systemServiceMap.put("osVersion", String.valueOf(Build.VERSION.SDK_INT));
        // 应用版本号
        systemServiceMap.put("appVersion",
            String.valueOf(BuildConfigUtil.getInstance().getVersionCode()));
        // 应用版本名
        systemServiceMap.put("appVersionName", BuildConfigUtil.getInstance().getAppId());
        // 当前0时区时间戳(ms)
        systemServiceMap.put("zeroTimeZone", String.valueOf(System.currentTimeMillis()));
        // 系统时区偏移量(ms)
        systemServiceMap.put("timeOffset",
            String.valueOf(TimeZone.getDefault().getRawOffset()));
        // 是否为平板
        systemServiceMap.put("isPad",
            SysUtil.isTablet(HonorApplicationUtil.getContext()) ? "1" : "0");
        // 屏幕尺寸
        DisplayMetrics displayMetrics = SysUtil.getRealDisplayMetrics(
            HonorApplicationUtil.getContext());
        // When SysUtil returns no metrics, the width and height keys are left out entirely, so
        // callers must treat them as optional.
        if (displayMetrics != null) {
            systemServiceMap.put("widthPixels", String.valueOf(displayMetrics.widthPixels));
            systemServiceMap.put("heightPixels", String.valueOf(displayMetrics.heightPixels));
        }

        return systemServiceMap;
    }

}
