package com.hihonor.parentcontrol.parentaar.tools.map;

import androidx.annotation.Nullable;

import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;

/**
 * 高德地图摄像头操作工厂。
 */
public class MapCameraFactory {
    /** 日志标签 */
    private static final String TAG = "MapCameraFactory";

    /**
     * 摄像头坐标改变。
     *
     * @param latLng 地图参数
     * @return 摄像头操作工具类
     */
    public static CameraUpdate changeLatLng(LatLng latLng) {
        return CameraUpdateFactory.changeLatLng(latLng);
    }

    /**
     * 构建摄像头操作工具类。
     *
     * @param latLng 经纬度
     * @param zoom 地图缩放比例
     * @return 摄像头操作工具类
     */
    @Nullable
    public static CameraUpdate buildCameraUpdate(LatLng latLng, float zoom) {
        // This is the only method here that returns null; changeLatLng passes a null straight to
        // the SDK.
        if (latLng == null) {
            Logger2.error(TAG, "latLng is null");
            return null;
        }
        // The view is always north-up and flat (bearing 0, tilt 0); only target and zoom vary.
        float bearing = 0.0F;
        float tilt = 0.0F;
        return CameraUpdateFactory.newCameraPosition(buildCameraPosition(bearing, tilt, zoom, latLng));
    }

    /**
     * 构建摄像头位置。
     *
     * @param bearing 方位角
     * @param tilt 倾斜角
     * @param zoom 缩放比例
     * @param latLng 经纬度
     * @return 摄像头位置
     */
    private static CameraPosition buildCameraPosition(float bearing, float tilt, float zoom, LatLng latLng) {
        return CameraPosition.builder()
                .bearing(bearing)
                .tilt(tilt)
                .zoom(zoom)
                .target(latLng)
                .build();
    }
}
