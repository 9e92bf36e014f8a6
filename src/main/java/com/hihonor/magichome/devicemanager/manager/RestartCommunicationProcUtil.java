/*
 * Restarts the device-side service connections when they are down, either directly or on a widget
 * request. restartCommunicationProc rebinds the device profile service when it is unavailable and
 * reinitialises the link services when not all of them are connected. restartCommProcFromWidget
 * does this only when a launcher card of the given type exists and startCount is above zero.
 */
package com.hihonor.magichome.devicemanager.manager;

import android.content.Context;

import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.wds.datastore.LauncherCardDataHelper;

public class RestartCommunicationProcUtil {

    public static String TAG = "RestartCommunicationProcUtil";

    /**
     * A static counter shared by all callers. It stops at 2000, and while it is zero, widget
     * restarts are blocked.
     */
    public static int startCount = 0;

    /**
     * 重启计数加一，上限2000
     */
    public static void addStartCountByOne() {
        if (startCount < 2000) {
            startCount++;
        }
        LogUtil.info(TAG, "addStartCountByOne, mStartCount = " + startCount);
    }


    /**
     * 通信进程重启
     *
     * @param context Context
     */
    public static void restartCommunicationProc(Context context) {
        if (!DeviceProfileManager.getInstance(context).isAvailable()) {
            LogUtil.info(TAG, "restartCommProc, go to restart device middle manager");
            DeviceProfileManager.getInstance(context).bindService();
        }
        if (!DeviceManager.getInstance().allServicesAreConnected()) {
            LogUtil.info(TAG, "restartCommProc, go to restart magic link");
            DeviceManager.getInstance().initMagicLinkService();
        }
    }

    public static void restartCommProcFromWidget(Context context, int cardType) {
        LogUtil.info(TAG, "restartCommProcFromWidget, type = " + cardType);
        if (!LauncherCardDataHelper.hasCardOfType(cardType)) {
            return;
        }
        // A count still at 0 means addStartCountByOne has never run, so the widget path does
        // nothing.
        if (startCount == 0) {
            return;
        }
        LogUtil.info(TAG, "restartCommProcFromWidget，hasDevicesOnWidget,restart commu proc");
        restartCommunicationProc(context);
    }
}
