/*
 * Runs a specific-CoAP discovery for a screen device and reports the first device whose product ID
 * matches the parameter, with a 10-second timeout. doOperate reports stage 0, then startDiscovery
 * checks the product ID and serial number, clears foundDeviceFlag, starts discovery with
 * discoverListener and starts the timer. The first matching onDeviceFound sets the flag, cancels
 * the timer, reports stages 1 and 2, and notifies success with the device info. If the timer fires
 * while the flag is still false, the operator notifies a default failure. close() cancels the
 * timer after making the same discovery-API call that a successful match makes.
 */
package com.hihonor.magichome.deviceconnecting.operator;

import android.text.TextUtils;

import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.adddevice.DeviceConnectingHAManager;
import com.hihonor.magichome.deviceconnecting.operator.base.AbsBaseOperator;
import com.hihonor.magichome.deviceconnecting.operator.base.OperatorCallback;
import com.hihonor.magichome.deviceconnecting.param.operator.DiscoverScreenDeviceOperatorParam;
import com.hihonor.magichome.devicediscover.DeviceDiscoverParams;
import com.hihonor.magichome.devicediscover.DeviceDiscoveryApiManager;
import com.hihonor.magichome.devicediscover.IDeviceDiscoverStatusListenerOutside;
import com.hihonor.magichome.devicediscover.beans.DeviceDiscoverInfo;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 发现屏类设备操作
 */
public class DiscoverScreenDeviceOperator extends AbsBaseOperator<DiscoverScreenDeviceOperatorParam, DeviceInfo> {
    // 发现设备拉起入参
    public DeviceDiscoverParams discoverParams;
    /**
     * Set by the first matching onDeviceFound and cleared by startDiscovery. Later matches return
     * early, and onTimeout skips the failure path when it is set. It is read on the timer's own
     * thread.
     */
    public boolean foundDeviceFlag = false;
    /**
     * Holds the handle from startTimer so that cancelTimer can dispose of it.
     */
    public Disposable timerDisposable;

    public DiscoverScreenDeviceOperator(DiscoverScreenDeviceOperatorParam param) {
        super(param);
        // Runs after super(param). If operatorParam is null at that point, the discovery params
        // get no product ID or serial number.
        initDeviceDiscoverParams();
    }

    public IDeviceDiscoverStatusListenerOutside discoverListener =
            new IDeviceDiscoverStatusListenerOutside() {
        @Override
        public String getKey() {
            // The key "8" matches the 8 passed to DeviceDiscoverParams in
            // initDeviceDiscoverParams.
            return String.valueOf(8);
        }

        @Override
        public void onServiceBinded(boolean bindStatus) {
            LogUtil.logInfoFormatted(logTag, true, "onServiceBinded, bindStatus is {}", String.valueOf(bindStatus));
            // Discovery is started again on every bind callback with the same params and listener,
            // whether bindStatus is true or false.
            DeviceDiscoveryApiManager.getDiscoverApi().startDiscover(discoverParams, discoverListener);
        }

        @Override
        public void onDeviceFound(DeviceDiscoverInfo deviceDiscoverInfo) {
            if (deviceDiscoverInfo == null) {
                return;
            }
            DeviceInfo deviceInfo = deviceDiscoverInfo.getDeviceInfoForLink();
            // Only the product ID is compared here; the serial number is not checked against the
            // found device.
            if (!TextUtils.equals(deviceInfo.getProductId(), operatorParam.getProductId())) {
                return;
            }
            if (foundDeviceFlag) {
                return;
            }
            foundDeviceFlag = true;
            LogUtil.logInfoFormatted(logTag, true, "onDeviceFound, prdId is {}",
                    String.valueOf(deviceInfo.getProductId()));
            // Disposing of the timer here stops onTimeout from running after success has already
            // been notified.
            cancelTimer();

            // Passes the same params and listener to startDiscoverWithListener, the same call that
            // close() makes.
            DeviceDiscoverParams deviceDiscoverParams = discoverParams;
            DeviceDiscoveryApiManager.getDiscoverApi()
                    .startDiscoverWithListener(deviceDiscoverParams, discoverListener);
            // 上报发现成功
            DeviceConnectingHAManager.getInstance().reportConnectDiscoveryStage(
                    1, "connect_discover_suc", "0", null);

            // Stage 2, with an empty event, follows the stage 1 success report.
            DeviceConnectingHAManager.getInstance().reportConnectDiscoveryStage(
                    2, "", "0", null);
            notifySuccess(deviceInfo);
        }
    };

