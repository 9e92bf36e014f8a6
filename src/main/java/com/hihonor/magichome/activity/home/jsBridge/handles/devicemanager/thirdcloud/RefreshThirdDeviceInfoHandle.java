/*
 * Serves a web-page request to refresh one third-party device and send its current state back as a
 * JSON profile. handle checks the node ID given at construction, then runs refreshDevice on the
 * thread pool. The refresh callback either turns a failure code into an error reply, or reads the
 * refreshed device and builds the profile through getDeviceProfile and buildDeviceProfile. The
 * refreshing flag, set from outside through setRefreshing, decides whether a token-expiry failure
 * may open the account page. Each branch of both callbacks ends by sending one reply to the page.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.thirdcloud;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.DeviceManager;
import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.Service;
import com.hihonor.magichome.activity.home.DeviceDetailActivity;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.pluginmanager.utils.PubImpiUtils;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance is built for one activity, node ID and trace ID, and only ever refreshes that one
 * node.
 */
public class RefreshThirdDeviceInfoHandle extends BridgeHandler {

    private static final String TAG = RefreshThirdDeviceInfoHandle.class.getSimpleName();

    /**
     * Used only in the token-expiry branch, both as the context for the device lookup and as the
     * screen that starts the account page. It qualifies only while it is a DeviceDetailActivity
     * that is neither finishing nor destroyed.
     */
    private final Activity activity;

    /**
     * Node ID of the device to refresh; when it is empty, handle replies with an invalid-argument
     * error and no refresh starts.
     */
    private final String nodeId;

    /**
     * Attached to every ApiHAParam report this handler makes, from the first report in handle to
     * the ones in both refresh callbacks.
     */
    private final String traceId;

    /**
     * When true, a token-expiry failure does not open the account page, and the page gets the
     * generic device failure instead.
     */
    private boolean refreshing;

    public RefreshThirdDeviceInfoHandle(Activity activity, String nodeId, String traceId) {
        this.nodeId = nodeId;
        this.activity = activity;
        this.traceId = traceId;
    }

