/*
 * Answers a JavaScript bridge request for a deep link to a device's detail page. handle reads
 * detailPageExtraData and channel_source from the request JSON. buildDetailPageDeeplink then looks
 * up the device held in deviceId and encrypts its serial number, or its MAC address if it has no
 * serial. It appends that value, the product id and both request values to the host read from app
 * metadata. A non-empty link goes back as a "deepLink" field with a success code, and an empty one
 * gets an unknown-error reply.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.fusiondesk;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.Property;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.cipher.CipherUtil;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.MetaDataUtil;

public class GetDetailPageDeeplinkBySnMacHandler extends BridgeHandler {
    private static final String TAG = "GetDetailPageDeeplinkBySnMacHandler";
    public final String deviceId;
    public final String pluginId;

    public GetDetailPageDeeplinkBySnMacHandler(String deviceId, String pluginId) {
        this.deviceId = deviceId;
        this.pluginId = pluginId;
    }

    @Override
    public void handle(Context mContext, String data, CallBackFunction callBackFunction) {
        // The entry report is tagged "1", the success path later reports "3" and the failure paths
        // "2".
        ApiHAManager.reportJsApi(new ApiHAParam("1", "getDetailPageDeeplinkBySnMac", this.pluginId));
        JSONObject obj = JsonUtil.parseObject(data);
        if (obj == null) {
            ApiHAManager.reportJsApi(new ApiHAParam("2", "getDetailPageDeeplinkBySnMac", this.pluginId, "data is null", "-101"));
            LogUtil.logInfo(TAG, "getDetailPageDeeplinkBySnMacHandler obj is null");
            return;
        }
        String detailPageExtraData = obj.getString("detailPageExtraData");
        String channelSource = obj.getString("channel_source");
        // The handler's own deviceId is used, so the request data cannot pick a different device.
        // A key missing from the request arrives as null from getString.
        String deepStr = buildDetailPageDeeplink(mContext, this.deviceId, detailPageExtraData, channelSource);
        // An empty string is the only failure signal from buildDetailPageDeeplink, so any lookup
        // or encryption problem ends in the unknown-error reply below.
        if (!TextUtils.isEmpty(deepStr)) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("deepLink", deepStr);
            respondWithError(JsErrorCode.SUCCESS, jsonObject, callBackFunction);
            ApiHAManager.reportJsApi(new ApiHAParam("3", "getDetailPageDeeplinkBySnMac", this.pluginId));
            return;
        }
        ApiHAManager.reportJsApi(new ApiHAParam("2", "getDetailPageDeeplinkBySnMac", this.pluginId));
        respondWithErrorCode(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, callBackFunction);
    }

    /**
     * Returns "" when the device is not found, the lookup throws, or neither identifier can be
     * read and encrypted; otherwise returns the full link.
     */
    public String buildDetailPageDeeplink(Context mContext, String deviceId, String detailPageExtraData, String channelSource) {
        LogUtil.logInfo(TAG, "getDetailPageDeeplink");
        Device device = null;
        try {
            // A DeviceException leaves device null, which the next check turns into an empty
            // result.
            device = DeviceProfileManager.getInstance(mContext).getDeviceById(deviceId);
        } catch (DeviceException e) {
            LogUtil.logInfo(TAG, "getDetailPageDeeplink DeviceException: " + e.getErrorCode().getErrorMsg());
        }
        if (device == null) {
            return "";
        }
        String sn = null;
        String mac = null;
        // Prefer the serial number; fall back to the MAC address
        try {
            Property property = device.getProperty("deviceInfo", "sn");
            String sn2 = property != null ? (String) property.getPropertyValue() : null;
            if (!TextUtils.isEmpty(sn2)) {
                LogUtil.logDebug(TAG, "getDetailPageDeeplink sn: " + sn2);
                // Once a serial number is present the MAC is never read. If encrypting the serial
                // throws, both stay null and the method returns "".
                sn = CipherUtil.getInstance().encrypt(sn2);
            } else {
                Property property2 = device.getProperty("deviceInfo", "mac");
                String mac2 = property2 != null ? (String) property2.getPropertyValue() : null;
                if (!TextUtils.isEmpty(mac2)) {
                    LogUtil.logDebug(TAG, "getDetailPageDeeplink mac: " + mac2);
                    mac = CipherUtil.getInstance().encrypt(mac2);
                }
            }
        } catch (DeviceException e) {
            LogUtil.logInfo(TAG, "getDetailPageDeeplink DeviceException: " + e.getErrorCode().getErrorMsg());
        } catch (Exception e2) {
            LogUtil.logInfo(TAG, "getDetailPageDeeplink Exception: " + e2.getMessage());
        }
        if (TextUtils.isEmpty(sn) && TextUtils.isEmpty(mac)) {
            return "";
        }
        String jumpHostUrl = MetaDataUtil.getMetaData("deeplink_host");
        if (!TextUtils.isEmpty(sn)) {
            // Example: host H, product P, encrypted serial E, extra data X and channel C give
            // H?page_type=third_app&route_path=/third_app/plugin_device_detail&prod_id=P&sn=**@E@**&detailPageExtraData=X&channel_source=C.
            // A null request value becomes the text null.
            jumpHostUrl = (((((((jumpHostUrl + "?page_type=third_app&route_path=/third_app/plugin_device_detail&prod_id=" + device.getProdId()) + "&sn=**@") + sn) + "@**") + "&detailPageExtraData=") + detailPageExtraData) + "&channel_source=") + channelSource;
        } else if (!TextUtils.isEmpty(mac)) {
            // Same layout with mac= in place of sn=, reached only when no serial was found.
            jumpHostUrl = (((((((jumpHostUrl + "?page_type=third_app&route_path=/third_app/plugin_device_detail&prod_id=" + device.getProdId()) + "&mac=**@") + mac) + "@**") + "&detailPageExtraData=") + detailPageExtraData) + "&channel_source=") + channelSource;
        }
        LogUtil.logDebug(TAG, "getDetailPageDeeplink deepStr: " + jumpHostUrl);
        return jumpHostUrl;
    }
}
