/*
 * Small AMap helpers that convert a LatLonPoint to a LatLng and test strings for blank content.
 */
package com.hihonor.parentcontrol.parentaar.tools.map;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;

/**
 * 高德SDK插桩类。
 */
public class AMapUtil {
    private static final String TAG = "AMapUtil";

    /**
     * 原始数据转换为AMap数据类。
     *
     * @param point 输入参数，原始数据
     * @return AMap数据类
     */
    public static LatLng convertToLatLng(LatLonPoint point) {
        if (point == null) {
            Logger2.error(TAG, "convertToLatLng -> get null params");
            // Null input maps to (0, 0) instead of null, so callers always get a LatLng.
            return new LatLng(0, 0);
        }
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    /**
     * 判断输入参数是否为空。
     *
     * @param str 输入参数
     * @return 是否为空，True：为空
     */
    public static boolean isEmpty(String str) {
        // Whitespace-only strings count as empty; for example, "  " returns true.
        return str == null || str.trim().length() == 0;
    }
}
