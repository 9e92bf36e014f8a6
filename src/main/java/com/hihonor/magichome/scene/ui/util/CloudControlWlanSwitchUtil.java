/*
 * Applies the cloud WLAN switch in two ways. filterActionCapabilities strips WLAN, Bluetooth and
 * MobileNetwork entries from grouped action capability lists. updateWlanCloudSwitch stores whether
 * the cloud test mode counts as supported in the PREF_WLAN_CLOUD_SWITCH_STATU preference. The
 * filter edits the given inner lists in place and returns the same outer list, with
 * isExcludedCapability as its test.
 */
package com.hihonor.magichome.scene.ui.util;

import android.content.Context;

import com.hihonor.magichome.cloudcontrolconfig.manager.CloudControlConfigSdk;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.scene.ability.model.SystemCapabilityInfo;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PublicTestUtils;
import com.hihonor.magichome.utils.SysUtil;

import java.util.Iterator;
import java.util.List;

public class CloudControlWlanSwitchUtil {
    private static final String TAG = CloudControlWlanSwitchUtil.class.getSimpleName() + "~";


    /**
     * Any type other than exactly "action" returns the input untouched, and so does a null or
     * empty outer list. Each inner list must support Iterator.remove, or the removal throws
     * UnsupportedOperationException.
     */
    public static List<List<SystemCapabilityInfo>> filterActionCapabilities(List<List<SystemCapabilityInfo>> capabilityInfoList, String type) {
        if (!"action".equals(type)) {
            LogUtil.logInfo(TAG, "type not is ACTION");
            return capabilityInfoList;
        }
        if (capabilityInfoList == null || capabilityInfoList.isEmpty()) {
            LogUtil.logInfo(TAG, "capabilityInfoList is null");
            return capabilityInfoList;
        }

        for (List<SystemCapabilityInfo> subList : capabilityInfoList) {
            Iterator<SystemCapabilityInfo> iterator = subList.iterator();
            while (iterator.hasNext()) {
                SystemCapabilityInfo info = iterator.next();
                if (isExcludedCapability(info.getType())) {
                    // Removing through the iterator avoids the ConcurrentModificationException
                    // that removing directly from the list inside the loop would raise.
                    iterator.remove();
                }
            }
        }
        return capabilityInfoList;
    }

    public static void updateWlanCloudSwitch(Context context) {
        // The value 100 is the default handed to parseIntOrDefault. The parsed mode is then judged
        // by isSupportedMode before it is stored.
        int testMode = SysUtil.parseIntOrDefault(CloudControlConfigSdk.getInstance().getConfigValue("scene_wlan_switch", "test_mode"), 100);
        boolean isCloudSupport = PublicTestUtils.isSupportedMode(testMode);
        PrefManager.putBooleanPref(context, PrefType.PREF_WLAN_CLOUD_SWITCH_STATU, isCloudSupport);
    }

    public static boolean isExcludedCapability(String type) {
        // Matching is exact and case-sensitive; a switch on a null String throws
        // NullPointerException.
        switch (type) {
            case "WLAN":
            case "Bluetooth":
            case "MobileNetwork":
                return true;
            default:
                return false;
        }
    }
}
