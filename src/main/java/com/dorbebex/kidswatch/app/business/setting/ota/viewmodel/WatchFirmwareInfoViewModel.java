/*
 * Backs the firmware detail screen. On construction it fetches the shared updater proxy for the
 * current watch node from WatchOtaManager. It then lets the screen cancel or start a
 * download-and-install on the HTTP executor. getCurrentOtaStatus asks the device OTA manager for
 * the node's current status and reports it through the same WatchOtaEvent.OtaStatusEvent that the
 * updater listener posts. One subscriber can therefore handle both the live callbacks and this
 * one-off query.
 */
package com.dorbebex.kidswatch.app.business.setting.ota.viewmodel;

import androidx.lifecycle.ViewModel;

import com.hihonor.devicemanager.ota.OTAStatus;
import com.hihonor.magichome.app_api.ota.OtaUpdaterProxy;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.deviceota.DeviceOtaApiManager;
import com.dorbebex.kidswatch.app.business.setting.ota.WatchOtaManager;
import com.dorbebex.kidswatch.app.business.setting.ota.event.WatchOtaEvent;
import com.dorbebex.kidswatch.app.common.util.ThreadTool;
import com.dorbebex.kidswatch.app.core.device.WatchDeviceManager;
import com.dorbebex.kidswatch.app.core.util.Console;

import org.greenrobot.eventbus.EventBus;

/**
 * 固件详情页View Model
 */
public class WatchFirmwareInfoViewModel extends ViewModel {
    private static final String TAG = "WatchFirmwareInfoViewModel";

    /**
     * Reference taken from WatchOtaManager at construction; resetOtaUpdaterProxy there clears only
     * the manager's own field, not this one.
     */
    private OtaUpdaterProxy mOtaUpdaterProxy;

    /**
     * Instantiates a new WatchFirmwareInfo view model.
     */
    public WatchFirmwareInfoViewModel() {
        initOtaUpdateProxy();
    }

    private void initOtaUpdateProxy() {
        String deviceId = WatchDeviceManager.getInstance().getNodeId();
        mOtaUpdaterProxy = WatchOtaManager.getInstance().getOtaUpdaterProxy(deviceId);
    }

    /**
     * 取消下载升级
     */
    public void cancel() {
        // The proxy call runs off the calling thread, and the null check is inside the task, so
        // without a proxy the call does nothing.
        ThreadTool.getHttpExecutor()
                .execute(
                        new Runnable() {
                            @Override
                            public void run() {
                                if (mOtaUpdaterProxy != null) {
                                    mOtaUpdaterProxy.cancel();
                                }
                            }
                        });
    }

    /**
     * 下载并安装升级
     */
    public void downloadAndInstall() {
        // No outcome is returned here: progress and status come back as EventBus events from the
        // listener that WatchOtaManager registered on the proxy.
        ThreadTool.getHttpExecutor()
                .execute(
                        new Runnable() {
                            @Override
                            public void run() {
                                if (mOtaUpdaterProxy != null) {
                                    mOtaUpdaterProxy.downloadAndInstall();
                                }
                            }
                        });
    }

    /**
     * 获取当前ota状态
     */
    public void getCurrentOtaStatus() {
        // The node id is read at call time, not taken from the one used when mOtaUpdaterProxy was
        // built.
        DeviceOtaApiManager.getInstance()
                .getOtaStatus(
                        WatchDeviceManager.getInstance().getNodeId(),
                        new DeviceCallback<OTAStatus>() {
                            @Override
                            public void onSuccess(OTAStatus status) {
                                Console.log.i(TAG, "status = " + status);
                                // IS_UPGRADING is reported as DOWNLOAD_START. Any status outside
                                // these five posts nothing, so a screen waiting on this query gets
                                // no event for it.
                                if (status == OTAStatus.UPGRADE_SUCCESS
                                        || status == OTAStatus.IS_UPGRADING
                                        || status == OTAStatus.DOWNLOAD_FINISHED
                                        || status == OTAStatus.TIME_OUT
                                        || status == OTAStatus.UPGRADE_FAIL) {
                                    WatchOtaEvent.OtaStatus otaStatus =
                                            WatchOtaEvent.OtaStatus.DOWNLOAD_START;
                                    // Example: DOWNLOAD_FINISHED maps to the event value of the
                                    // same name, while UPGRADE_FAIL falls through every test to
                                    // the last branch.
                                    otaStatus =
                                            status == OTAStatus.IS_UPGRADING
                                                    ? WatchOtaEvent.OtaStatus.DOWNLOAD_START
                                                    : status == OTAStatus.DOWNLOAD_FINISHED
                                                    ? WatchOtaEvent.OtaStatus.DOWNLOAD_FINISHED
                                                    : status == OTAStatus.TIME_OUT
                                                    ? WatchOtaEvent.OtaStatus.TIME_OUT
                                                    : status == OTAStatus.UPGRADE_SUCCESS
                                                    ? WatchOtaEvent.OtaStatus.UPGRADE_SUCCESS
                                                    : WatchOtaEvent.OtaStatus.UPGRADE_FAIL;
                                    EventBus.getDefault().post(new WatchOtaEvent.OtaStatusEvent((otaStatus)));
                                }
                            }

                            @Override
                            public void onFail(String error, String code) {
                                // A failed query is reported as UPGRADE_FAIL, the same event a
                                // real upgrade failure produces; the error text and code are
                                // neither logged nor passed on.
                                EventBus.getDefault()
                                        .post(
                                                new WatchOtaEvent.OtaStatusEvent(
                                                        (WatchOtaEvent.OtaStatus.UPGRADE_FAIL)));
                            }
                        });
    }
}