    public final void cancelTimer() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
    }

    @Override
    public void close() {
        // The base close runs first, then the discovery-API call, then the timer is cancelled.
        super.close();
        DeviceDiscoverParams deviceDiscoverParams = discoverParams;
        DeviceDiscoveryApiManager.getDiscoverApi()
                .startDiscoverWithListener(deviceDiscoverParams, discoverListener);
        //取消超时定时器
        cancelTimer();
    }

    @Override
    public void doOperate(OperatorCallback<DeviceInfo> callback) {
        LogUtil.logInfo(logTag, "start DiscoverScreenDeviceOperator");
        // Stage 0 is reported before any validation. A missing product ID therefore produces stage
        // 0 followed by the stage 1 failure from notifyDefaultFail.
        DeviceConnectingHAManager.getInstance()
                .reportConnectDiscoveryStage(0, "", "0", null);
        startDiscovery();
    }

    @Override
    public boolean isInvalidCommonParam() {
        // A null parameter notifies the failure here and returns true.
        if (operatorParam == null) {
            LogUtil.logError(logTag, "isInvalidCommonParam");
            notifyDefaultFail();
            return true;
        }
        return false;
    }

    @Override
    public void notifyDefaultFail() {
        // Every default failure reports stage 1 "connect_discover_fail" before the base handling
        // runs. This covers invalid parameters, timeouts and timer errors.
        DeviceConnectingHAManager.getInstance()
                .reportConnectDiscoveryStage(1, "connect_discover_fail", "0", null);
        super.notifyDefaultFail();
    }

    /**
     * 初始化发现参数
     */
    public final void initDeviceDiscoverParams() {
        // A second call keeps the existing params and only logs a message.
        if (discoverParams == null) {
            discoverParams = new DeviceDiscoverParams(8);
            // Only this one discovery type is requested.
            discoverParams.discoverTypeList.add("DISCOVERY_TYPE_SPECIFIC_COAP_DEVICE_DISCOVERY");
            if (operatorParam != null) {
                discoverParams.prodId = operatorParam.getProductId();
                discoverParams.sn = operatorParam.getSn();
            }
        } else {
            LogUtil.logInfo(logTag, "initDeviceDiscoverParams, deviceDiscoverParams is not null");
        }
    }

    /**
     * Receives the single emission of Observable.timer, which is 0L, so the argument is ignored.
     */
    public final void onTimeout(Long ignore) throws Throwable {
        LogUtil.logInfoFormatted(logTag, true,
                "startSpecificCoapDeviceDiscovery, over 10 seconds, auto stop, mFoundDeviceFlag is {}",
                String.valueOf(foundDeviceFlag));
        // Once the flag is set, success has already been notified, so no failure is sent.
        if (foundDeviceFlag) {
            return;
        }
        notifyDefaultFail();
    }

    /**
     * An error from the timer stream is treated the same as a discovery failure.
     */
    public final void onTimerError(Throwable error) throws Throwable {
        LogUtil.logError(logTag, "delay error");
        notifyDefaultFail();
    }

    public final void startDiscovery() {
        // Both the product ID and the serial number are required, although only the product ID is
        // used to match in onDeviceFound.
        if (operatorParam == null
                || TextUtils.isEmpty(operatorParam.getProductId())
                || TextUtils.isEmpty(operatorParam.getSn())) {
            LogUtil.logWarn(logTag, "startDiscovery, param or prdId or sn is null");
            notifyDefaultFail();
            return;
        }
        // Clearing the flag lets a repeated startDiscovery report a new match.
        foundDeviceFlag = false;
        LogUtil.logDebugFormatted(logTag, true, "start DiscoverScreenDeviceOperator, sn is {}", operatorParam.getSn());
        DeviceDiscoveryApiManager.getDiscoverApi().startDiscover(discoverParams, discoverListener);
        startTimer();
    }

    public final void startTimer() {
        Scheduler newThread = Schedulers.newThread();
        // Fires once after 10000 ms, that is 10 seconds. Because subscription and observation
        // share one new thread, onTimeout and onTimerError run off the caller's thread.
        timerDisposable = Observable.timer(10000L, TimeUnit.MILLISECONDS)
                .subscribeOn(newThread)
                .observeOn(newThread)
                .subscribe(this::onTimeout, this::onTimerError);
    }
}
