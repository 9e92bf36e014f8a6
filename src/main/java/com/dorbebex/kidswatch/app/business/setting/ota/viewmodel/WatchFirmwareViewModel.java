/*
 * Backs the watch firmware settings screen. It lazily takes the shared updater proxy from
 * WatchOtaManager and uses it on the HTTP executor to read the installed version and to ask for
 * update info. Version results reach the screen through mVersionMutableLiveData. The OTA status
 * query hands the caller's callback straight to the device OTA manager. Both proxy-based methods
 * do nothing when there is no current device.
 */
package com.dorbebex.kidswatch.app.business.setting.ota.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hihonor.devicemanager.ota.OTAStatus;
import com.hihonor.magichome.app_api.ota.DeviceVersion;
import com.hihonor.magichome.app_api.ota.OtaUpdaterProxy;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.deviceota.DeviceOtaApiManager;
import com.dorbebex.kidswatch.app.business.setting.ota.WatchOtaManager;
import com.dorbebex.kidswatch.app.business.setting.ota.bean.WatchDeviceVersion;
import com.dorbebex.kidswatch.app.common.util.ThreadTool;
import com.dorbebex.kidswatch.app.core.device.WatchDeviceManager;

/**
 * 手表固件设置页传递viewModel
 */
public class WatchFirmwareViewModel extends ViewModel {
    private static final String TAG = "WatchFirmwareViewModel";
    /**
     * 手表版本信息
     */
    public MutableLiveData<WatchDeviceVersion> mVersionMutableLiveData = new MutableLiveData<>();
    /**
     * 手表OTA更新
     */
    private OtaUpdaterProxy mOtaUpdaterProxy;

    /**
     * 获取版本信息
     */
    public void getFirmwareVersion() {
        if (WatchDeviceManager.getInstance().getCurrentDevice() != null) {
            // The proxy is fetched only once per view model; later calls reuse it even if the
            // current node has changed.
            if (mOtaUpdaterProxy == null) {
                mOtaUpdaterProxy = WatchOtaManager.getInstance().getOtaUpdaterProxy(WatchDeviceManager
                        .getInstance().getNodeId());
            }
            ThreadTool.getHttpExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    // When the proxy returns no version, a WatchDeviceVersion with no fields set
                    // is still posted, so observers get a value for each call.
                    DeviceVersion version = mOtaUpdaterProxy.getDeviceVersion();
                    WatchDeviceVersion watchDeviceVersion = new WatchDeviceVersion();
                    if (version != null) {
                        // The software version goes into the version field and the hardware
                        // version into description.
                        watchDeviceVersion.setVersion(version.getSoftwareVersion());
                        watchDeviceVersion.setDescription(version.getHardwareVersion());
                    }
                    mVersionMutableLiveData.postValue(watchDeviceVersion);
                }
            });
        }
    }

    /**
     * 当前OTA状态
     *
     * @param callback onSuccess 会得到OTA状态：[OTAStatus].
     *                 onFail 失败回调
     */
    public void getCurrentOtaStatus(DeviceCallback<OTAStatus> callback) {
        DeviceOtaApiManager.getInstance().getOtaStatus(WatchDeviceManager.getInstance().getNodeId(),
                callback);
    }

    /**
     * 获取OTA更新
     */
    public void getOtaUpdateInfo() {
        if (WatchDeviceManager.getInstance().getCurrentDevice() != null) {
            if (mOtaUpdaterProxy == null) {
                mOtaUpdaterProxy = WatchOtaManager.getInstance().getOtaUpdaterProxy(WatchDeviceManager
                        .getInstance().getNodeId());
            }
            ThreadTool.getHttpExecutor()
                    .execute(
                            new Runnable() {
                                @Override
                                public void run() {
                                    // Nothing is returned to the screen here; in the shown code,
                                    // the listener registered by WatchOtaManager is the only path
                                    // that reports a new version, as a WatchOtaDeviceVersionEvent.
                                    mOtaUpdaterProxy.queryUpdateInfo();
                                }
                            });
        }
    }
}
