/*
 * Keeps one process-wide OTA updater proxy for a watch node and turns the updater's callbacks into
 * EventBus events. getOtaUpdaterProxy returns the cached proxy when the same non-empty node id is
 * asked for again. Otherwise it looks up the upgrade service through ARouter, creates a proxy
 * bound to a listener, stores the node id and calls init before handing the proxy back. The
 * listener only logs switch, timeout and MCU changes, and posts device-version, progress and
 * status events for screens to subscribe to. resetOtaUpdaterProxy releases the cached proxy so the
 * next request builds a fresh one.
 */
package com.dorbebex.kidswatch.app.business.setting.ota;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.app_api.ota.DeviceVersion;
import com.hihonor.magichome.app_api.ota.IOtaUpgradeApi;
import com.hihonor.magichome.app_api.ota.OtaUpdaterProxy;
import com.hihonor.magichome.app_api.ota.OtaUpgradeApiListener;
import com.dorbebex.kidswatch.app.business.setting.ota.event.WatchOtaEvent;
import com.dorbebex.kidswatch.app.core.util.Console;

import org.greenrobot.eventbus.EventBus;

/**
 * The type Ota manager.
 */
@Deprecated
public class WatchOtaManager {
    public static final String TAG = "WatchOtaManager";

    /**
     * Raw status codes delivered to onOtaStatusChanged; only these five are turned into OtaStatus
     * events, and any other code is logged and dropped.
     */
    private static final int OTA_UPGRADE_FAIL = -100;
    private static final int OTA_DOWNLOAD_START = 300;
    private static final int OTA_DOWNLOAD_FINISHED = 400;
    private static final int OTA_TIME_OUT = 500;
    private static final int OTA_UPGRADE_SUCCESS = 600;

    /**
     * Cached proxy; together with mNodeId it decides whether getOtaUpdaterProxy can reuse it
     * instead of creating a new one.
     */
    private OtaUpdaterProxy mOtaUpdaterProxy;

    private String mNodeId;

    private static WatchOtaManager instance;

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static WatchOtaManager getInstance() {
        // Double-checked lazy creation: the outer check skips the lock once the instance exists,
        // and the inner check stops two threads that both saw null from each creating a manager.
        if (instance == null) {
            synchronized (WatchOtaManager.class) {
                if (instance == null) {
                    instance = new WatchOtaManager();
                }
            }
        }
        return instance;
    }

