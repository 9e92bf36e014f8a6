/*
 * Sends two analytics events through HAUtil when a family device is visited, both carrying the
 * same set of device fields.
 */
package com.hihonor.magichome.utils;

import android.text.TextUtils;

import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;

import java.util.LinkedHashMap;
import java.util.Map;

public class FamilyDeviceUtil {

    /**
     * deviceInfo must not be null, since its getters are called directly; source is sent as its
     * decimal string.
     */
    public static void reportFamilyDeviceVisit(DeviceInfo deviceInfo, int source) {
        // LinkedHashMap keeps insertion order, so each event lists eventTag and eventDesc first
        // and then these device fields in this order.
        Map<String, String> devInfo = new LinkedHashMap<>();
        devInfo.put("devName", deviceInfo.getDevName());
        devInfo.put("devType", "FAMILY");
        devInfo.put("devId", deviceInfo.getDevId());
        // Model id "1" selects "RGCE"; any other value, null included, selects "SW7F".
        devInfo.put("prd_id",
            TextUtils.equals(deviceInfo.getModelId(), "1") ? "RGCE" : "SW7F");
        devInfo.put("mac", "");
        devInfo.put("dev_model", deviceInfo.getFamilyDevModel());
        devInfo.put("devIsShared", "false");

        LinkedHashMap<String, String> map0 = new LinkedHashMap<>();
        map0.put("eventTag", "020000146");
        map0.put("eventDesc", "gotoPlugin");
        map0.putAll(devInfo);
        HAUtil.reportEvent880012100(map0);

        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("eventTag", "030000201");
        map.put("eventDesc", "enter_detail_page");
        map.put("source", String.valueOf(source));
        map.putAll(devInfo);
        HAUtil.reportEvent880012100(map);
    }

}
