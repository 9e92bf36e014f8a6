/*
 * Drives an agreement-signing step for one kind of device and relays its outcome to the screen
 * that started it. executeAgreementSign checks its inputs, registers a self-removing listener
 * keyed by node id, refreshes the device and opens the signing activity. When the listener fires,
 * it broadcasts the result within the app under a permission. AgreementSignReceiver is held in a
 * static field, so at most one is registered at a time; it picks up that broadcast and either
 * requests a widget dialog or finishes its activity. registerReceiver must run before the result
 * arrives, and unregisterReceiver clears the field again.
 */
package com.hihonor.magichome.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.magichome.activity.AgreementSignActivity;
import com.hihonor.magichome.activity.scene.select.AppUtils;
import com.hihonor.magichome.rn.activities.DeviceDetailReactActivity;
import com.hihonor.magichome.rn.handlers.AgreementSignHelper;
import com.hihonor.magichome.rn.kidswatch.WatchDeviceUtils;
import com.hihonor.magichome.rn.listener.AgreementSignReceivedListener;

import java.lang.ref.WeakReference;

/**
 * AgreementSignProcessor
 */
public class AgreementSignProcessor {
    private static final String TAG = AgreementSignProcessor.class.getSimpleName();

    /**
     * Shared by all instances: a non-null value blocks further registration until
     * unregisterReceiver or a failed registration sets it back to null.
     */
    public static AgreementSignReceiver receiver;

    /**
     * getTag
     *
     * @return str
     */
    public static String getTag() {
        return TAG;
    }

    /**
     * 执行协议签约操作
     *
     * @param context 上下文
     * @param nodeId nodeId
     * @param prodId prodId
     * @param deviceId deviceId
     * @param deviceType deviceType
     */
    public void executeAgreementSign(Context context, String nodeId,
                                     String prodId, String deviceId, String deviceType) {
        LogUtil.logInfo(TAG, "executeAgreementSign start");
        LogUtil.logInfo(TAG, "mNodeId = " + SecurityUtil.maskContact(nodeId)
                + "   mProdId = " + SecurityUtil.maskContact(prodId)
                + "   mDeviceId = " + SecurityUtil.maskContact(deviceId)
                + "   mDeviceType = " + deviceType);

        if (null == context) {
            LogUtil.logWarn(TAG, "context is null, return");
            return;
        }

        // Only the exact device-type code "10Q" continues; any other or empty value stops here,
        // before any listener is registered.
        if (TextUtils.isEmpty(deviceType) || !"10Q".equals(deviceType)) {
            LogUtil.logWarn(TAG, "device type is not watch, return");
            return;
        }

        // The signing screen is launched from the current top of ActivityStackManager, so nothing
        // happens if that stack is empty or was never initialized.
        Activity activity = ActivityStackManager.getInstance().getTopActivity();
        if (null == activity) {
            LogUtil.logWarn(TAG, "mActivity is null, return");
            return;
        }

        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.logWarn(TAG, "mNodeId is null, return");
            return;
        }

        if (TextUtils.isEmpty(prodId)) {
            LogUtil.logWarn(TAG, "mProdId is null, return");
            return;
        }

        if (TextUtils.isEmpty(deviceId)) {
            LogUtil.logWarn(TAG, "mDeviceId is null, return");
            return;
        }

        // The listener removes itself on its first result, so one answer is delivered per
        // registration.
        AgreementSignHelper.getInstance().addListener(nodeId, new AgreementSignReceivedListener() {
            @Override
            public void onAgreementSignReceived(boolean result) {
                LogUtil.logInfo(TAG, "onReceiveData result = " + result);
                AgreementSignHelper.getInstance().removeListener(nodeId);

                Intent broadCastIntent = new Intent();
                // The broadcast is limited to this app's package and sent with a permission that
                // receivers must hold; its action and the agreementSignStatus extra must match
                // what AgreementSignReceiver reads.
                broadCastIntent.setPackage(AppUtils.getApplication().getPackageName());
                broadCastIntent.setAction("com.hihonor.magichome.RN_DEVICE_AGREEMENT_SIGN");
                broadCastIntent.putExtra("agreementSignStatus", result);
                context.sendBroadcast(broadCastIntent, "com.hihonor.magichome.AGREEMENT_SIGN_PERMISSION");
            }
        });

        // The device refresh is triggered before the signing screen opens; that screen receives
        // prodId, deviceID and nodeId under these exact keys.
        WatchDeviceUtils.refreshDevice(activity, nodeId);

        Intent intent = new Intent();
        intent.setClass(activity, AgreementSignActivity.class);

