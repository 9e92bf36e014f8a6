/*
 * Single hook that handles privacy for a device type, given qidStatus strings and an SDK flag.
 */
package com.hihonor.magichome.DevicePrivacy.callback;

import android.content.Context;

import java.util.List;

/**
 * 处理隐私的回调
 */
public interface DevicePrivacyCallback {
    void handlePrivacy(Context context, String deviceType, List<String> qidStatus, boolean isSdk);
}
