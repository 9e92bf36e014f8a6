/*
 * Pairs the fixed device description (DevBaseInfo) with its current-state description
 * (DevPresentationInfo), each in a public field with a getter and setter. getDefault builds both
 * parts through their own factories.
 */
package com.hihonor.magichome.aiagent.timbre.bean;

import android.content.Context;

import androidx.annotation.Keep;

/***
 * 设备信息
 */
@Keep
public class DeviceInfo {
    /***
     * 设备基础信息（DevBaseInfo）
     */
    public DevBaseInfo base;
    /***
     * 设备当前状态类信息（DevPresentationInfo）
     */
    public DevPresentationInfo presentation;

    /**
     * Produces a fresh object tree on each call; both children get the same context, and neither
     * is null afterwards.
     */
    public static DeviceInfo getDefault(Context context) {
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setBase(DevBaseInfo.getDefault(context));
        deviceInfo.setPresentation(DevPresentationInfo.getDefault(context));
        return deviceInfo;
    }

    public DevBaseInfo getBase() {
        return base;
    }

    public DevPresentationInfo getPresentation() {
        return presentation;
    }

    public void setBase(DevBaseInfo base) {
        this.base = base;
    }

    public void setPresentation(DevPresentationInfo presentation) {
        this.presentation = presentation;
    }

}
