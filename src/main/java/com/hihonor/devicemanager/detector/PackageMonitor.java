/*
 * Watches system package broadcasts and reports changes to one fixed package through
 * MessageCenter. start() registers a receiver for the package data-cleared and package-removed
 * actions. When the broadcast's data string matches the constant exactly, the receiver posts a
 * DevicePackageStatusChangeMessage with PACKAGE_DATA_CLEARED or PACKAGE_REMOVED. stop()
 * unregisters the receiver and clears the field, so a second stop() does nothing. Of the four
 * status codes, the receiver posts only PACKAGE_REMOVED and PACKAGE_DATA_CLEARED.
 */
package com.hihonor.devicemanager.detector;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.hihonor.devicemanager.message.DevicePackageStatusChangeMessage;
import com.hihonor.devicemanager.message.MessageCenter;
import com.hihonor.devicemanager.utils.DMLog;

public class PackageMonitor {
    private static final String TAG = "PkgMgr";

    /**
     * Includes the "package:" scheme because the comparison is made against
     * Intent.getDataString(), which returns the whole package URI and not the bare package name.
     */
    private static final String HONOR_AUTO_PACKAGE_NAME = "package:com.hihonor.auto";

    public static final int PACKAGE_ADDED = 1;

    public static final int PACKAGE_REMOVED = 2;

    public static final int PACKAGE_CHANGED = 3;

    public static final int PACKAGE_DATA_CLEARED = 4;

    private Context mContext;

    public PackageReceiver packageReceiver;

    public class PackageReceiver extends BroadcastReceiver {
        private PackageReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                DMLog.e(TAG, "intent is null");
                return;
            }
            String action = intent.getAction();
            if(action == null) {
                DMLog.e(TAG, "action is null");
                return;
            }
            DMLog.i(TAG, "onReceive:" + action);
            switch (action) {
                // Broadcasts for any other package are ignored without logging.
                case Intent.ACTION_PACKAGE_DATA_CLEARED: {
                    String packageName = intent.getDataString();
                    if (HONOR_AUTO_PACKAGE_NAME.equals(packageName)) {
                        MessageCenter.getDefault()
                                .post(new DevicePackageStatusChangeMessage(packageName, PACKAGE_DATA_CLEARED));
                    }
                    break;
                }

                case Intent.ACTION_PACKAGE_REMOVED: {
                    String packageName = intent.getDataString();
                    if (HONOR_AUTO_PACKAGE_NAME.equals(packageName)) {
                        MessageCenter.getDefault()
                                .post(new DevicePackageStatusChangeMessage(packageName, PACKAGE_REMOVED));
                    }
                    break;
                }

                // Reached only by actions outside the two the filter registers.
                default: {
                    DMLog.w(TAG, "unknown action:" + action);
                }
            }
        }
    }

    public PackageMonitor(Context context) {
        mContext = context;
        packageReceiver = new PackageReceiver();
    }

    public void start() {
        DMLog.i(TAG, "start");
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_DATA_CLEARED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a "package:" data URI, and a filter without a matching data
        // scheme would not match them.
        filter.addDataScheme("package");

        // At SDK 34 and above an explicit export flag is passed, which that platform level expects
        // for context-registered receivers. Older levels use the two-argument call.
        if (Build.VERSION.SDK_INT >= 34) {
            mContext.registerReceiver(packageReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            mContext.registerReceiver(packageReceiver, filter);
        }
    }

    public void stop() {
        DMLog.i(TAG, "stop");
        if (packageReceiver != null) {
            try {
                // unregisterReceiver throws IllegalArgumentException when the receiver is not
                // registered, for example when stop() runs without a prior start(). The exception
                // is logged so stop() still completes.
                mContext.unregisterReceiver(packageReceiver);
            } catch (IllegalArgumentException e) {
                DMLog.e(TAG, "unregisterReceiver exp" + e.getMessage());
            }

            packageReceiver = null;
        }
    }
}
