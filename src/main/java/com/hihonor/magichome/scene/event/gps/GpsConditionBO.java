/*
 * Scene condition model for a GPS geofence trigger: a point given by longitude and latitude,
 * whether the trigger fires on entering or leaving, a radius and a place name, all marked
 * @Content. The setters turn null coordinates and a null range into 0.0, while getRange and
 * checkParamValid replace a zero or null range with 500. convertCapability copies the values
 * through these normalising getters into a SceneGpsInfo wrapped in a GpsEventCapability, and also
 * reports the condition type to the common scene service.
 */
package com.hihonor.magichome.scene.event.gps;

import android.content.Context;

import androidx.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.hihonor.magichome.scene.additionalCondition.gps.SceneGpsInfo;
import com.hihonor.magichome.scene.api.SceneService;
import com.hihonor.magichome.scene.base.model.base.event.AbstractConditionBO;
import com.hihonor.magichome.scene.base.model.base.event.EventCapability;
import com.melmerix.lrvadapter.extend.Content;

@Keep
@JsonTypeName("gps")
public class GpsConditionBO extends AbstractConditionBO {
    @Content
    private Double longitude = 0.0;
    @Content
    private Double latitude = 0.0;
    @Content
    private boolean isInRange; // 进入为true,离开为false
    @Content
    private Double range = 0.0; // 范围距离500米
    @Content
    private String placeName;

    public GpsConditionBO() {
        setType("gps");
    }

    /**
     * Repairs a null field in place before returning it, so callers never receive null.
     */
    public Double getLongitude() {
        if (longitude == null) {
            longitude = 0.0;
        }
        return longitude;
    }

    public void setLongitude(Double longitude) {
        if (longitude == null) {
            this.longitude = 0.0;
        } else {
            this.longitude = longitude;
        }
    }

    public Double getLatitude() {
        if (latitude == null) {
            latitude = 0.0;
        }
        return latitude;
    }

    public void setLatitude(Double latitude) {
        if (latitude == null) {
            this.latitude = 0.0;
        } else {
            this.latitude = latitude;
        }
    }

    public boolean getIsInRange() {
        return isInRange;
    }

    public void setIsInRange(boolean isInRange) {
        this.isInRange = isInRange;
    }

    /**
     * Returns 500.0 for null and for an explicit 0, and stores it: setRange(0.0) followed by
     * getRange() gives 500.0.
     */
    public Double getRange() {
        if (range == null || range == 0) {
            range = 500.0;
        }
        return range;
    }

    /**
     * Unlike the getter, this maps null to 0.0; the 500 default is applied only on the next
     * getRange or checkParamValid.
     */
    public void setRange(Double range) {
        if (range == null) {
            this.range = 0.0;
        } else {
            this.range = range;
        }
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    /**
     * Unboxes both Doubles, so it relies on the constructor defaults and the null-replacing
     * setters to keep them non-null. A point at exactly 0,0 counts as not set.
     */
    @Override
    public boolean hasUnEdited() {
        // 如果两个都为0，则说明没有设置
        return latitude == 0 && longitude == 0;
    }

    @Override
    public void updateConditionFormat(Context context, String format) {
        super.updateConditionFormat(context, format);
        // GpsConditionVH.render calls this with the sentence it builds, so the stored format
        // matches the text the row shows.
        this.setConditionFormat(format);
    }

    @Override
    public void checkParamValid() {
        super.checkParamValid();
        if (range == null || range == 0) {
            range = 500.0;
        }
    }

    @Override
    public EventCapability convertCapability() {
        GpsEventCapability gpsEventCapability = new GpsEventCapability();
        SceneGpsInfo sceneGpsInfo = new SceneGpsInfo();
        sceneGpsInfo.setIsInRange(getIsInRange());
        // The getters apply their defaults, so the capability gets 0.0 for missing coordinates and
        // 500 for a zero range.
        sceneGpsInfo.setLatitude(getLatitude());
        sceneGpsInfo.setLongitude(getLongitude());
        sceneGpsInfo.setRange(getRange());
        sceneGpsInfo.setPlaceName(getPlaceName());
        gpsEventCapability.setSceneGpsInfo(sceneGpsInfo);
        // Side effect: every conversion records the "gps" type with the common scene service.
        SceneService.getCommonService().setSceneTypeForAwareness(getType());
        return gpsEventCapability;
    }
}
