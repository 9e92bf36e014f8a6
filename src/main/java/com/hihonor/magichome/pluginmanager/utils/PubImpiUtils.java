package com.hihonor.magichome.pluginmanager.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.OnlineStatus;
import com.hihonor.magichome.activity.TransDialogToastActivity;
import com.hihonor.magichome.api.plugin.IDeviceStatusListener;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.pluginmanager.service.PluginRequestManagerImpl;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

/**
 * Shared helpers of the plugin request handlers: replies reach the plugin through the listener it
 * registered under its id (PluginRequestManagerImpl's status listener map), and an expired partner
 * account opens the expiry dialog (TransDialogToastActivity, dialog type "2").
 */
public class PubImpiUtils {
    private static final String TAG = "PluginRequestManagerTag";

    private static final int REQUEST_REFRESH_TOKEN = 1008;

    /**
     * Sends the event to the listener registered under pluginId; without one the event is dropped.
     */
    public static void notifyDeviceListener(String pluginId, int eventId, Bundle bundle) {
        IDeviceStatusListener listener = PluginRequestManagerImpl.getStatusListenerMap().get(pluginId);
        if (listener == null) {
            LogUtil.logDebug(TAG, "notifyDeviceListener listener is null, event " + eventId);
            return;
        }
        try {
            listener.onEvent(eventId, bundle);
        } catch (Exception exception) {
            LogUtil.logInfo(TAG, "notify listener failed, e:", exception.getMessage());
        }
    }

    /**
     * Reply to a plugin request keyed by its callback id.
     */
    public static void sendResult(String pluginCallbackId, int resultCode, Bundle bundle) {
        notifyDeviceListener(pluginCallbackId, resultCode, bundle);
    }

    /**
     * Event pushed to a plugin outside any request.
     */
    public static void notifyPluginEvent(String pluginId, int eventId, Bundle bundle) {
        notifyDeviceListener(pluginId, eventId, bundle);
    }

    /**
     * Call from the host into the plugin with a call code.
     */
    public static void callPlugin(String pluginId, int callCode, Bundle bundle) {
        notifyDeviceListener(pluginId, callCode, bundle);
    }

    private static Intent accountExpIntent(Context context, String partnerId, String pageSource) {
        Intent intent = new Intent(context, TransDialogToastActivity.class);
        intent.putExtra("trans_dialog_type", "2");
        intent.putExtra("partner_id", partnerId);
        if (pageSource != null) {
            intent.putExtra("page_source", pageSource);
        }
        return intent;
    }

    /**
     * Expiry dialog for a native plugin (page source "4"): closing it tells the plugin to close its
     * page.
     */
    public static void startNativeAccountExpActivity(Context context, String partnerId, String pluginId) {
        Intent intent = accountExpIntent(context, partnerId, "4");
        intent.putExtra("pluginId", pluginId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentHelper.startActivitySafe(context, intent, TAG);
    }

    /**
     * Expiry dialog for an H5 device page (page source "2"): its result 1009 tells the page that
     * the user cancelled, any other result that the token was renewed.
     */
    public static void startH5AccountExpActivity(Activity activity, String partnerId) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            LogUtil.logInfo(TAG, "startH5AccountExpActivity activity invalid");
            return;
        }
        IntentHelper.startActivityForResultSafe(activity, accountExpIntent(activity, partnerId, "2"), TAG,
            REQUEST_REFRESH_TOKEN);
    }

    /**
     * Renews the partner's token from a device page through the expiry dialog.
     */
    public static void refreshToken(Activity activity, String partnerId) {
        startH5AccountExpActivity(activity, partnerId);
    }

    /**
     * Expiry dialog outside any device page (for example a home card's switch).
     */
    public static void handleThirdAccountExpired(Context context, String partnerId) {
        if (TextUtils.isEmpty(partnerId)) {
            LogUtil.logInfo(TAG, "handleThirdAccountExpired partnerId is empty");
            return;
        }
        Intent intent = accountExpIntent(context, partnerId, null);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        IntentHelper.startActivitySafe(context, intent, TAG);
    }

    /**
     * Request 2010: refreshes the third-party device named by "nodeId" from its cloud. Returns 0
     * once the refresh is queued (5006 for a missing nodeId); the outcome reaches the plugin later
     * as 6037 or 6038 through RefreshThrDeviceCallback.
     */
    public static int refreshThrDevice(Context context, String pluginId, Bundle bundle, String source) {
        ApiHAManager.reportNativeApi(new ApiHAParam("1", "pubRefreshThrDevice", source));
        String nodeId = bundle == null ? null : bundle.getString("nodeId");
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.logInfo(TAG, "pubRefreshThrDevice nodeId is null");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "pubRefreshThrDevice", source, "nodeId is null", "-101"));
            return 5006;
        }
        DeviceProfileManager profileManager = DeviceProfileManager.getInstance(context);
        ThreadPoolManager.getInstance().execute(() -> profileManager.refreshDevice(nodeId,
            new RefreshThrDeviceCallback(source, pluginId, profileManager, nodeId, context)));
        return 0;
    }

    /**
     * Puts the device's online status ("onlineStatus", "Offline" when unknown) into the bundle and
     * tells whether the device is online.
     */
    public static boolean checkDeviceState(Device device, Bundle bundle) {
        OnlineStatus status = device.getOnlineStatus();
        bundle.putString("onlineStatus", status == null ? OnlineStatus.Offline.name() : status.name());
        return status == OnlineStatus.Online;
    }
}
