/*
 * Decides whether device-info changes should reach the profile and logs insert, update and delete
 * requests. insertToProfile and updateProfile both reject null input, then pass the device through
 * isNeedNotifyProfile, and log only the device's secure string form. deleteFromProfile logs a
 * masked udid, and the public clearProfile only logs.
 */
package com.hihonor.hwddmp.service;

import android.content.Context;

import com.hihonor.hwddmp.deviceinfo.DeviceInfo;
import com.hihonor.hwddmp.utils.CommonUtils;
import com.hihonor.hwddmp.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class DeviceInfoToProfile {

    private static final String TAG = "DeviceInfoToProfile";

    private static final String DEVICE_TYPE_FORMAT = "%03X";

    private static final String SYNC_PROFILE_RESULT_CODE = "retCode";

    private static final String DELETE_BEFORE_ADD = "deleteBeforeAdd";

    private static final String FIRST_DEVICE_LIST = "firstDeviceList";

    private static final String OP_DEVICE_LIST_MODE = "opDeviceListMode";

    private Context mContext;

    public DeviceInfoToProfile(Context context) {
        mContext = context;
    }

    /**
     * Clear profile
     */
    public void clearProfile() {
        LogUtil.i(TAG, "clearProfile");
    }

    private void clearProfile(int state) {

    }

    private void deleteFromProfile(int state, String udid) {
        List<String> udidList = new ArrayList<String>();
        udidList.add(udid);

    }

    /**
     * Delete from profile
     *
     * @param udid udid
     */
    public void deleteFromProfile(String udid) {
        // A null udid is logged as a warning and returns early, before it reaches the masking
        // helper.
        if (udid == null) {
            LogUtil.w(TAG, "deleteFromProfile abort null udid");
            return;
        }

        LogUtil.i(TAG, "deleteFromProfile " + CommonUtils.toSecureStringDeviceID(udid));
    }

    /**
     * Insert to profile
     *
     * @param info info
     */
    public void insertToProfile(DeviceInfo info) {
        if (info == null) {
            LogUtil.w(TAG, "insertToProfile abort null info");
            return;
        }

        if (!isNeedNotifyProfile(info)) {
            LogUtil.i(TAG, "insertToProfile no need to notify profile" + CommonUtils
                    .toSecureStringDeviceID(info.getDeviceId()));
            return;
        }

        LogUtil.i(TAG, "insertToProfile " + info.toSecureString());
    }

    /**
     * isNeedNotifyProfile
     *
     * @param info info
     * @return whether the profile needs to be notified
     */
    public boolean isNeedNotifyProfile(DeviceInfo info) {
        if (info == null) {
            LogUtil.e(TAG, "isNeedNotifyProfile info null");
            return false;
        }

        if (info.getDeviceId() == null) {
            LogUtil.e(TAG, "isNeedNotifyProfile uuid null");
            return false;
        }

        // PC devices return true before the udid comparison, so a PC whose device id equals its
        // udid is still notified.
        if ("PC".equals(info.getDeviceType())) {
            LogUtil.i(TAG, "this is PC");
            return true;
        }

        // For non-PC devices, a device id identical to the udid is rejected. With id "X" and udid
        // "X" the result is false; with id "X" and udid "Y" it is true. getDeviceId is non-null
        // here because of the earlier check.
        if (info.getDeviceId().equals(info.getDeviceUdid())) {
            LogUtil.e(TAG, "isNeedNotifyProfile uuid equals udid, " + CommonUtils.toSecureStringDeviceID(info.getDeviceId()));
            return false;
        }

        return true;
    }

    /**
     * Update profile
     *
     * @param info deviceinfo
     */
    public void updateProfile(DeviceInfo info) {
        if (info == null) {
            LogUtil.w(TAG, "updateProfile abort null info");
            return;
        }

        // Uses the same gate as insertToProfile: a null id, or a non-PC id equal to the udid,
        // stops the update with an info log.
        if (!isNeedNotifyProfile(info)) {
            LogUtil.i(TAG, "updateProfile no need to notify profile" + CommonUtils
                    .toSecureStringDeviceID(info.getDeviceId()));
            return;
        }

        LogUtil.i(TAG, "updateProfile " + info.toSecureString());
    }
}
