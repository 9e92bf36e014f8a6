/*
 * Switches a device on or off from a home-screen widget without the app being in front.
 * controlDeviceSwitch waits on an io thread for the device data to finish loading, then for the
 * device service connection. It gives up quietly when the device is missing or not on, or the
 * connection reports false. controlDevice then sends the command, updates the stored switch state
 * on success, and retries on failures that carry an integer error code.
 */
package com.hihonor.magichome.widget.appwidget;

import android.content.Context;

import androidx.annotation.NonNull;

import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.devicemanager.manager.RestartCommunicationProcUtil;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.profile.ProfileUtil;
import com.hihonor.magichome.util.Util;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public enum WidgetDeviceController {
    /**
     * Single shared instance of this controller.
     */
    inst;

    private static final String TAG = "WidgetDeviceController";

    private WidgetDeviceController() {
    }

    public void controlDeviceSwitch(Context context, String devId, Boolean aBoolean) {
        // The whole body blocks, so it is subscribed on the io scheduler; any exception, including
        // a timeout, ends in the error logger.
        Completable.create(e -> {
            LogUtil.info(TAG, "controlDeviceSwitch: start preload " + SecurityUtil.maskEdges(devId));
            // Blocks until the first device data load reports its result; the result is only
            // logged, and the lookup below runs either way.
            Boolean isResult =
                    HomeRepository.getInstance(context).getFirstLoadResult().blockingGet();
            LogUtil.info(TAG, "controlDeviceSwitch: end preload " + isResult);
            DeviceInfo deviceInfo = DeviceUtil.getDeviceInfoByDevId(context, devId, false, false);
            if (deviceInfo == null) {
                LogUtil.info(TAG, "controlDeviceSwitch: deviceInfo null ");
                e.onComplete();
                return;
            }
            // A device that is not on is left untouched.
            if (!DeviceUtil.isStatusOn(deviceInfo)) {
                LogUtil.info(TAG, "controlDeviceSwitch: deviceInfo no online");
                e.onComplete();
                return;
            }
            LogUtil.info(TAG,
                    "controlDeviceSwitch: find online deviceInfo, and connect mid device service");
            DeviceProfileManager deviceProfileManager =
                    DeviceProfileManager.getInstance(context);
            // If the service is not connected yet, waits for its first connection change; with no
            // change within 20 seconds the timeout raises an error and no command is sent.
            Boolean result =
                    deviceProfileManager.isConnected() ? true : deviceProfileManager.deviceChangeSubject
                            .timeout(20L, TimeUnit.SECONDS).blockingFirst();
            LogUtil.info(TAG, "controlDeviceSwitch: mid device service result " + result);
            if (!result) {
                e.onComplete();
                return;
            }
            controlDevice(deviceInfo, aBoolean);

            e.onComplete();
        }).subscribeOn(Schedulers.io()).subscribe(() -> LogUtil.info(TAG,
                "controlDeviceSwitch: end")
                , (throwable) -> LogUtil.errorWithThrowable(TAG, "controlDeviceSwitch: throwable ", throwable));

        // Runs right after subscribing, on the caller's thread, without waiting for the control
        // above.
        if (!Server.appInfo.get().appIsOnceToFront()) {
            LogUtil.info(TAG, "controlDeviceSwitch: handlerOnceToAppFront ");
            Server.appInfo.get().handlerOnceToAppFront(null);
        }
    }

    private void controlDevice(@NonNull DeviceInfo deviceInfo, Boolean aBoolean) {
        // Records 1 as the control source before each control attempt.
        PrefManager.putIntPref(HonorApplication.getAppContext(),
                PrefType.PREF_DEV_CONTROL_SOURCE, 1);
        LogUtil.info(TAG,
                "start controlDevice device:" + SecurityUtil.maskEdges(deviceInfo.getDevId()));
        // A null argument toggles the current state; for example, a device that is on with
        // aBoolean null gives switchOn false.
        boolean switchOn = aBoolean == null ? !deviceInfo.isSwitchOn() : aBoolean;
        // retry(3) resubscribes after each error, so the command is sent at most four times, each
        // failure delayed by 500 ms before the next attempt.
        Completable.create(emitter -> {
            LogUtil.info(TAG,
                    "start once controlDevice device:" + SecurityUtil.maskEdges(deviceInfo.getDevId()));
            ProfileUtil.controlDevice(deviceInfo, switchOn,
                    "control_open_from_widget", new DeviceCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            LogUtil.info(TAG, "controlDevice onSuccess");
                            HomeRepository.getInstance(HonorApplication.getAppContext())
                                    .updateDeviceSwitchByNodeId(deviceInfo.getNodeId(), switchOn);
                            emitter.onComplete();
                        }

                        @Override
                        public void onFail(String errorCode, String errorInfo) {
                            LogUtil.info(TAG,
                                    "controlDevice onFail errorCode/errorInfo " + errorCode + "/"
                                            + errorInfo);
                            // A non-integer error code ends the attempt without a retry.
                            if (!Util.isInteger(errorCode)) {
                                LogUtil.warn(TAG, "errorCode : " + errorCode);
                                emitter.onComplete();
                                return;
                            } else if (ErrorCode.SERVICE_NOT_CONNECT.getErrorCode()
                                    == Util.parseIntOrDefault(errorCode, 0) && ErrorCode.SERVICE_NOT_CONNECT.getErrorMsg().equals(errorInfo)) {
                                RestartCommunicationProcUtil.restartCommProcFromWidget(
                                        HonorApplication.getAppContext(), 1);
                                emitter.onComplete();
                                return;
                            }
                            // Fail after a short delay so that retry() runs the control again
                            Schedulers.io().scheduleDirect(() -> {
                                emitter.onError(new Throwable(errorCode));
                            }, 500, TimeUnit.MILLISECONDS);
                        }
                    });
        }).retry(3).subscribe(() -> LogUtil.info(TAG, "controlDevice end"),
                throwable -> LogUtil.errorWithThrowable(TAG, "controlDevice throwable ", throwable));
    }
}
