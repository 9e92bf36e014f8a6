/*
 * Answers a JS bridge request with a short summary of the device that HomeRepository holds for
 * nodeId. The fixed id fields are always written, subDevType and partnerId only when non-empty,
 * and thirdAppName only when the partner's info is found. Stage "1" is reported on entry and "2"
 * when no device exists. Stage "3" is reported after the reply, with the device id, category and
 * type as detail.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.getdevinfo;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.thirdplatforms.entity.PartnerInfo;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;

/**
 * 设备插件获取设备的简要信息
 *
 */
public class GetSimpleDeviceInfoHandle extends BridgeHandler {
    private static final String TAG = "GetSimpleDeviceInfoHandle";
    public String nodeId;
    public String devId;

    public GetSimpleDeviceInfoHandle(String nodeId, String devId) {
        this.nodeId = nodeId;
        this.devId = devId;
    }

    @Override
    public void handle(Context context, String s, CallBackFunction callBackFunction) {
        ApiHAManager.reportJsApi(new ApiHAParam("1", "getSimpleDeviceInfo", devId));
        // The lookup uses nodeId only; devId serves only the reports.
        DeviceInfo deviceInfo = HomeRepository.getInstance(context).getDeviceInfoByNodeId(nodeId);
        if (deviceInfo == null) {
            LogUtil.info(TAG, "get simple device info fail : no exist.");
            // The error reply carries no data, and the failure report is sent after it.
            respondWithError(JsErrorCode.HONORCONNECT_NO_EXIST_DEVICE, null, callBackFunction);
            ApiHAManager.reportJsApi(new ApiHAParam("2", "getSimpleDeviceInfo", devId, "deviceInfo is null"));
            return;
        }

        // Some keys differ from the getter names: catgId holds the category id, prdId the product
        // id and mac the device MAC.
        JSONObject data = new JSONObject();
        data.put("deviceId", deviceInfo.getDevId());
        data.put("catgId", deviceInfo.getCategoryId());
        data.put("deviceType", deviceInfo.getDeviceType());
        data.put("thirdDeviceId", deviceInfo.getThirdDevId());
        data.put("prdId", deviceInfo.getProdId());
        data.put("mac", deviceInfo.getDevMac());
        data.put("nodeId", deviceInfo.getNodeId());
        data.put("devType", deviceInfo.getDevType());
        String subDevType = deviceInfo.getSubDevType();
        if (!TextUtils.isEmpty(subDevType)) {
            data.put("subDevType", subDevType);
        }
        String partnerId = deviceInfo.getPartnerId();
        if (!TextUtils.isEmpty(partnerId)) {
            data.put("partnerId", partnerId);

            // thirdAppName depends on partnerId, so without a partner id neither key appears.
            PartnerInfo partnerInfo = HomeRepository.getInstance(context).getPartnerInfo(context, partnerId);
            if (partnerInfo != null) {
                data.put("thirdAppName", partnerInfo.getAppName());
            }
        }

        LogUtil.info(TAG, "get simple device info success.");
        respondWithError(JsErrorCode.SUCCESS, data, callBackFunction);
        ApiHAParam successParam = new ApiHAParam("3", "getSimpleDeviceInfo", devId);
        // LogUtil.format fills the {} placeholders in order with the three values that follow.
        successParam.setDetail(LogUtil.format("deviceId={},catgId={},deviceType={}",
            deviceInfo.getDevId(), deviceInfo.getCategoryId(), deviceInfo.getDeviceType()));
        ApiHAManager.reportJsApi(successParam);
    }
}
