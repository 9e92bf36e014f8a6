/*
 * Handles plugin requests for LED devices: adding and removing a device fence through the
 * Awareness client, and sending a property change parsed from JSON to DeviceProfileManager. Each
 * entry point reports stages through ApiHAManager.reportNativeApi and returns a number at once.
 * The final outcome reaches the plugin later through PubImpiUtils.notifyDeviceListener, keyed by
 * pluginId. A return of 0 only says the request was handed off; success or failure arrives through
 * the listener.
 */
package com.hihonor.magichome.pluginmanager.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.hihonor.awareness.client.AwarenessClient;
import com.hihonor.awareness.client.serviceInterface.AwarenessFence;
import com.hihonor.awareness.client.serviceInterface.AwarenessRequest;
import com.hihonor.awareness.client.serviceInterface.WorkingEvent;
import com.hihonor.awareness.client.serviceInterface.WorkingEventListener;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.pluginmanager.receiver.LedDevFenceReceiver;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

import org.json.JSONException;
import org.json.JSONObject;

public class LedImpiUtils {
    private static final String TAG = "PluginRequestManagerTag";

    /**
     * Reports stage 1 on entry. A null bundle returns 5322 at once, the same value the listener is
     * later given on a failed registration. Otherwise the bundle's key and Type strings, together
     * with the bundle itself, build the fence.
     */
    public static int registerLedDevFence(Context context, String pluginId, Bundle bundle, String prdId) {
        ApiHAManager.reportNativeApi(new ApiHAParam("1", "registerLedDevFence", prdId));

        if (bundle == null) {
            LogUtil.logInfo(TAG, "registerLedDevFence null param");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "registerLedDevFence", prdId,
                "invalid param", "-101"));
            return 5322;
        }
        String key = bundle.getString("key");
        String actionType = bundle.getString("Type");
        LogUtil.logDebug(TAG, "registerLedDevFence key:" + key + "  type:" + actionType);
        AwarenessFence dev = AwarenessFence.a(key, actionType, bundle, null, null);

        // The broadcast is aimed explicitly at LedDevFenceReceiver. Every call builds the same
        // intent with request code 2000, so with FLAG_UPDATE_CURRENT repeated registrations share
        // one PendingIntent instead of creating new ones. FLAG_IMMUTABLE keeps holders of the
        // intent from altering it.
        Intent intent = new Intent();
        intent.setClass(context, LedDevFenceReceiver.class);
        intent.setAction("com.hihonor.magichome.dev_fence");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 2000, intent,
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AwarenessRequest request = AwarenessRequest.Builder.c(dev, pendingIntent).d(context);
        // Runs when the Awareness client answers, after this method has already returned 0. A null
        // event and any code other than 10000 both notify 5322 and report stage 2; only code 10000
        // notifies 5321 and reports stage 3.
        request.d(new WorkingEventListener.Stub() {
            @Override
            public void onResult(WorkingEvent event) {
                if (event == null) {
                    LogUtil.logInfo(TAG, "registerLedDevFence WorkingEvent is null");
                    PubImpiUtils.notifyDeviceListener(pluginId, 5322,
                        new Bundle());
                    ApiHAManager.reportNativeApi(new ApiHAParam("2",
                        "registerLedDevFence", prdId, "workingEvent is null"));
                    return;
                }
                int code = event.a();
                LogUtil.logInfo(TAG, "registerLedDevFence WorkingEvent code:=" + code);
                if (code == 10000) {
                    PubImpiUtils.notifyDeviceListener(pluginId, 5321, new Bundle());
                    ApiHAManager.reportNativeApi(new ApiHAParam("3", "registerLedDevFence",
                        prdId));
                } else {
                    ApiHAManager.reportNativeApi(new ApiHAParam("2", "registerLedDevFence",
                        prdId, "registerLedDevFence fail", String.valueOf(code)));
                    PubImpiUtils.notifyDeviceListener(pluginId, 5322,
                        new Bundle());
                }
            }
        });
        AwarenessClient.getInstance(context).dispatchRequest(request);
        return 0;
    }

    /**
     * Mirrors registerLedDevFence but needs only the bundle's key to build a removal request. A
     * null bundle returns 5324 at once. Later, event code 10000 notifies 5323, while a null event
     * or any other code notifies 5324.
     */
    public static int unRegisterLedDevFence(Context context, String pluginId, Bundle bundle, String prdId) {
        ApiHAManager.reportNativeApi(new ApiHAParam("1", "unRegisterLedDevFence", prdId));

        if (bundle == null) {
            LogUtil.logInfo(TAG, "unRegisterLedDevFence null param");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "unRegisterLedDevFence", prdId,
                "invalid param", "-101"));
            return 5324;
        }
        String key = bundle.getString("key");
        LogUtil.logDebug(TAG, "unRegisterLedDevFence key:" + key);

        AwarenessRequest request = AwarenessRequest.Builder.e(key).d(context);
        request.d(new WorkingEventListener.Stub() {
            @Override
            public void onResult(WorkingEvent event) {
                if (event == null) {
                    PubImpiUtils.notifyDeviceListener(pluginId, 5324,
                        new Bundle());
                    ApiHAManager.reportNativeApi(new ApiHAParam("2",
                        "unRegisterLedDevFence", prdId, "workingEvent is null"));
                    return;
                }
                int code = event.a();
                LogUtil.logInfo(TAG, "unRegisterLedDevFence WorkingEvent code:=" + code);
                if (code == 10000) {
                    PubImpiUtils.notifyDeviceListener(pluginId, 5323, new Bundle());
                    ApiHAManager.reportNativeApi(new ApiHAParam("3",
                        "unRegisterLedDevFence", prdId));
                } else {
                    PubImpiUtils.notifyDeviceListener(pluginId, 5324,
                        new Bundle());
                    ApiHAManager.reportNativeApi(new ApiHAParam("2",
                        "unRegisterLedDevFence", prdId, "registerLedDevFence fail", String.valueOf(code)));
                }
            }
        });
        AwarenessClient.getInstance(context).dispatchRequest(request);
        return 0;
    }

    /**
     * Called on a pool thread by setLedDeviceProperty, with control_native passed as the source
     * tag. Success is only logged and the plugin is not notified. Failure notifies 5301 with the
     * nodeId and the error code in the bundle, the same value setLedDeviceProperty returns for its
     * own immediate failures.
     */
    public static void controlDeviceProperty(Context context, String nodeId, String serviceId, String propertyId,
        Object propertyValue, String pluginId) {
        DeviceProfileManager.getInstance(context)
            .controlDevice(nodeId, serviceId, propertyId, propertyValue, "control_native", new DeviceCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean ret) {
                    LogUtil.logInfo(TAG, "setLedDeviceProperty onSuccess");
                }

                @Override
                public void onFail(String errorCode, String errorInfo) {
                    LogUtil.logInfo(TAG, "setLedDeviceProperty onFail errorCode" + errorCode);
                    Bundle bundle = new Bundle();
                    bundle.putString("nodeId", nodeId);
                    bundle.putString("controlErrorCode", errorCode);
                    PubImpiUtils.notifyDeviceListener(pluginId, 5301, bundle);
                }
            });
    }

    /**
     * Expects nodeId and json_body in param. For a body such as
     * {"serviceId":"s1","property":{"propertyId":"p1","propertyValue":1}}, serviceId is s1,
     * propertyId is p1 and propertyValue keeps its JSON type, here an Integer 1. A missing field
     * throws JSONException, which returns 5301.
     */
    public static int setLedDeviceProperty(Context context, String pluginId, Bundle param, String prdId) {
        ApiHAManager.reportNativeApi(new ApiHAParam("1", "setLedDeviceProperty", prdId));

        String nodeId = param.getString("nodeId");
        String body = param.getString("json_body");
        LogUtil.logInfo(TAG, "Plugin setLedDeviceProperty nodeId:" + SecurityUtil.maskEdges(nodeId));
        if (StringUtil.isNullOrEmpty(nodeId)) {
            LogUtil.logInfo(TAG, "setLedDeviceProperty: null nodeId");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "setLedDeviceProperty", prdId,
                "nodeId is null", "-101"));
            return 5301;
        }
        if (StringUtil.isNullOrEmpty(body)) {
            LogUtil.logInfo(TAG, "setLedDeviceProperty: null json_body");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "setLedDeviceProperty", prdId,
                "null json_body", "-101"));
            return 5301;
        }
        final String serviceId;
        final String propertyId;
        final Object propertyValue;
        try {
            JSONObject jsonObject = new JSONObject(body);
            serviceId = jsonObject.getString("serviceId");

            JSONObject jsonPropertyObject = jsonObject.getJSONObject("property");
            propertyId = jsonPropertyObject.getString("propertyId");
            propertyValue = jsonPropertyObject.get("propertyValue");
            // An empty serviceId or propertyId returns 5301 before the preference is written or
            // any control is queued.
            if (StringUtil.isNullOrEmpty(serviceId)) {
                return 5301;
            }
            if (StringUtil.isNullOrEmpty(propertyId)) {
                return 5301;
            }
            // Stores 0 under PREF_DEV_CONTROL_SOURCE before the control is queued, so the value is
            // already in place when the worker runs.
            PrefManager.putIntPref(HonorApplication.getAppContext(), PrefType.PREF_DEV_CONTROL_SOURCE,
                0);
            // The device call runs on a worker thread. This method reports stage 3 and returns 0
            // as soon as the work is queued, before the device answers, and a later failure
            // reaches the plugin only through the listener.
            ThreadPoolManager.getInstance()
                .execute(() -> controlDeviceProperty(context, nodeId, serviceId, propertyId, propertyValue, pluginId));
        } catch (JSONException e) {
            LogUtil.logWarn(TAG, "setLedDeviceProperty:json_body JSONException");
            return 5301;
        }
        ApiHAManager.reportNativeApi(new ApiHAParam("3", "setLedDeviceProperty", prdId));
        return 0;
    }
}