    /**
     * Gets ota updater proxy.
     *
     * @param nodeId the node id
     * @return the ota updater proxy
     */
    public OtaUpdaterProxy getOtaUpdaterProxy(String nodeId) {
        // Reuse needs all three conditions: a non-empty id, the same id as last time, and a proxy
        // that has not been reset. An empty id always builds a new proxy, and so does switching
        // from one node id to another; the new proxy replaces the cached one.
        if (!TextUtils.isEmpty(nodeId) && TextUtils.equals(mNodeId, nodeId)
                && mOtaUpdaterProxy != null) {
            return mOtaUpdaterProxy;
        }
        // 第二个参数为OTA升级的状态监听接口
        IOtaUpgradeApi otaUpgradeApi = ARouter.getInstance().navigation(IOtaUpgradeApi.class);
        // Every callback below posts to the default EventBus, and the posted events carry no node
        // id.
        mOtaUpdaterProxy =
                otaUpgradeApi.createUpdater(
                        nodeId,
                        new OtaUpgradeApiListener() {
                            @Override
                            public void onAutoOtaSwitchChanged(int otaSwitch) {
                                // 自动升级开关状态变化回调
                                Console.log.i(
                                        TAG, "getOtaUpdateInfo onAutoOtaSwitchChanged otaSwitch = " + otaSwitch);
                            }

                            @Override
                            public void onDownloadTimeoutChanged(int time) {
                                // 下载超时时间变化回调
                                Console.log.i(
                                        TAG, "getOtaUpdateInfo onDownloadTimeoutChanged time = " + time);
                            }

                            @Override
                            public void onMCUNewVersionChanged(DeviceVersion deviceVersion) {
                                // mcu版本变化回调
                                Console.log.i(
                                        TAG, "getOtaUpdateInfo onMCUNewVersionChanged deviceVersion = " + deviceVersion);
                            }

                            @Override
                            public void onNewVersionChanged(DeviceVersion deviceVersion) {
                                // 版本更新，deviceVersion就是新版本信息
                                Console.log.i(
                                        TAG, "getOtaUpdateInfo onNewVersionChanged deviceVersion = " + deviceVersion);
                                // The version event is posted even when deviceVersion is null, so
                                // subscribers see a null field in that case, while the detail log
                                // below is skipped.
                                EventBus.getDefault().post(new WatchOtaEvent.WatchOtaDeviceVersionEvent((deviceVersion)));
                                if (deviceVersion != null) {
                                    Console.log.i(
                                            TAG,
                                            "getOtaUpdateInfo deviceVersion = "
                                                    + deviceVersion.getSoftwareVersion()
                                                    + ", "
                                                    + deviceVersion.getHardwareVersion());
                                }
                            }

                            @Override
                            public void onOtaError(int errorCode, String errorMsg) {
                                // 失败回调
                                Console.log.i(
                                        TAG,
                                        "getOtaUpdateInfo onOtaError errorCode = "
                                                + errorCode
                                                + ", errorMsg = "
                                                + errorMsg);
                                // Every error code becomes the same UPGRADE_FAIL status event; the
                                // code and message reach only the log.
                                EventBus.getDefault()
                                        .post(new WatchOtaEvent.OtaStatusEvent((WatchOtaEvent.OtaStatus.UPGRADE_FAIL)));
                            }

                            @Override
                            public void onOtaProgressChanged(int otaProgress) {
                                // ota升级进度回调
                                Console.log.i(
                                        TAG, "getOtaUpdateInfo onOtaProgressChanged progress = " + otaProgress);
                                // Progress is forwarded unchanged, with no range check or
                                // clamping.
                                EventBus.getDefault()
                                        .post(new WatchOtaEvent.DownloadProgressEvent(otaProgress));
                            }

                            @Override
                            public void onOtaStatusChanged(int status) {
                                // ota升级状态回调
                                Console.log.i(TAG, "getOtaUpdateInfo 6onOtaStatusChanged status = " + status);
                                // Example: status 400 passes this check and the chain below yields
                                // DOWNLOAD_FINISHED; status 200 fails it, so nothing is posted.
                                if ((status == OTA_DOWNLOAD_START
                                        || status == OTA_DOWNLOAD_FINISHED
                                        || status == OTA_TIME_OUT
                                        || status == OTA_UPGRADE_SUCCESS
                                        || status == OTA_UPGRADE_FAIL)) {
                                    WatchOtaEvent.OtaStatus otaStatus =
                                            WatchOtaEvent.OtaStatus.DOWNLOAD_START;
                                    // The last branch is reached only for -100, because the outer
                                    // check admits just these five codes, so it yields
                                    // UPGRADE_FAIL.
                                    otaStatus = status == OTA_DOWNLOAD_START
                                            ? WatchOtaEvent.OtaStatus.DOWNLOAD_START
                                            : status == OTA_DOWNLOAD_FINISHED
                                            ? WatchOtaEvent.OtaStatus.DOWNLOAD_FINISHED
                                            : status == OTA_TIME_OUT
                                            ? WatchOtaEvent.OtaStatus.TIME_OUT
                                            : status == OTA_UPGRADE_SUCCESS
                                            ? WatchOtaEvent.OtaStatus.UPGRADE_SUCCESS
                                            : WatchOtaEvent.OtaStatus.UPGRADE_FAIL;
                                    EventBus.getDefault().post(new WatchOtaEvent.OtaStatusEvent((otaStatus)));
                                }
                            }
                        });
        // The node id is stored only after createUpdater returns, and init runs before the proxy
        // is returned, so callers get a proxy on which init has been called.
        mNodeId = nodeId;
        mOtaUpdaterProxy.init();
        return mOtaUpdaterProxy;
    }

    /**
     * 释放mOtaUpdaterProxy
     */
    public void resetOtaUpdaterProxy() {
        // Release comes first, then the reference is dropped, so the next getOtaUpdaterProxy call
        // builds a new proxy. mNodeId is kept, but reuse still fails because the proxy is null. A
        // second call finds null and does nothing.
        if (mOtaUpdaterProxy != null) {
            mOtaUpdaterProxy.release();
            mOtaUpdaterProxy = null;
        }
    }
}
