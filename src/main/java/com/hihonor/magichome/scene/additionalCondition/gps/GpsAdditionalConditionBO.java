/*
 * Holds a GPS additional condition: coordinates, whether the trigger is inside or outside the
 * area, a place name and a radius in meters. It is serialized under the type name "gps". Null
 * inputs are normalized: coordinates fall back to 0, and a null or zero radius becomes 500 when
 * read. convertCapability copies the current values into a GpsConditionCapability. hasUnEdited
 * treats the condition as unedited while its displayed place name is still the localized
 * default-location text.
 */
package com.hihonor.magichome.scene.additionalCondition.gps;

import android.content.Context;

import androidx.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.AbstractAdditionalConditionBO;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.ConditionCapability;
import com.hihonor.magichome.scene.base.util.SceneUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.melmerix.lrvadapter.extend.Content;

/**
 * gps附加条件bo。
 *
 */
@JsonTypeName("gps")
@Keep
public class GpsAdditionalConditionBO extends AbstractAdditionalConditionBO {
    /**
     * 经度
     */
    @Content
    private Double longitude = 0d;

    /**
     * 纬度
     */
    @Content
    private Double latitude = 0d;

    /**
     * 范围内/外
     */
    @Content
    private boolean isInRange;

    /**
     * 地点名称
     */
    @Content
    private String placeName;

    /**
     * 半径范围
     */
    @Content
    private Double range;

    public GpsAdditionalConditionBO() {
        setType("gps");
    }

    @Override
    public void checkParamValid() {
        super.checkParamValid();
        // Validation replaces a missing or zero radius with 500 meters; for example, a radius of
        // 0.0 is stored as 500.0.
        if (range == null || range == 0) {
            range = 500.0;
        }
    }

    @Override
    public ConditionCapability convertCapability() {
        // Values are read through the getters, so a null latitude or longitude reaches the
        // capability as 0, and a zero radius reaches it as 500.
        GpsConditionCapability capability = new GpsConditionCapability();
        SceneGpsInfo info = new SceneGpsInfo();
        info.setIsInRange(getIsInRange());
        info.setLatitude(getLatitude());
        info.setLongitude(getLongitude());
        info.setRange(getRange());
        info.setPlaceName(getPlaceName());
        capability.setSceneGpsInfo(info);
        return capability;
    }

    public boolean getIsInRange() {
        return isInRange;
    }

    public Double getLatitude() {
        // A null field is reported as 0, so callers never unbox a null.
        return latitude == null ? Double.valueOf(0d) : latitude;
    }

    public Double getLongitude() {
        return longitude == null ? Double.valueOf(0d) : longitude;
    }

    public String getPlaceName() {
        return placeName;
    }

    public Double getRange() {
        // The getter writes the default back into the field, so reading the radius can change
        // state. For example, after setRange(null) the field holds 0.0, and the next getRange
        // stores and returns 500.0.
        if (range == null || range == 0) {
            range = 500.0;
        }
        return range;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public void setRange(Double range) {
        // A null radius is stored as 0.0, which getRange later turns into 500.
        if (range == null) {
            range = 0.0;
        }
        this.range = range;
    }

    @Override
    public boolean hasUnEdited() {
        // The condition counts as unedited while the place name shown for it equals the localized
        // default-location string, meaning no place has been chosen yet.
        Context context = LibContext.getInstance().getAppInfo().getContext();
        return SceneUtil.getAdditionalPlaceName(context, this).equals(
                StringUtil.getLocalizedString(context, R.string.scene_tv_condition_default_location));
    }

    public void setIsInRange(boolean isInRange) {
        this.isInRange = isInRange;
    }

    /**
     * 传入的参数可能为null，此处转为0
     *
     * @param latitude
     */
    public void setLatitude(Double latitude) {
        if (latitude == null) {
            latitude = 0.0;
        }
        this.latitude = latitude;
    }

    /**
     * 传入的参数可能为null，此处转为0
     *
     * @param longitude
     */
    public void setLongitude(Double longitude) {
        if (longitude == null) {
            longitude = 0.0;
        }
        this.longitude = longitude;
    }

    @Override
    public void updateAdditionalConditionFormat(Context context, String placeholder) {
        super.updateAdditionalConditionFormat(context, placeholder);
        // The placeholder text built by the capsule view becomes this condition's stored format
        // string, after the base class has applied its own update.
        setAdditionalConditionFormat(placeholder);
        hasUnEdited();
    }
}
