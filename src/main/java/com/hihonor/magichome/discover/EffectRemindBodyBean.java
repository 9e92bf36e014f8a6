/*
 * Request body that names where effect reminders are shown. It holds one locationType or a list of
 * them, and the constants list the known location codes.
 */
package com.hihonor.magichome.discover;

import androidx.annotation.Keep;

import java.util.List;

/**
 * 效果提醒体
 */
@Keep
public class EffectRemindBodyBean {
    /**
     * 发现中屏
     */
    public static final int LOCATION_TYPE_DISCOVER = 0;

    /**
     * HOME 电量 弹窗
     */
    public static final int LOCATION_TYPE_BATTERY = 1;

    /**
     * 荣耀优选 banner
     */
    public static final int LOCATION_TYPE_HONOR_CHOICE = 2;

    /**
     * HOME 荣耀智能场景 tab
     */
    public static final int LOCATION_TYPE_HONOR_SCENE = 3;

    /**
     * Integer rather than int, so it can stay null when only locationTypeList is used.
     */
    private Integer locationType;

    private List<Integer> locationTypeList;

    public Integer getLocationType() {
        return locationType;
    }

    public List<Integer> getLocationTypeList() {
        return locationTypeList;
    }

    public void setLocationType(Integer locationType) {
        this.locationType = locationType;
    }

    public void setLocationTypeList(List<Integer> locationTypeList) {
        this.locationTypeList = locationTypeList;
    }
}
