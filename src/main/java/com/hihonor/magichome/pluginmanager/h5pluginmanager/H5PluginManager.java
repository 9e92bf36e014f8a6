/*
 * Opens the H5 device detail page through an ARouter route, carrying device fields and start
 * parameters as extras, and reports the result through a callback. startPlugin delegates to
 * handleH5. handleH5 skips navigation when a routing activity sits on top of the stack and the
 * detail page for the same node lies just beneath it. In that case it pushes fresh extra data into
 * the existing page and may send an analytics event through reportH5Device. The singleton keeps
 * the last session id, and handleH5 only reads the static activityNodeIds map, keyed by activity.
 */
package com.hihonor.magichome.pluginmanager.h5pluginmanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.devicemanager.data.AppProxyUtil;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.pluginmanager.bean.StartPluginParam;
import com.hihonor.magichome.pluginmanager.listener.PluginStartStatusCallBack;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.utils.ActivityStackManager;
import com.hihonor.magichome.utils.HACountManager;
import com.hihonor.magichome.utils.HAOpsUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class H5PluginManager implements IH5PluginManager {

    private static final String TAG = H5PluginManager.class.getSimpleName();

    /**
     * Starts empty. handleH5 overwrites it whenever startPluginParam is non-null, even when that
     * parameter's sessionId is null.
     */
    public String sessionId = "";

    /**
     * The holder class is initialized only on the first getInstance call, and JVM class
     * initialization guarantees a single instance even when the first calls happen concurrently.
     */
    private static class SingleTonHolder {

        private static final H5PluginManager INSTANCE = new H5PluginManager();

        private static H5PluginManager getInstance() {
            return INSTANCE;
        }
    }

    public static H5PluginManager getInstance() {
        return SingleTonHolder.getInstance();
    }

    private H5PluginManager() {
    }

    private void notifyStartStatus(PluginStartStatusCallBack callBack,
            boolean success, String msg) {
        if (callBack != null) {
            callBack.onStartStatus(success, msg);
        }
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * handleH5 looks up the previous activity here to learn which node that detail page shows. A
     * missing key gives null, which never equals a non-empty nodeId, so navigation goes ahead.
     */
    public static Map<Activity, String> activityNodeIds = new HashMap<>();

    public void handleH5(@NonNull Context context, DeviceInfo deviceInfo,
            @NonNull StartPluginParam startPluginParam, String useRemoteH5Url,
            @NonNull PluginStartStatusCallBack callBack) {
        LogUtil.logInfo(TAG, "h5plginmanager handleH5");
        Postcard postcard = ARouter.getInstance().build("/device/h5_device_detail");
        String nodeId = null;
        String detailPageExtraData = null;
        if (deviceInfo != null) {
            LogUtil.logInfo(TAG, "deviceInfo != null");
            // The device's nodeId takes priority; startPluginParam.nodeId is used only when this
            // one is null or empty.
            nodeId = deviceInfo.getNodeId();
            postcard.withString("prodId", deviceInfo.getProdId());
            postcard.withString("deviceID", deviceInfo.getDevId());
            postcard.withString("deviceNAME", deviceInfo.getDevName());
            postcard.withString("deviceMac", deviceInfo.getDevMac());
            postcard.withString("deviceType", deviceInfo.getDevType());
            // remoteUrl comes from the start parameters, but it is attached only inside this
            // branch, so it is dropped when deviceInfo is null.
            postcard.withString("remoteUrl", useRemoteH5Url);
            if (!TextUtils.isEmpty(deviceInfo.getMsgContent())) {
                postcard.withString("plugin_msg_content", deviceInfo.getMsgContent());
            }
            detailPageExtraData = deviceInfo.getDetailPageExtraData();
            if (!TextUtils.isEmpty(detailPageExtraData)) {
                LogUtil.logInfo(TAG, "detailPageExtraData is not empty");
            } else {
                LogUtil.logInfo(TAG, "detailPageExtraData is empty");

                // When the device carries no extra data, it is derived from the message content
                // and id. The result is attached as is, and it also decides the update step
                // further down.
                detailPageExtraData = Server.deviceService.get().jumpMsgSubpageExtraData(
                        deviceInfo.getMsgContent(), deviceInfo.getMsgId());
            }
            postcard.withString("detailPageExtraData", detailPageExtraData);

            String channelScorce = deviceInfo.getChannelSource();
            if (!TextUtils.isEmpty(channelScorce)) {
                postcard.withString("channel_source", channelScorce);
            }
        } else {
            LogUtil.logError(TAG, "deviceInfo is null");
        }

        if (startPluginParam != null) {
            // For example, a device nodeId of "" with a parameter nodeId of "n1" gives "n1". If
            // neither source has a value, a null nodeId is put on the postcard.
            if (StringUtil.isNullOrEmpty(nodeId)) {
                nodeId = startPluginParam.nodeId;
            }
            postcard.withBoolean("isNewDevice",
                    startPluginParam.newDevice);

            // 连接类型
            postcard.withString("connectType",
                    startPluginParam.connectType);
            postcard.withString("source", startPluginParam.source);
            postcard.withString("sessionId", 
                    startPluginParam.sessionId);
            setSessionId(startPluginParam.sessionId);
        }
        postcard.withString("nodeId", nodeId);
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, and the
        // context passed in may be of any kind.
        postcard.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        boolean isPluginDetailExist = false;
        Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
        // Local class names are relative to the app package. Only these three routing activities
        // on top lead to a check of the activity beneath; any other top activity navigates
        // directly.
        if (topActivity != null
                && (topActivity.getLocalClassName().equals("route.activity.SchemeFilterActivity")
                || topActivity.getLocalClassName().equals("activity.ShortcutActivity")
                || topActivity.getLocalClassName().equals("messaging.push.activity.PushMsgRouteActivity"))
        ) {
            Activity seActivity = ActivityStackManager.getInstance().getPreviousActivity();
            // Returning here skips the coin task report that the other paths make at the end.
            if (seActivity == null) {
                LogUtil.logInfo(TAG, "handleH5 seActivity is null");
                postcard.navigation(context);
                notifyStartStatus(callBack, true, "");
                return;
            } else {
                LogUtil.logInfo(TAG, " seActivity:" + seActivity.getLocalClassName());
                // The node comparison runs only when the page beneath is the device detail
                // activity and nodeId is non-empty. Otherwise the route opens a new page.
                if (seActivity.getLocalClassName().equals("activity.home.DeviceDetailActivity") &&
                        !TextUtils.isEmpty(nodeId)) {
                    LogUtil.logInfo(TAG, "topActivity is DeviceDetailActivity");
                    String curNodeId = activityNodeIds.get(seActivity);
                    LogUtil.logDebug(TAG, "curNodeId:" + curNodeId + " ,nodeId:" + nodeId);
                    if (!TextUtils.equals(nodeId, curNodeId)) {
                        postcard.navigation(context);
                    } else {
                        // The same node is already shown, so no new page opens. The existing page
                        // receives the extra data, and the callback message becomes
                        // "plugin_detail_exist".
                        isPluginDetailExist = true;
                        if (!TextUtils.isEmpty(detailPageExtraData)) {
                            LogUtil.logError(TAG, "detailPageExtraData is not null ");
                            AppProxyUtil.getProxy().updateDetailPageExtraData(seActivity, detailPageExtraData);
                        } else {
                            LogUtil.logError(TAG, "detailPageExtraData is null ");
                        }
                        // The analytics event is sent only when the source is exactly "main"; a
                        // null deviceInfo sends an empty product id.
                        if (startPluginParam != null &&
                                StringUtil.isSameString("main", startPluginParam.source)) {
                            reportH5Device(context, deviceInfo != null
                                    ? deviceInfo.getProdId() : "", startPluginParam.sessionId);
                        }
                    }
                } else {
                    postcard.navigation(context);
                }
            }
        } else {
            postcard.navigation(context);
        }
        if (deviceInfo != null) {
            Server.coinService.get().reportDeviceTask(deviceInfo.getProdId());
        }
        // Every path in this method reports success, so the callback never receives false from
        // here.
        notifyStartStatus(callBack, true, isPluginDetailExist ? "plugin_detail_exist" : "");
    }

    /**
     * The preference holds a start timestamp in milliseconds. For example, a stored 1000 with the
     * clock at 4500 adds duration "3500". The timestamp is then reset to 0, so a repeat report
     * without a new start omits duration. The LinkedHashMap keeps the order prdId, sessionId,
     * duration.
     */
    public final void reportH5Device(Context context, String prodId, String sessionId) {
        LogUtil.logInfo(TAG, "handleH5 reportH5Device");
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("prdId", prodId);
        params.put("sessionId", sessionId);
        long duration = PrefManager.getLongPref(context,
                PrefType.PREF_OPEN_H5_PAGE_DURATION);
        if (duration > 0) {
            long ergodicDuration = System.currentTimeMillis() - duration;
            params.put("duration", String.valueOf(ergodicDuration));
            PrefManager.putLongPref(context, PrefType.PREF_OPEN_H5_PAGE_DURATION, 0L);
        }

        HAOpsUtil.reportEventWithDesc("900000289", "030000628",
                "h5_open_plugin_page_succ", params);
        HACountManager.getInstance().updateHaH5DeviceCount("SUCCESS");
    }

    public String getSessionId() {
        return sessionId;
    }

    @Override
    public void startPlugin(@NonNull Context context, DeviceInfo deviceInfo,
            @NonNull StartPluginParam startParams,
            @NonNull PluginStartStatusCallBack callBack) {
        // The remote URL is taken unchanged from the start parameters, and all other work is left
        // to handleH5.
        String useRemoteH5Url = startParams.h5RemoteUrl;
        LogUtil.logInfo(TAG, "checkCanUsedPluginVersion remoteUrl is empty?"
                + StringUtil.isNullOrEmpty(useRemoteH5Url));

        // 处理H5插件
        handleH5(context, deviceInfo, startParams, useRemoteH5Url, callBack);
    }

}
