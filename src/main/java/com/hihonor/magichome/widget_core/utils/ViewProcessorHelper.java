/*
 * Static helpers that turn device components into display values: a status string chosen by its
 * source code, a joined label, placeholder temperatures, and battery and temperature availability
 * checks.
 */
package com.hihonor.magichome.widget_core.utils;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.magichome.widget_api.bean.BatteryComponent;
import com.hihonor.magichome.widget_api.bean.StatusComponent;
import com.hihonor.magichome.widget_api.bean.TempComponent;

/**
 * 用于给界面进行数据处理的工具类
 */
public class ViewProcessorHelper {
    private static final String TAG = "ViewProcessorHelper";

    /**
     * 获取设备状态
     *
     * @param context          context
     * @param statusComponent  设备状态
     * @param containOfflineDt 是否包含离线期间时间
     * @return 设备在线状态描述
     */
    public static String getDeviceStatus(Context context, StatusComponent statusComponent, boolean containOfflineDt) {
        if (statusComponent == null) {
            return null;
        }
        int source = statusComponent.getDisplayStatusSource();
        // Source 3 yields an empty string, source 1 a string resource looked up by name, source 2
        // the dynamic text; any other source, or a failed lookup, returns null.
        if (source == 3) {
            return "";
        }
        // SDK国际化语言
        if (source == 1) {
            try {
                String key = statusComponent.getDisplayStatusKey();
                if (!TextUtils.isEmpty(key)) {
                    // getIdentifier returns 0 for an unknown name and getString(0) throws; the
                    // catch logs it and the method falls through to null.
                    return context.getString(context.getResources().getIdentifier(key, "string", context.getPackageName()));
                }
            } catch (Exception e) {
                WLogUtil.error(TAG, "getDeviceStatus Exception2 " + e.getMessage());
            }
        }
        // 处理动态文本配置
        boolean handleDtTxt = source == 2 && !TextUtils.isEmpty(statusComponent.getDisplayStatusTextDyConfig());
        if (handleDtTxt) {
            return statusComponent.getDisplayStatusTextDyConfig();
        }
        return null;
    }

    /**
     * 拼接两个字符串，有一个为空则返回另外，2个都非空，返回|拼接
     *
     * @param v1 字符串1
     * @param v2 字符串2
     * @return 拼接结果
     */
    public static String joinNonEmpty(String v1, String v2) {
        // Examples: ("a","b") gives "a | b", ("","b") gives "b", ("a",null) gives "a", and two
        // empty inputs give null rather than an empty string.
        if (TextUtils.isEmpty(v1) && !TextUtils.isEmpty(v2)) {
            v1 = v2;
        } else if (!TextUtils.isEmpty(v1) && TextUtils.isEmpty(v2)) {
            // 保持原样。
        } else if (!TextUtils.isEmpty(v1) && !TextUtils.isEmpty(v2)) {
            v1 = v1 + " | " + v2;
        } else {
            // 两个都是空的
            v1 = null;
        }
        return v1;
    }

    /**
     * 返回温度0或者负值的修订值
     *
     * @param isCelsius   是否是摄氏度
     * @param temperature 温度
     * @return 修订值
     */
    public static float temperatureOrDefault(boolean isCelsius, float temperature) {
        if (isCelsius) {
            // !(t > 0) also catches NaN: (true, -2) and (true, NaN) give 35.3, (false, 0) gives
            // 38.0, and (true, 36.5) stays 36.5.
            return !(temperature > 0) ? 35.3f : temperature;
        }
        return !(temperature > 0) ? 38.0f : temperature;
    }

    /**
     * 电池是否可用
     *
     * @param statusComponent  设备状态
     * @param batteryComponent 设备电池
     * @return true 可用; false 不可用
     */
    public static boolean isBatteryAvailable(StatusComponent statusComponent, BatteryComponent batteryComponent) {
        // statusComponent is dereferenced unchecked, so it must be non-null; the match is exact
        // and case-sensitive.
        boolean status = TextUtils.equals("Online", statusComponent.getStatus());
        if (!status) {
            return false;
        }
        // The default-instance check is by identity, so an equal but separate empty component
        // passes.
        boolean hasBat = batteryComponent != null && batteryComponent != BatteryComponent.getDefaultInstance();
        if (!hasBat) {
            return false;
        }
        // The first term is covered by the second, so this is true when any of left, right or box
        // is present.
        return (batteryComponent.getIsSingle() && batteryComponent.hasLeft()) || batteryComponent.hasLeft() || batteryComponent.hasRight() || batteryComponent.hasBox();
    }

    /**
     * 温度是否可用
     *
     * @param statusComponent 设备状态
     * @param tempComponent   温度数据
     * @return true 可用; false 不可用
     */
    public static boolean isTempAvailable(StatusComponent statusComponent, TempComponent tempComponent) {
        // tempComponent is read before any null check, so both arguments must be non-null.
        if (!tempComponent.getHasAbility()) {
            return false;
        }
        if (!"Online".equals(statusComponent.getStatus())) {
            return false;
        }
        boolean hasTempData = tempComponent != TempComponent.getDefaultInstance() && tempComponent.hasMeasureData();
        // Only an exact zero fails; negative readings count as available.
        return hasTempData && tempComponent.getMeasureData().getTemperature() != 0;
    }


}
