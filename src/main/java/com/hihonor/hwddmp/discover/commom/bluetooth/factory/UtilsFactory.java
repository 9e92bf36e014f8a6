/*
 * Creates one StatusManager and one ScanManager when the class is first loaded and returns those
 * same two instances on every call. Every caller therefore shares the same scan state and the same
 * Bluetooth-status subscriptions.
 */
package com.hihonor.hwddmp.discover.commom.bluetooth.factory;

import com.hihonor.hwddmp.discover.commom.bluetooth.scan.ScanManager;
import com.hihonor.hwddmp.discover.commom.bluetooth.status.StatusManager;
import com.hihonor.hwddmp.utils.LogUtil;

/**
 * 工具类Factory
 */
public class UtilsFactory {
    private static final String MODULE = "Discovery";
    private static final String SUB_MODULE = "Utils";
    private static final String CLASS = "UtilsFactory";
    private static final String LOG_TITLE = String.format("[%s][%s][%s]", MODULE, SUB_MODULE, CLASS);
    private static final String TAG = "MagicLink";
    private static final String TEMPLATE =
            String.format("%s %s", LOG_TITLE, "%s: %s, ERRNO=%s");

    /**
     * BluetoothApiCaller registers its Bluetooth switch callback on this shared instance. Anything
     * subscribed here sees the same status events.
     */
    private static final StatusManager sStatusManager = new StatusManager();

    private static final ScanManager sScanManager = new ScanManager();

    /**
     * 获取扫描管理类对象
     *
     * @return 返回扫描管理类对象
     */
    public static ScanManager getScanManager() {
        // Each lookup writes a log line and returns the existing object; no new manager is ever
        // created.
        LogUtil.i( TAG, String.format("%s getScanManager",LOG_TITLE));
        return sScanManager;
    }

    /**
     * 获取状态管理类对象
     *
     * @return 返回状态管理类对象
     */
    public static StatusManager getStatusManager() {
        LogUtil.i( TAG, String.format("%s getStatusManager",LOG_TITLE));
        return sStatusManager;
    }
}
