/*
 * Bridges the device manager's refresh callback into an RxJava Single. Failure becomes onError
 * carrying the numeric reason as the Throwable's message, and success emits the device id list.
 */
package com.hihonor.magichome.devicemanager.data;

import com.hihonor.devicemanager.DeviceManager;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.core.SingleEmitter;

import java.util.List;
import java.util.Objects;

class RefreshResultCallback implements DeviceManager.RefreshCallback {

    private final DeviceProfileManager owner;

    private final SingleEmitter<? super List<String>> resultEmitter;

    RefreshResultCallback(DeviceProfileManager owner, SingleEmitter<? super List<String>> resultEmitter) {
        this.owner = owner;
        this.resultEmitter = resultEmitter;
    }

    @Override
    public void onRefreshFailed(int reason) {
        LogUtil.logInfo(DeviceProfileManager.getTag(), "refreshDevices result failed: " + reason);
        // The reason code survives only as message text; for example, reason 5 gives a Throwable
        // whose message is "5".
        resultEmitter.onError(new Throwable(String.valueOf(reason)));
    }

    @Override
    public void onRefreshSuccess(List<String> deviceIds) {
        LogUtil.logInfo(DeviceProfileManager.getTag(), "refreshDevices result success: " + (deviceIds == null ? 0 : deviceIds.size()));
        // A null list is logged as a count of 0, but requireNonNull then throws
        // NullPointerException here instead of emitting.
        resultEmitter.onSuccess(Objects.requireNonNull(deviceIds));
    }
}
