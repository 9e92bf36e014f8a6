/*
 * Groups the device's current state: screen orientation and network as strings, plus nested
 * LocationInfo and DeveloperOptionInfo objects. getDefault builds it by calling the getDefault
 * factories of the two nested types. It fills the two strings from constants in the inner
 * ScreenOrientation and Net interfaces.
 */
package com.hihonor.magichome.aiagent.timbre.bean;

import android.content.Context;

import androidx.annotation.Keep;

@Keep
public class DevPresentationInfo {
    /***
     * 设备的屏幕方向（ScreenOrientation）
     */
    public String screenOrientation;
    /***
     * 设备所属网络（Net）
     */
    public String net;
    /***
     * 设备所在物理位置（LocationInfo）
     */
    public LocationInfo location;
    /***
     * 设备开发者模式中信息（DeveloperOptionInfo）
     */
    public DeveloperOptionInfo developerOption;

    public static DevPresentationInfo getDefault(Context context) {
        DevPresentationInfo devPresentationInfo = new DevPresentationInfo();
        // Orientation and network are fixed constants, "vertical" and "wifi", and are not read
        // from the device, so every default instance reports the same two values.
        devPresentationInfo.setScreenOrientation(ScreenOrientation.VERTICAL);
        devPresentationInfo.setNet(Net.WIFI);
        // Both nested factories receive the caller's context, and each returns a new non-null
        // object.
        devPresentationInfo.setLocation(LocationInfo.getDefault(context));
        devPresentationInfo.setDeveloperOption(DeveloperOptionInfo.getDefault(context));
        return devPresentationInfo;
    }

    public DeveloperOptionInfo getDeveloperOption() {
        return developerOption;
    }

    public LocationInfo getLocation() {
        return location;
    }

    public String getNet() {
        return net;
    }

    public String getScreenOrientation() {
        return screenOrientation;
    }

    public void setDeveloperOption(DeveloperOptionInfo developerOption) {
        this.developerOption = developerOption;
    }

    public void setLocation(LocationInfo location) {
        this.location = location;
    }

    public void setNet(String net) {
        this.net = net;
    }

    public void setScreenOrientation(String screenOrientation) {
        this.screenOrientation = screenOrientation;
    }

    /**
     * 屏幕方向
     */
    public interface ScreenOrientation {
        String VERTICAL = "vertical";
    }

    /**
     * 网络情况
     */
    public interface Net {
        String WIFI = "wifi";
    }

}
