/*
 * Holds a GPS additional condition for a discovered scene under the "gps" subtype name: a place
 * name, coordinates, a radius and an inside/outside flag. convertCapability copies these five
 * values into a new SceneGpsInfo, with address becoming placeName, and wraps it in a
 * GpsConditionCapability. No value is checked or derived along the way.
 */
package com.hihonor.magichome.discover.model.bo;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.hihonor.magichome.scene.additionalCondition.gps.GpsConditionCapability;
import com.hihonor.magichome.scene.additionalCondition.gps.SceneGpsInfo;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.ConditionCapability;

@JsonTypeName(value = "gps")
public class DiscoverGpsAdditionalConditionBO extends AbstractDiscoverAdditionalConditionBO {

    private static final long serialVersionUID = -192795996195853201L;

    /**
     * 地址名称
     */
    private String address;

    /**
     * 满足条件时执行 满足范围内 true ,范围外 false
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
     * 范围半径
     */
    private Double range;

    /**
     * The constructor fixes the type to "gps", so instances built in code carry the same type
     * string as the JsonTypeName.
     */
    public DiscoverGpsAdditionalConditionBO() {
        this.setType("gps");
    }

    @Override
    public ConditionCapability convertCapability() {
        // Every call builds a new SceneGpsInfo and a new capability, and takes whatever the
        // getters return at that moment, including null coordinates or range.
        GpsConditionCapability gpsConditionCapability = new GpsConditionCapability();
        SceneGpsInfo sceneGpsInfo = new SceneGpsInfo();
        sceneGpsInfo.setIsInRange(getIsInRange());
        sceneGpsInfo.setLatitude(getLatitude());
        sceneGpsInfo.setLongitude(getLongitude());
        sceneGpsInfo.setRange(getRange());
        sceneGpsInfo.setPlaceName(getAddress());
        gpsConditionCapability.setSceneGpsInfo(sceneGpsInfo);
        return gpsConditionCapability;
    }

    public String getAddress() {
        return address;
    }

    public Boolean getIsInRange() {
        return isInRange;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public Double getRange() {
        return range;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * isInRange is a primitive boolean, so it defaults to false and getIsInRange never returns
     * null. Passing null here throws NullPointerException when the value is unboxed.
     */
    public void setIsInRange(Boolean inRange) {
        isInRange = inRange;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setRange(Double range) {
        this.range = range;
    }
}
