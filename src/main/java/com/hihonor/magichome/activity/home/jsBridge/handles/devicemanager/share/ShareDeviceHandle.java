/*
 * Serves the H5 shareDevice bridge call by opening ChooseDeviceShareActivity for the one device
 * this handler was built with. handle reads an optional share mode from the JSON parameter, looks
 * up the device by nodeId, packs the device's id and name into the intent, starts the activity and
 * replies to the JavaScript callback. Each call sends an ApiHAManager report tagged "1" on entry,
 * then one tagged "2" when no device is found or one tagged "3" after the launch.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.activity.mine.deviceshare.ChooseDeviceShareActivity;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * H5跳转到打开设备共享页面JsApi
 */
public class ShareDeviceHandle extends BridgeHandler {

    private static final String TAG = ShareDeviceHandle.class.getSimpleName();
    /**
     * Device node whose share page is opened; it is final and set only in the constructor, so one
     * handler instance always targets the same device.
     */
    public final String nodeId;
    public final String packageName;

    public ShareDeviceHandle(String nodeId, String packageName) {
        this.nodeId = nodeId;
        this.packageName = packageName;
    }

    @Override
    public void handle(Context context, String param, CallBackFunction callback) {
        LogUtil.logInfo(TAG, "ShareDeviceHandle!");
        ApiHAManager.reportJsApi(new ApiHAParam("1", "shareDevice", packageName));
        JSONObject object = JsonUtil.parseObject(param);
        // Stays 0 when param does not parse to a JSON object; fastjson's getIntValue also yields 0
        // when the key is absent, so {} gives mode 0 and {"dev_choose_share_mode":2} gives mode 2.
        int chooseShareMode = 0;
        if (object != null) {
            chooseShareMode = object.getIntValue("dev_choose_share_mode");
        }
        DeviceInfo deviceInfo = DeviceUtil.getDeviceInfo(HonorApplication.getInstance().getApplicationContext(), nodeId, false, false);
        // Without a device there is no id to share, so the page is not opened and the callback
        // gets the unknown-error code.
        if (deviceInfo == null) {
            LogUtil.logInfo(TAG, "ShareDeviceHandle deviceInfo is null");
            ApiHAManager.reportJsApi(new ApiHAParam("2", "shareDevice", packageName, "deviceInfo is null"));
            respondWithErrorCode(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, callback);
            return;
        }
        // The activity takes a list of ids; here it holds exactly one, and devIdNameMap pairs that
        // same id with its name.
        ArrayList<String> deviceList = new ArrayList<>();
        deviceList.add(deviceInfo.getDevId());
        Intent intent = new Intent(context, ChooseDeviceShareActivity.class);
        Map<String, String> devIdNameMap = new HashMap<>();
        devIdNameMap.put(deviceInfo.getDevId(), deviceInfo.getDevName());
        intent.putExtra("dev_choose_share_mode", chooseShareMode);
        Bundle extras = new Bundle();
        extras.putStringArrayList("devIdList", deviceList);
        // HashMap implements Serializable, so this cast succeeds; the map travels inside the
        // nested bundleData bundle alongside devIdList.
        extras.putSerializable("KEY_DEVID_LIST_NAME", (Serializable) devIdNameMap);
        intent.putExtra("bundleData", extras);
        // NEW_TASK lets the activity start from a non-Activity context; CLEAR_TOP brings an
        // existing instance in the task forward by finishing the activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentHelper.startActivitySafe(context, intent, TAG);
        ApiHAManager.reportJsApi(new ApiHAParam("3", "shareDevice", packageName));
        // The success reply follows the launch request directly, without reading any result from
        // startActivitySafe.
        respondWithErrorCode(JsErrorCode.SUCCESS, callback);
    }
}
