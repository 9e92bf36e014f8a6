/*
 * Holds a GPS trigger condition under the "gps" subtype name, with the same place, coordinate,
 * radius and inside/outside fields as the GPS additional condition. convertCapability fills a new
 * SceneGpsInfo with them and wraps it in a GpsEventCapability. Unlike the additional-condition
 * conversion, it also reports the "gps" type to AwarenessServiceManager.
 */
package com.hihonor.magichome.discover.model.bo;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.hihonor.magichome.scene.additionalCondition.gps.SceneGpsInfo;
import com.hihonor.magichome.scene.base.model.base.event.EventCapability;
import com.hihonor.magichome.scene.createScene.AwarenessServiceManager;
import com.hihonor.magichome.scene.event.gps.GpsEventCapability;

/**
 * GPS条件
 */
@JsonTypeName(value = "gps")
public class DiscoverGpsConditionBO extends AbstractDiscoverConditionBO {

    private static final long serialVersionUID = 7927330370397167140L;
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
     * The constructor fixes the type to "gps". That string is also what convertCapability passes
     * to addPendingEvent.
     */
    public DiscoverGpsConditionBO() {
        this.setType("gps");
    }

    @Override
    public EventCapability convertCapability() {
        GpsEventCapability gpsEventCapability = new GpsEventCapability();
        SceneGpsInfo sceneGpsInfo = new SceneGpsInfo();
        sceneGpsInfo.setIsInRange(getIsInRange());
        sceneGpsInfo.setLatitude(getLatitude());
        sceneGpsInfo.setLongitude(getLongitude());
        sceneGpsInfo.setRange(getRange());
        sceneGpsInfo.setPlaceName(getAddress());
        gpsEventCapability.setSceneGpsInfo(sceneGpsInfo);
        // This runs on every call, after the capability is filled and before it is returned.
        // Converting the same BO twice therefore passes "gps" to addPendingEvent twice.
        AwarenessServiceManager.addPendingEvent(this.getType());
        return gpsEventCapability;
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
     * The field is a primitive boolean, so null here throws NullPointerException on unboxing, and
     * the getter returns false when nothing was set.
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
