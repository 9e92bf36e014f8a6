/*
 * Holds a GPS location used when a scene is created automatically: latitude, longitude, a radius,
 * a place name, a sub-address and a flag for whether the current position is inside the radius.
 * Latitude and longitude start at 0.0. Their setters store 0.0 for a null argument, and their
 * getters swap a stored null for 0.0 before returning, so callers of the getters always receive a
 * number. The radius is a primitive double, and it has a boxed overload that turns null into 0.0.
 */
package com.hihonor.magichome.scene.additionalCondition.gps;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 场景智能创建gps信息
 */
@Keep
public class SceneGpsInfo implements Serializable {
    /**
     * A fixed serialVersionUID keeps instances serialized earlier readable for as long as the
     * field layout stays compatible.
     */
    private static final long serialVersionUID = -8360622203473664484L;

    /**
     * 半径更改的范围小值
     */
    public static final int MIN_RANGE = 500;
    /**
     * 当前是否在这个范围内
     */
    private boolean isInRange;
    /**
     * 纬度
     */
    private Double latitude;
    /**
     * 经度
     */
    private Double longitude;
    /**
     * 地址名
     */
    private String placeName;
    /**
     * 半径
     */
    private double range;
    /**
     * 子地址名（在附近的XXX）
     */
    private String subAddress;

    /**
     * 初始化
     */
    public SceneGpsInfo() {
        // Coordinates begin at 0.0 rather than null, so a fresh instance reports the point (0.0,
        // 0.0) until the setters run.
        latitude = 0.0;
        longitude = 0.0;
    }

    /**
     * 是否仍在范围内
     *
     * @return boolean
     */
    public boolean getIsInRange() {
        return isInRange;
    }

    /**
     * 获得纬度
     *
     * @return Double
     */
    public Double getLatitude() {
        // A null that reached the field by any route is replaced and stored as 0.0, so this getter
        // never returns null.
        if (latitude == null) {
            latitude = 0.0;
        }
        return latitude;
    }

    /**
     * 获得经度
     *
     * @return Double
     */
    public Double getLongitude() {
        // Uses the same null-to-0.0 guard as getLatitude.
        if (longitude == null) {
            longitude = 0.0;
        }
        return longitude;
    }

    /**
     * 获得地址名
     *
     * @return String
     */
    public String getPlaceName() {
        return placeName;
    }

    /**
     * 获得半径范围
     *
     * @return double
     */
    public double getRange() {
        return range;
    }

    /**
     * 获得子地址名
     *
     * @return String
     */
    public String getSubAddress() {
        return subAddress;
    }

    /**
     * 是否仍在范围内
     *
     * @param isInRange isInRange
     */
    public void setIsInRange(boolean isInRange) {
        this.isInRange = isInRange;
    }

    /**
     * 设置纬度
     *
     * @param latitude latitude
     */
    public void setLatitude(Double latitude) {
        // A null argument is stored as 0.0, keeping the field non-null.
        if (latitude == null) {
            this.latitude = 0.0;
        } else {
            this.latitude = latitude;
        }
    }

    /**
     * 设置经度
     *
     * @param longitude longitude
     */
    public void setLongitude(Double longitude) {
        if (longitude == null) {
            this.longitude = 0.0;
        } else {
            this.longitude = longitude;
        }
    }

    /**
     * 设置地址名
     *
     * @param placeName placeName
     */
    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    /**
     * 设置半径
     *
     * @param range range
     */
    public void setRange(Double range) {
        // This overload takes a boxed value: null becomes a 0.0 radius, because assigning a null
        // Double to the primitive field would throw NullPointerException on unboxing.
        if (range == null) {
            this.range = 0.0;
        } else {
            this.range = range;
        }
    }

    /**
     * 设置半径
     *
     * @param range range
     */
    public void setRange(double range) {
        this.range = range;
    }

    /**
     * 设置子地址名
     *
     * @param subAddress subAddress
     */
    public void setSubAddress(String subAddress) {
        this.subAddress = subAddress;
    }
}
