/*
 * Condition model for an AI location event, typed IOT_AI with subtype AILocation. It holds the
 * place description, its coordinates as strings, a range offset, and whether the trigger is
 * entering or leaving. Its view holder reads and writes these fields directly. It offers no
 * capability conversion.
 */
package com.hihonor.magichome.scene.event.iot.aiLocation;

import androidx.annotation.Keep;
import androidx.annotation.StringDef;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.hihonor.magichome.scene.base.model.base.event.EventCapability;
import com.hihonor.magichome.scene.event.iot.base.IOTEvent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@JsonTypeName("AILocation")
public class AILocationConditionBO extends IOTEvent {
    private String description;
    /**
     * Coordinates are kept as strings; AILocationConditionBOVH parses them with Double.valueOf and
     * writes them back by string concatenation.
     */
    private String latitude;
    private String longitude;
    /**
     * Set from the picker's range, truncated to an int.
     */
    private Integer offsetLocation;
    private String actionLocation;

    public AILocationConditionBO() {
        this.setType("IOT_AI");
        this.setSubType("AILocation");
    }

    @Override
    public EventCapability convertCapability() {
        // Returns null, so a caller asking this condition for a capability gets none.
        return null;
    }

    public String getActionLocation() {
        return actionLocation;
    }

    public String getDescription() {
        return description;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public Integer getOffsetLocation() {
        return offsetLocation;
    }

    public void setActionLocation(String actionLocation) {
        this.actionLocation = actionLocation;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setOffsetLocation(Integer offsetLocation) {
        this.offsetLocation = offsetLocation;
    }

    /**
     * NORMAL selects the editable rendering in AILocationConditionBOVH; any other business type
     * shows a capsule whose click does nothing.
     */
    @StringDef({BusinessType.NORMAL})
    @Retention(RetentionPolicy.SOURCE)
    @Keep
    public @interface BusinessType {
        String NORMAL = "normal";
    }

    /**
     * Allowed actionLocation values, checked only at lint time since retention is SOURCE; the view
     * holder compares the field with these constants through StringUtil.isSameString.
     */
    @StringDef({ActionLocationType.EXIT, ActionLocationType.ENTER})
    @Retention(RetentionPolicy.SOURCE)
    @Keep
    public @interface ActionLocationType {
        String EXIT = "exit";
        String ENTER = "enter";
    }
}
