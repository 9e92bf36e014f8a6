/*
 * Holds a position as string latitude and longitude, plus the name of the coordinate system they
 * use. getDefault returns empty coordinates tagged with the WGS84 constant from the inner
 * LocationSystem interface.
 */
package com.hihonor.magichome.aiagent.timbre.bean;

import android.content.Context;

import androidx.annotation.Keep;

/***
 * endPoint  中的所在位置信息
 */
@Keep
public class LocationInfo {
    /***
     * 纬度
     */
    public String latitude;
    /***
     * 经度
     */
    public String longitude;
    /***
     * 位置信息的定位系统（LocationSystem）
     */
    public String locationSystem;

    /**
     * Creates a new instance on each call, always with the same fixed values.
     */
    public static LocationInfo getDefault(Context context) {
        LocationInfo locationInfo = new LocationInfo();
        // Uses empty strings rather than null, so both coordinate fields are non-null in a default
        // instance.
        locationInfo.setLatitude("");
        locationInfo.setLongitude("");
        //缺省使用WGS84坐标
        locationInfo.setLocationSystem(LocationSystem.WGS84);
        return locationInfo;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLocationSystem() {
        return locationSystem;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLocationSystem(String locationSystem) {
        this.locationSystem = locationSystem;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public interface LocationSystem {
        //使用世界大地测量系统（WGS84）
        String WGS84 = "WGS84";
    }
}
