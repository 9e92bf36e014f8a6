/*
 * Turns the platform's Bluetooth adapter state broadcast into ON and OFF events for a
 * CallbackManager. startObserve registers a receiver for ACTION_STATE_CHANGED on the context from
 * SystemUtils.getMyContext(). stopObserve, also reached through onDestroy, unregisters it. Both
 * catch and log any exception instead of throwing. The receiver forwards only the settled states
 * STATE_ON and STATE_OFF and just logs the turning-on and turning-off stages, so subscribers hear
 * one event per completed switch.
 */
package com.hihonor.hwddmp.discover.commom.bluetooth.status.observer;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.hihonor.hwddmp.discover.commom.bluetooth.status.CallbackManager;
import com.hihonor.hwddmp.discover.commom.bluetooth.status.constants.SwitchStatusConstants;
import com.hihonor.hwddmp.utils.LogUtil;
import com.hihonor.hwddmp.utils.SystemUtils;

public class SwitchObserver {
    private static final String TAG = "MagicLink";

    private static final String MODULE = "Discovery";

    private static final String SUB_MODULE = "Utils";

    private static final String CLASS = "SwitchObserver";

    private static final String LOG_TITLE = String
        .format("[%s][%s][%s]", MODULE, SUB_MODULE, CLASS);

    private static final String TEMPLATE = String
        .format("%s %s", LOG_TITLE, "%s: %s, ERRNO=%s");

    private final CallbackManager mCallbackManager;

    /**
     * Registered without a handler, so Android runs onReceive on the main thread; the
     * CallbackManager hands delivery to its pool, which keeps this method short.
     */
    private final BroadcastReceiver mStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                String method = "onReceive";
                String detail;
                // A missing extra yields 0, which matches no adapter state and falls to the
                // default branch, so nothing is reported.
                int state = intent.getIntExtra(
                    BluetoothAdapter.EXTRA_STATE, 0);
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        // 手机蓝牙关闭的广播
                        detail = "STATE_OFF";
                        LogUtil.i(TAG,
                            String.format("%s %s: %s", LOG_TITLE, method,
                                detail));
                        mCallbackManager.onBluetoothSwitchChanged(
                            SwitchStatusConstants.OFF);
                        break;
                    // For example, switching Bluetooth off broadcasts STATE_TURNING_OFF and then
                    // STATE_OFF; only the second reaches subscribers, as OFF.
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        // 手机蓝牙正在关闭的广播
                        detail = "STATE_TURNING_OFF";
                        LogUtil.i(TAG,
                            String.format("%s %s: %s", LOG_TITLE, method,
                                detail));
                        break;
                    case BluetoothAdapter.STATE_ON:
                        // 手机蓝牙打开的广播
                        detail = "STATE_ON";
                        LogUtil.i(TAG,
                            String.format("%s %s: %s", LOG_TITLE, method,
                                detail));
                        mCallbackManager.onBluetoothSwitchChanged(
                            SwitchStatusConstants.ON);
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        // 手机蓝牙正在打开的广播
                        detail = "STATE_TURNING_ON";
                        LogUtil.i(TAG,
                            String.format("%s %s: %s", LOG_TITLE, method,
                                detail));
                        break;
                    default:
                        break;
                }
            }
        }
    };

    public SwitchObserver(CallbackManager callbackManager) {
        mCallbackManager = callbackManager;
    }

    /**
     * Returns the manager given at construction, the same one the receiver reports to.
     */
    public CallbackManager getCallbackManager() {
        return mCallbackManager;
    }

    public void onDestroy() {
        String method = "onDestroy";
        LogUtil.e(TAG, String.format("%s %s", LOG_TITLE, method));
        stopObserve();
    }

    public void startObserve() {
        String method = "startObserve";
        LogUtil.i(TAG, String.format("%s %s", LOG_TITLE, method));
        IntentFilter intentFilter = new IntentFilter(
            BluetoothAdapter.ACTION_STATE_CHANGED);
        // Any failure is logged and swallowed, leaving the receiver unregistered and no events
        // delivered.
        try {
            SystemUtils.getMyContext()
                .registerReceiver(mStatusReceiver, intentFilter);
        } catch (Exception e) {
            LogUtil.e(TAG,
                String.format("%s %s: failed", LOG_TITLE, method));
            e.printStackTrace();
        }
    }

    public void stopObserve() {
        String method = "stopObserve";
        LogUtil.i(TAG, String.format("%s %s", LOG_TITLE, method));
        // Android throws when the receiver is not registered, so calling this twice, or after a
        // failed start, ends in the catch block with a log entry.
        try {
            SystemUtils.getMyContext()
                .unregisterReceiver(mStatusReceiver);
        } catch (Exception e) {
            LogUtil.e(TAG,
                String.format("%s %s: failed", LOG_TITLE, method));
            e.printStackTrace();
        }
    }
}
