/*
 * Holds the watch settings page's LiveData: the firmware version and the accepted new name. The
 * version comes from an OtaUpdaterProxy, created lazily, and is read on the HTTP executor. The OTA
 * check runs there too, but its result is not handled here. A rename goes through
 * WatchDeviceManager and emits only on success.
 */
package com.dorbebex.kidswatch.app.business.setting.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hihonor.magichome.app_api.ota.DeviceVersion;
import com.hihonor.magichome.app_api.ota.OtaUpdaterProxy;
import com.dorbebex.kidswatch.app.business.setting.ota.WatchOtaManager;
import com.dorbebex.kidswatch.app.common.util.ThreadTool;
import com.dorbebex.kidswatch.app.core.device.WatchDeviceManager;
import com.dorbebex.kidswatch.app.core.util.Console;

/**
 * The watch settings page's data: the watch's firmware version, its OTA check and its rename.
 */
public class WatchSettingsViewModel extends ViewModel {
    private static final String TAG = "WatchSettingsViewModel";

    /**
     * The new name, once the server took it.
     */
    public MutableLiveData<String> mModifyNameLiveData = new MutableLiveData<>();

    public MutableLiveData<DeviceVersion> mVersionMutableLiveData = new MutableLiveData<>();

    private OtaUpdaterProxy mOtaUpdaterProxy;

    /**
     * Created once, for the node id that is current at first use; later calls reuse it even if the
     * current watch changes.
     */
    private OtaUpdaterProxy getProxy() {
        if (mOtaUpdaterProxy == null) {
            mOtaUpdaterProxy = WatchOtaManager.getInstance().getOtaUpdaterProxy(WatchDeviceManager
                    .getInstance().getNodeId());
        }
        return mOtaUpdaterProxy;
    }

    public void getFirmwareVersion() {
        // Without a current watch nothing is queried and the LiveData keeps its old value.
        if (WatchDeviceManager.getInstance().getCurrentDevice() == null) {
            return;
        }
        OtaUpdaterProxy proxy = getProxy();
        // postValue because the version is read on a worker thread; the proxy itself is obtained
        // on the calling thread first.
        ThreadTool.getHttpExecutor().execute(() -> mVersionMutableLiveData.postValue(proxy.getDeviceVersion()));
    }

    public void getOtaUpdateInfo() {
        if (WatchDeviceManager.getInstance().getCurrentDevice() == null) {
            return;
        }
        OtaUpdaterProxy proxy = getProxy();
        // Whatever queryUpdateInfo produces is not observed by this view model.
        ThreadTool.getHttpExecutor().execute(proxy::queryUpdateInfo);
    }

    public void editNameInternal(String name) {
        // Only the name is given; every other argument is null or -1.
        WatchDeviceManager.getInstance().modifyDeviceInfo(name, null, null, null, null, -1, null,
                new WatchDeviceManager.IModifyInfoListener() {
                    @Override
                    public void onSuccess() {
                        // Posts the name that was requested, not a value returned by the server.
                        mModifyNameLiveData.postValue(name);
                    }

                    @Override
                    public void onFail(int errorCode) {
                        // A failure is only logged; mModifyNameLiveData does not emit, so
                        // observers cannot tell a failure from a request still pending.
                        Console.log.e(TAG, "editName err, code is " + errorCode);
                    }
                });
    }
}