    /**
     * The message argument is never read; the node ID comes only from the constructor. The refresh
     * is handed to the thread pool, so handle returns at once and the reply arrives later from the
     * refresh callback.
     */
    @Override
    public void handle(Context context, String message, CallBackFunction callBackFunction) {
        ApiHAManager.reportJsApi(new ApiHAParam("1", "refreshThrDevice", traceId));
        // The start of the call is reported before this check, so an empty node ID produces two
        // reports: the start, then the -101 failure.
        if (TextUtils.isEmpty(nodeId)) {
            ApiHAManager.reportJsApi(
                    new ApiHAParam("2", "refreshThrDevice", traceId, "mNodeId is null", "-101"));
            LogUtil.logInfo(TAG, "mNodeId is null");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, null, callBackFunction);
            return;
        }
        DeviceProfileManager manager = DeviceProfileManager.getInstance(context);
        ThreadPoolManager.getInstance().execute(() -> refreshDevice(manager, callBackFunction));
    }

    /**
     * refresh device, response error processing
     */
    private void refreshDevice(DeviceProfileManager manager, CallBackFunction callBackFunction) {
        manager.refreshDevice(
                this.nodeId,
                new DeviceManager.RefreshCallback() {
                    @Override
                    public void onRefreshFailed(int i) {
                        // The numeric code is compared as a string below, so for example 1202003
                        // becomes "1202003" before matching.
                        String errorCode = String.valueOf(i);
                        LogUtil.logInfo(TAG, "refreshThrDevice onRefreshFailed errorCode:" + i);
                        ApiHAManager.reportJsApi(
                                new ApiHAParam("3", "refreshThrDevice", traceId));
                        Bundle bundle = new Bundle();
                        bundle.putString("nodeId", nodeId);
                        // For code 1000008, the only extra step is an account sync when the device
                        // manager holds no account info. The page still gets the generic device
                        // failure at the end of this method.
                        if (TextUtils.equals("1000008", errorCode)) {
                            if (com.hihonor.magichome.devicemanager.manager.DeviceManager
                                    .getInstance()
                                    .accountInfoIsNull()) {
                                LoginManager.getInstance().syncAccountAfterAgreement(null);
                            }
                        } else if (TextUtils.equals("1202003", errorCode)
                                || TextUtils.equals(errorCode, "1201011")) {
                            LogUtil.logInfo(TAG, "refreshThrDevice token expired");
                            // Opening the account page needs a live DeviceDetailActivity and no
                            // refresh marked in progress. If any check fails, or the device lookup
                            // throws, control falls through to the generic failure reply.
                            if (activity instanceof DeviceDetailActivity
                                    && !activity.isFinishing()
                                    && !activity.isDestroyed()
                                    && !refreshing) {
                                try {
                                    DeviceProfileManager dpManager =
                                            DeviceProfileManager.getInstance(activity);
                                    Device device = dpManager.getDeviceById(nodeId);
                                    PubImpiUtils.startH5AccountExpActivity(
                                            activity, device.getPartnerId());
                                    // Replies with the token-expired code and returns, so the
                                    // generic failure reply below is not sent as well.
                                    respondWithError(
                                            JsErrorCode.HONORCONNECT_THR_TOKEN_EXPIRED,
                                            null,
                                            callBackFunction);
                                    return;
                                } catch (DeviceException e) {
                                    LogUtil.logInfo(
                                                    TAG,
                                                    "refreshThrDevice DeviceException:"
                                                            + e.getMessage());
                                }
                            } else {
                                LogUtil.logInfo(
                                        TAG, "refreshThrDevice mActivity isDestroyed");
                            }
                        }
                        // Reached by every failure branch that did not return above, including
                        // unrecognised codes.
                        respondWithError(
                                JsErrorCode.HONORCONNECT_DEV_FAIL, null, callBackFunction);
                    }

                    @Override
                    public void onRefreshSuccess(List<String> list) {
                        ApiHAManager.reportJsApi(
                                new ApiHAParam("3", "refreshThrDevice", traceId));
                        // A null or empty list of refreshed node IDs is treated as a failure, even
                        // though the refresh reported success.
                        if (list == null || list.isEmpty()) {
                            LogUtil.logInfo(TAG, "refreshThrDevice list is null");
                            respondWithError(
                                    JsErrorCode.HONORCONNECT_DEV_FAIL, null, callBackFunction);
                            return;
                        }
                        try {
                            // Only the first refreshed node ID is used; any further IDs in the
                            // list are ignored.
                            Device onDevice = manager.getThrDeviceByNodeId(list.get(0));
                            if (onDevice == null) {
                                LogUtil.logInfo(TAG, "refreshThrDevice device is null");
                                respondWithError(
                                        JsErrorCode.HONORCONNECT_DEV_FAIL,
                                        null,
                                        callBackFunction);
                                return;
                            }
                            String profile = getDeviceProfile(onDevice);
                            LogUtil.logDebug(TAG, "refreshThrDevice device data：" + profile);
                            // A null or empty profile means no service had properties or JSON
                            // building failed, so it is reported as a device failure. On success,
                            // the profile is nested as a string under "deviceProfile" and sent
                            // with the success code.
                            if (!TextUtils.isEmpty(profile)) {
                                LogUtil.logInfo(TAG, "refreshThrDevice success");
                                com.alibaba.fastjson.JSONObject json =
                                        new com.alibaba.fastjson.JSONObject();
                                json.put("deviceProfile", profile);
                                respondWithError(JsErrorCode.SUCCESS, json, callBackFunction);
                            } else {
                                LogUtil.logInfo(TAG, "refreshThrDevice fail");
                                respondWithError(
                                        JsErrorCode.HONORCONNECT_DEV_FAIL, null, callBackFunction);
                            }
                        } catch (DeviceException e) {
                            LogUtil.logError(
                                    TAG, "refreshThrDevice DeviceException message:", e.getMessage());
                            respondWithError(
                                    JsErrorCode.HONORCONNECT_DEV_FAIL, null, callBackFunction);
                        }
                    }
                });
    }

    /**
     * Lombok's SneakyThrows lets a DeviceException from buildDeviceProfile pass up without a
     * throws clause, where the caller's DeviceException catch still handles it.
     */
    @SneakyThrows
    private static String getDeviceProfile(Device device) {
        return buildDeviceProfile(device);
    }

    /**
     * 将设备档案集合拼装成json
     *
     * @param device 设备对象
     * @return device profile
     */
    private static String buildDeviceProfile(Device device) throws DeviceException {
        // Produces
        // {"prdId":…,"serviceList":[{"id":…,"propertyList":[{"id":…,"value":…}]}],"onlineStatus":…}.
        // Null services and services with no properties are left out entirely. A device whose
        // every service is skipped yields null, and so does a JSONException.
        try {
            Map<String, Service> serMap = device.getReportedServices();
            JSONArray serArray = new JSONArray();
            // Services are written in the iteration order of the returned map, so serviceList
            // follows that order.
            for (Service value : serMap.values()) {
                if (value == null) {
                    LogUtil.logWarn(TAG, "refreshThrDevice getThrProfileBundle service is null");
                    continue;
                }
                JSONObject serJson = new JSONObject();
                serJson.put("id", value.getServiceId());
                Map<String, Property> propertyMap = value.getProperties();
                if (propertyMap == null || propertyMap.isEmpty()) {
                    LogUtil.logWarn(TAG, "refreshThrDevice getThrProfileBundle propertyMap is null");
                    continue;
                }
                JSONArray proArray = new JSONArray();
                for (Property proValue : propertyMap.values()) {
                    JSONObject propertyJson = new JSONObject();
                    propertyJson.put("id", proValue.getPropertyId());
                    propertyJson.put("value", proValue.getPropertyValue());
                    proArray.put(propertyJson);
                }
                serJson.put("propertyList", proArray);
                serArray.put(serJson);
            }
            if (serArray.length() <= 0) {
                LogUtil.logInfo(TAG, "getThrProfileBundle serArray is null");
                return null;
            }
            JSONObject ret = new JSONObject();
            ret.put("prdId", device.getProdId());
            ret.put("serviceList", serArray);
            // A missing online status is written as "Offline" rather than left out, so the field
            // is always present in the profile.
            if (device.getOnlineStatus() != null) {
                ret.put("onlineStatus", device.getOnlineStatus().name());
                LogUtil.logInfo(
                        TAG,
                        "getThrProfileBundle OnlineStatus:" + device.getOnlineStatus().name());
            } else {
                ret.put("onlineStatus", "Offline");
                LogUtil.logInfo(TAG, "getThrProfileBundle device.getOnlineStatus() is null");
            }
            return ret.toString();
        } catch (JSONException de) {
            LogUtil.logError(TAG, "getThrProfileBundle JSONException de:", de.getMessage());
            return null;
        }
    }

    /**
     * This flag only controls whether the token-expiry branch may open the account page; it is
     * read later, inside the refresh failure callback.
     */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }
}