        intent.putExtra("prodId", prodId);
        intent.putExtra("deviceID", deviceId);
        intent.putExtra("nodeId", nodeId);
        IntentHelper.startActivitySafely(activity, intent, TAG);
    }

    /**
     * 协议签约结果广播接收器
     */
    public static class AgreementSignReceiver extends BroadcastReceiver {
        /**
         * Weak so the receiver does not keep a finished activity alive; every path below handles
         * the reference being cleared.
         */
        public WeakReference<Activity> activityRef;

        public AgreementSignReceiver(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.logInfo(TAG, "onReceive");

            Activity activity = activityRef.get();

            // A null intent is treated as a failure and closes the activity if it is still live.
            if (null == intent) {
                LogUtil.logWarn(TAG, "onReceive, intent is null");
                if (null != activity && !activity.isFinishing() && !activity.isDestroyed()) {
                    activity.finish();
                }
                return;
            }

            boolean agreementSignStatus = intent.getBooleanExtra("agreementSignStatus", false);
            String packageName = intent.getPackage();
            LogUtil.logInfo(TAG, "onReceive, agreementSignStatus: " + agreementSignStatus);

            // The intent's target package must be this app's, as set by the sender in
            // executeAgreementSign; a missing or different package closes the activity like a
            // failed signing.
            if (TextUtils.isEmpty(packageName) || !packageName.equals(context.getPackageName())) {
                LogUtil.logWarn(TAG, "onReceive, packageName is null or not equals with context.getPackageName()");
                exitActivity(activity);
                return;
            }
            if (agreementSignStatus) {
                // On success the live activity stays open; if the weak reference has been cleared,
                // nothing at all is done.
                if (activity != null) {
                    // 获取被添加设备数据
                    Bundle deviceDetailParams = null;
                    // Only a device detail screen supplies the bundle forwarded with the widget
                    // dialog request; for any other activity the broadcast carries null.
                    if (activity instanceof DeviceDetailReactActivity) {
                        deviceDetailParams = ((DeviceDetailReactActivity) activity).getPluginPageParams();
                        String nodeId = deviceDetailParams.getString("nodeId");
                        LogUtil.logInfo(TAG,
                                "onReceive, getBroadCastBundle nodeId = " + SecurityUtil.maskContact(nodeId));
                    }
                    // While the widget flag blocks dialogs, a successful signing ends here.
                    if (WidgetUtil.blockWidgetDialog) {
                        LogUtil.logInfo(TAG, "Child watch device add success, " +
                                "widget shortcut not checked, block dialog");
                        return;
                    }
                    PluginPageExposeUtil.sendPluginBroadcast("com.hihonor.magichome.RN_WIDGET_DIALOG",
                            deviceDetailParams);
                }
            } else {
                // A false status, including a missing extra, which defaults to false, closes the
                // activity.
                exitActivity(activity);
            }
        }

        /**
         * 退出
         *
         * @param activity 退出的界面
         */
        private void exitActivity(Activity activity) {
            // Finishing is skipped when the activity is gone, already finishing or destroyed, so
            // repeated results do not finish it twice.
            if (null != activity && !activity.isFinishing() && !activity.isDestroyed()) {
                LogUtil.logInfo(TAG, "exitActivity, activity is not finishing or isDestroyed, do finish");
                activity.finish();
            }
        }
    }

    /**
     * 注册广播接收器
     *
     * @param activity activity
     */
    public void registerReceiver(Activity activity) {
        if (null == activity) {
            LogUtil.logWarn(TAG, "registerAgreementSignResultReceiver, activity is null");
            return;
        }

        if (receiver != null) {
            LogUtil.logWarn(TAG, "AgreementSignReceiver already registered");
            return;
        }

        LogUtil.logInfo(TAG, "registerAgreementSignResultReceiver");
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.hihonor.magichome.RN_DEVICE_AGREEMENT_SIGN");
        receiver = new AgreementSignReceiver(activity);

        try {
            // From Android 12 the receiver is registered as not exported; both branches also
            // require senders to hold the permission before a broadcast is delivered.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                LogUtil.logInfo(TAG, "Build.VERSION.SDK_INT >= Build.VERSION_CODES.S");
                activity.registerReceiver(receiver, filter, "com.hihonor.magichome.AGREEMENT_SIGN_PERMISSION",
                        null, Context.RECEIVER_NOT_EXPORTED);
            } else {
                LogUtil.logInfo(TAG, "Build.VERSION.SDK_INT < Build.VERSION_CODES.S");
                activity.registerReceiver(receiver, filter, "com.hihonor.magichome.AGREEMENT_SIGN_PERMISSION",
                        null);
            }
        } catch (SecurityException e) {
            // Clearing the field on failure lets a later registerReceiver call try again instead
            // of being stopped by the duplicate check.
            receiver = null;
            LogUtil.logErrorWithThrowable(TAG, "Failed to register receiver due to security exception", e);
        } catch (Exception e) {
            receiver = null;
            LogUtil.logErrorWithThrowable(TAG, "Failed to register receiver", e);
        }
    }

    /**
     * 解注册广播接收器
     *
     * @param activity 所在界面
     */
    public void unregisterReceiver(Activity activity) {
        if (null == activity) {
            LogUtil.logWarn(TAG, "unregisterAgreementSignResultReceiver, activity is null");
            return;
        }

        if (receiver != null) {
            LogUtil.logInfo(TAG, "unregisterAgreementSignResultReceiver");
            try {
                // Errors from unregistering, for example when this activity is not the one the
                // receiver was registered with, are logged, and the field is still cleared.
                activity.unregisterReceiver(receiver);
            } catch (Exception e) {
                LogUtil.logError(TAG, "unregisterAgreementSignResultReceiver, exception = " + e.getMessage());
            }
            receiver = null;
        }
    }
}
