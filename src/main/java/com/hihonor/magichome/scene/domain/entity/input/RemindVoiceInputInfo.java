/*
 * Voice reminder settings built from a Gson JsonObject or through setters. They cover a title,
 * URI, order, content lines, value, name, mode, two speak texts, a flag, selection state and city
 * location data. newInstance returns null for a null object and otherwise leaves the conversion to
 * GsonUtil. Selection is a nullable Boolean, so callers choose between the raw getter and the
 * null-safe check.
 */
package com.hihonor.magichome.scene.domain.entity.input;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;
import com.hihonor.magichome.utils.GsonUtil;

import java.io.Serializable;
import java.util.List;

@Keep
public final class RemindVoiceInputInfo implements Serializable {
    /**
     * Public key strings; IS_YOYO, SPEAK and SPEAK_V2 have the same text as the fields isYoyo,
     * speak and speakV2, which are the names Gson matches by default.
     */
    public static final String TTS_CALENDAR = "TtsCalendar";
    public static final String IS_YOYO = "isYoyo";
    public static final String SPEAK = "speak";
    public static final String SPEAK_V2 = "speakV2";
    private static final long serialVersionUID = 6240059768942288592L;

    private String timestamp;
    private String title;
    private String uri;
    private String order;
    /**
     * A Boolean object, not a primitive, so a JSON document without this key leaves it null
     * instead of false.
     */
    private Boolean isSelected;
    private boolean isYoyo;

    private List<String> contentList;

    private String value;

    private String name;

    private String mode;

    private String speak;

    private String speakV2;

    private boolean supportCurrentLocation;

    private String cityCode;

    /**
     * A missing coordinate stays at the primitive default 0.0, which cannot be told apart from a
     * real 0.0 value.
     */
    private double cityLongitude;

    private double cityLatitude;

    /**
     * A null input returns null without reaching Gson, so callers must check the result before
     * use.
     */
    public static RemindVoiceInputInfo newInstance(JsonObject json) {
        if (json == null) {
            return null;
        }
        return GsonUtil.gsonToBean(json, RemindVoiceInputInfo.class);
    }

    public String getCityCode() {
        return cityCode;
    }

    public double getCityLatitude() {
        return cityLatitude;
    }

    public double getCityLongitude() {
        return cityLongitude;
    }

    /**
     * Returns the stored list itself, not a copy, so changes through it change this object.
     */
    public List<String> getContentList() {
        return contentList;
    }

    public String getMode() {
        return mode;
    }

    public String getName() {
        return name;
    }

    public String getOrder() {
        return order;
    }

    /**
     * May return null when selection was never set; isSelected() is the null-safe form.
     */
    public Boolean getSelected() {
        return isSelected;
    }

    public String getSpeak() {
        return speak;
    }

    public String getSpeakV2() {
        return speakV2;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return title;
    }

    public String getUri() {
        return uri;
    }

    public String getValue() {
        return value;
    }

    public boolean isSelected() {
        // Treats null as not selected: null gives false, TRUE gives true, FALSE gives false.
        return isSelected != null && isSelected;
    }

    public boolean isSupportCurrentLocation() {
        return supportCurrentLocation;
    }

    public boolean isYoyo() {
        return isYoyo;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityLatitude(double cityLatitude) {
        this.cityLatitude = cityLatitude;
    }

    public void setCityLongitude(double cityLongitude) {
        this.cityLongitude = cityLongitude;
    }

    public void setContentList(List<String> contentList) {
        this.contentList = contentList;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }

    public void setSpeak(String speak) {
        this.speak = speak;
    }

    public void setSpeakV2(String speakV2) {
        this.speakV2 = speakV2;
    }

    public void setSupportCurrentLocation(boolean supportCurrentLocation) {
        this.supportCurrentLocation = supportCurrentLocation;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setYoyo(boolean yoyo) {
        isYoyo = yoyo;
    }
}
