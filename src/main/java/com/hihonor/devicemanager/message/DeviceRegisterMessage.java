/*
 * Immutable message carrying a cloud id and a registration id.
 */
package com.hihonor.devicemanager.message;

import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;

/**
 * DeviceRegisterMessage class
 *
 */
public class DeviceRegisterMessage implements Message {
    private static final String TAG = "RegisterMsg";

    private final String cloudId;
    private final String regId;

    /**
     * DeviceRegisterMessage
     *
     * @param cloudId cloudId
     * @param regId regId
     */
    public DeviceRegisterMessage(String cloudId, String regId) {
        // The cloud id is formatted for the log with getPriPrintId, but the regId with
        // getPriPrintStr, a different helper of the same utility class.
        DMLog.i(TAG, "cid:" + PrivacyPrintUtils.getPriPrintId(cloudId) + ",regId:"
                + PrivacyPrintUtils.getPriPrintStr(regId));
        this.cloudId = cloudId;
        this.regId = regId;
    }

    public String getCloudId() {
        return cloudId;
    }

    public String getRegId() {
        return regId;
    }
}
