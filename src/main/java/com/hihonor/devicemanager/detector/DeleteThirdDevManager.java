/*
 * Decides whether a managed device of role 8 should be unregistered because its related
 * third-party device is absent from a cloud UDID list. The related UDID is built by replacing the
 * device's product id inside its UDID with relatedPrdId from the device's related-info JSON. If
 * that UDID is not listed and the device has a cloud id, a ProxyUnregisterMessage carrying the
 * cloud id is posted to the default MessageCenter. The single instance is created lazily with
 * double-checked locking.
 */
package com.hihonor.devicemanager.detector;

import android.text.TextUtils;

import com.hihonor.devicemanager.ManagedDevice;
import com.hihonor.devicemanager.message.MessageCenter;
import com.hihonor.devicemanager.message.ProxyUnregisterMessage;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is used to unregister third-party devices that are no longer on the cloud.
 */
public class DeleteThirdDevManager {
    private static final String TAG = "ThirdTvManager";

    /**
     * device role: st
     */
    public static final int ST_DEVICE_ROLE = 8;

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile DeleteThirdDevManager deleteThirdDevManager;

    /**
     * Get an instance of DeleteThirdDevManager
     *
     * @return instance of DeleteThirdDevManager
     */
    public static DeleteThirdDevManager getInstance() {
        if (deleteThirdDevManager == null) {
            synchronized (DeleteThirdDevManager.class) {
                if (deleteThirdDevManager == null) {
                    deleteThirdDevManager = new DeleteThirdDevManager();
                }
            }
        }
        return deleteThirdDevManager;
    }
    /**
     * Unregisters a third-party device whose related udid is not in the cloud list.
     *
     * @param device devices need to unregister
     * @param allIotTvUdidList   cloud udid list
     */
    public void deleteThirdDevWithoutIot(ManagedDevice device, List<String> allIotTvUdidList) {
        // An empty cloud list returns early, so nothing is unregistered rather than every device
        // being treated as missing.
        if (device == null || allIotTvUdidList == null || allIotTvUdidList.isEmpty()) {
            DMLog.e(TAG, "invalid para");
            return;
        }
        if (ST_DEVICE_ROLE != device.getRole()) {
            return;
        }
        String deviceUdid = device.getUdid();
        if (TextUtils.isEmpty(deviceUdid)) {
            DMLog.i(TAG, "deviceUdid is empty ");
            return;
        }
        // udid contains prodId
        if (!deviceUdid.contains(device.getProdId())) {
            return;
        }

        String deviceExtInfo = device.getRelatedDevInfo();
        DMLog.i(TAG, "deviceExtInfo:" + PrivacyPrintUtils.getPriPrintId(deviceExtInfo));
        if (TextUtils.isEmpty(deviceExtInfo)) {
            DMLog.e(TAG, "deviceExtInfo is empty");
            return;
        }
        String relatedPrdId;
        try {
            JSONObject extInfo = new JSONObject(deviceExtInfo);
            // getString throws JSONException when the key is absent; the catch below turns that
            // into a silent skip.
            relatedPrdId = extInfo.getString("relatedPrdId");
            DMLog.i(TAG, "relatedPrdId: " + relatedPrdId);
            if (TextUtils.isEmpty(relatedPrdId)) {
                DMLog.e(TAG, "relatedPrdId is empty");
                return;
            }
        } catch (JSONException e) {
            DMLog.i(TAG, "json exception");
            return;
        }
        // Every occurrence is replaced, e.g. UDID "A-P1-x" with prodId "P1" and relatedPrdId "T9"
        // gives "A-T9-x".
        String thirdTvUdid = deviceUdid.replace(device.getProdId(), relatedPrdId);

        // List.contains compares by exact string equality, so case or format differences count as
        // absent.
        if (!allIotTvUdidList.contains(thirdTvUdid)) {
            DMLog.e(TAG, "third dev is not on cloud, udid:"
                    + PrivacyPrintUtils.getPriPrintId(thirdTvUdid) + " cloudId:"
                    + PrivacyPrintUtils.getPriPrintId(device.getCloudId()));
            // An empty cloud id is taken to mean the device is already unregistered, so no message
            // is posted.
            if (device.getCloudId().isEmpty()) {
                DMLog.i(TAG, "device is unregister");
                return;
            }
            MessageCenter.getDefault().post(new ProxyUnregisterMessage(device.getCloudId()));
        } else {
            DMLog.i(TAG, "no need unregister third dev");
        }
    }

}
