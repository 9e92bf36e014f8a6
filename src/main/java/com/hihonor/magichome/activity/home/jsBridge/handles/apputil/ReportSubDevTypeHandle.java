/*
 * Stores a sub-device type reported by a device's web page and asks for it to be uploaded to the
 * device profile. handle checks the JSON body and its "subDevType" field. It then saves a
 * NodeId2SubDevTypeEntity through HomeRepository, asks DeviceProfileManager to upload it, and
 * answers SUCCESS. ApiHAManager gets "1" on entry, "2" with INVALID_ARGUMENT and "-101" on either
 * failed check, and "3" after the upload call.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.apputil;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.database.NodeId2SubDevTypeEntity;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;

public class ReportSubDevTypeHandle extends BridgeHandler {
    private static final String TAG = "ReportSubDevTypeHandle";
    /**
     * Set once by the constructor. deviceType only labels reports, while deviceId and productId go
     * to the repository and upload calls.
     */
    public String deviceId;
    public String deviceType;
    public String productId;

    public ReportSubDevTypeHandle(String deviceId, String deviceType, String productId) {
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        this.productId = productId;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction callBackFunction) {
        ApiHAManager.report(new ApiHAParam("1", "reportSubDevType", deviceType));
        LogUtil.info(TAG, "deviceLog_api report sub dev type start.");
        JSONObject requestJsonObject = JsonUtil.parseObject(data);
        if(requestJsonObject == null){
            ApiHAManager.report(new ApiHAParam("2", "reportSubDevType", deviceType, "INVALID_ARGUMENT", "-101"));
            LogUtil.info(TAG, "deviceLog_api report sub dev type, requestJsonObject is null");
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            return;
        }
        String subDevType = requestJsonObject.getString("subDevType");
        // TextUtils.isEmpty catches both an absent key, read as null, and an empty string, so ""
        // is turned down the same way as a missing value.
        if(TextUtils.isEmpty(subDevType)){
            ApiHAManager.report(new ApiHAParam("2", "reportSubDevType", deviceType, "INVALID_ARGUMENT", "-101"));
            LogUtil.info(TAG, "deviceLog_api report sub dev type, subDevType is null");
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            return;
        }
        LogUtil.info(TAG, "deviceLog_api report sub dev type, subDevType is " + subDevType);
        // The entity is saved first and marked NOT_REPORTED, so the local record exists before the
        // upload is requested. The SUCCESS answer sent later carries no result from
        // uploadSubDevType.
        HomeRepository.getInstance(context).updateSubDevType(deviceId,
            new NodeId2SubDevTypeEntity(deviceId, subDevType, NodeId2SubDevTypeEntity.NOT_REPORTED));
        DeviceProfileManager.getInstance(context).uploadSubDevType(deviceId, deviceId, productId, "HomeRepository_updateSubDevType");

        ApiHAManager.report(new ApiHAParam("3", "reportSubDevType", deviceType));

        respondWithErrorCode(JsErrorCode.SUCCESS, callBackFunction);
    }
}
