/*
 * Contract for devices that derive a build number from a version name and code.
 */
package com.hihonor.crowdtestsdk.devices.interfaces;

import android.content.Context;

/**
 * 需要转换BuildNumber的设备。
 */
public interface INeedTransferBuildDevice {
    String getHuaweiBuildNumber(Context context, String versionName, String versionCode) throws Exception;
}
