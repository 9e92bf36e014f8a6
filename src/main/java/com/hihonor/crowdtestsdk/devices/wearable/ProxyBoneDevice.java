/*
 * Gets info and logs from a wearable by broadcasting to its companion app instead of starting a
 * service. Each request sends a broadcast and starts a TimeOutTask thread. That thread polls the
 * static connectCompleted flag every 500 ms for up to 15 s. handleResponse sets the flag when a
 * result arrives. For requestType 0 it rebroadcasts the bundle under the crowdtest permission; for
 * requestType 1 it posts a failure event only when the code is 408. If the flag is still false at
 * the deadline, the task sets code 408 and calls handleResponse itself. That call ends the request
 * through the same path.
 */
package com.hihonor.crowdtestsdk.devices.wearable;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.constants.Constants;
import com.hihonor.crowdtestsdk.devices.DeviceHelper;
import com.hihonor.crowdtestsdk.devices.interfaces.IBluetoothDevice;
import com.hihonor.crowdtestsdk.devices.interfaces.IConnectionCheckDevice;
import com.hihonor.crowdtestsdk.devices.interfaces.IInternalConnectDevice;
import com.hihonor.crowdtestsdk.devices.interfaces.ISingleChannelDevice;
import com.hihonor.crowdtestsdk.feedback.description.common.remotedevice.RemoteBaseDescriptionActivity;
import com.hihonor.crowdtestsdk.upgrade.base.UpgradeHelper;
import com.hihonor.pluginutils.CommonData;

import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

/**
 * 通过BR广播，获取远程设备日志的方式
 *
 */
public class ProxyBoneDevice extends WearableCommonDevice implements IConnectionCheckDevice, IBluetoothDevice,
    ISingleChannelDevice, IInternalConnectDevice {
    // 超时时间
    public static final long TIME_OUT = 15 * 1000;
    /**
     * Static, so all instances and their timeout threads share this one flag. TimeOutTask.run
     * clears it when counting starts, and handleResponse sets it. It is atomic because these
     * happen on different threads.
     */
    public static AtomicBoolean connectCompleted = new AtomicBoolean(false);

    public ProxyBoneDevice(DeviceHelper deviceHelper) {
        super(deviceHelper);

        // The product-specific name comes from the helper, and getProductName reads the same
        // helper value rather than a field.
        deviceHelper.setProductName(deviceHelper.getProdSpecificName());
    }

    // 通过启动TimeOutTask来监测是否超时
    private void startTimeOutTask(final Context context, final CommonData commonData) {
        L.d("BETACLUB_SDK_ALL",
            Thread.currentThread().getName() + " responseCode : " + commonData.getResponseCode());
        L.d("BETACLUB_SDK_ALL",
            "Timeout time is " + TIME_OUT);
        // A new thread is started for each request and never joined, so getDeviceInfo and
        // getDeviceLog return at once.
        TimeOutTask tt = new TimeOutTask(context, commonData);
        tt.start();
    }

    @Override
    public void getDeviceInfo(final Context context, final CommonData commonData) {
        L.d("BETACLUB_SDK_ALL", "ProxyBoneDevice.getDeviceInfo start");

        L.d("BETACLUB_SDK_ALL", "ProxyBoneDevice.getDeviceId id = " + commonData.getDeviceID());
        super.getDeviceInfo(context, commonData);

        // 判断穿戴APP是否已安装
        if (!UpgradeHelper.hasThisAppInstalled(context, "com.huawei.bone")) {
            // The missing-app result is delivered straight through handleResponse, and no timeout
            // task is started on this path, so the caller learns of it without waiting 15 s.
            commonData.setResponseCode(-1);
            commonData.setResponseStatusDescription(
                context.getResources().getString(R.string.description_env_check_hint_uninstall_bone));
            handleResponse(context, commonData);
            L.e("BETACLUB_SDK_ALL", "[ProxyBoneDevice.getDeviceInfo ] "
                + "have not installed the bone application!");
            return;
        }

        // 使用广播通知穿戴APP进行信息收集
        Intent intent = new Intent("com.huawei.bone.action.GET_BETA_INFO");
        // No reply is read here. Completion can only be signalled by a later handleResponse call
        // or by the timeout task.
        context.sendBroadcast(intent);
        L.d("BETACLUB_SDK_ALL", "[ProxyBoneDevice sendBroadCast]"
            + "Action :com.huawei.bone.action.GET_BETA_INFO");
        // 需要启动超时任务来监控是否能正常获取设备信息
        startTimeOutTask(context, commonData);
    }

    @Override
    public void getDeviceLog(final Context context, final CommonData commonData) {
        // Unlike getDeviceInfo, no installation check is made before the log broadcast.
        super.getDeviceLog(context, commonData);

        // 使用广播通知穿戴APP进行日志收集
        Intent intent = new Intent("com.huawei.bone.action.GET_BETA_LOG");
        context.sendBroadcast(intent);
        L.d("BETACLUB_SDK_ALL", "[ProxyBoneDevice sendBroadCast]"
            + "Action:com.huawei.bone.action.GET_BETA_LOG");
        // 需要启动超时任务来监控是否能正常获取设备日志
        startTimeOutTask(context, commonData);
    }

    @Override
    public String getProductName() {
        return deviceHelper.getProdSpecificName();
    }

    @Override
    public void handleResponse(Context context, CommonData commonData) {
        L.d("BETACLUB_SDK_ALL", "ProxyBoneDevice.handleResponse start");
        // A null result is dropped before any flag change, so a running timeout task keeps
        // waiting.
        if (commonData == null) {
            L.e("BETACLUB_SDK_ALL", "ProxyBoneDevice.handleResponse response is null!");
            return;
        }

        Intent intent = new Intent();
        intent.putExtras(commonData.getBundle());
        int requestType = commonData.getRequestType();
        L.d("BETACLUB_SDK_ALL", "ProxyBoneDevice handleResponse.requestType : " + requestType);
        // 0 is an info request and 1 is a log request. Any other type changes nothing, including
        // the flag.
        switch (requestType) {
            case 0:
                // 标识查询设备信息已结束，发送广播
                connectCompleted.set(true);
                intent.setAction("com.hihonor.crowdtestsdk.COMPLETE_COLLECT_DEVICE_INFO");
                // Only receivers holding the crowdtest permission get the completion broadcast,
                // which carries the bundle, including a 408 code after a timeout.
                context.sendBroadcast(intent, Constants.getCrowdtestPermission());
                break;
            case 1:
                // 标识查询设备日志已结束
                connectCompleted.set(true);
                // 408 is the code TimeOutTask sets, so a failure event is posted only after a
                // timeout or another sender using that code. Any other code leaves the log result
                // to arrive later.
                if (408 == commonData.getResponseCode()) {
                    // 设置获取文件的状态为错误
                    commonData.setFileStatus(2);
                    // The event carries the failed data with file status 2 to subscribers on the
                    // default EventBus.
                    RemoteBaseDescriptionActivity.LogResultEvent event =
                        new RemoteBaseDescriptionActivity.LogResultEvent(commonData, context);
                    EventBus.getDefault().post(event);
                    L.e("BETACLUB_SDK_ALL", "Bone get device log failed!");
                } else {
                    // 日志可能较大，不能及时返回最终结果，此处什么都不做，等最终结果返回时再做处理
                    L.d("BETACLUB_SDK_ALL", "Bone is getting the device log!");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置了超时的异步请求线程，在规定的超时时间内若没有收到返回消息则返回超时结果
     */
    public class TimeOutTask extends Thread {
        /**
         * An inner, non-static class, so run can call the enclosing device's handleResponse.
         * Fields hold the request to be failed on timeout.
         */
        public CommonData data;
        public Context context;

        public TimeOutTask(Context context, CommonData data) {
            this.data = data;
            this.context = context;
        }

        @Override
        public void run() {
            L.d("BETACLUB_SDK_ALL", Thread.currentThread().getName() + " timeout task start");
            // uptimeMillis does not count deep sleep, so the 15000 ms window can stretch past
            // wall-clock time if the device sleeps.
            long endTime = SystemClock.uptimeMillis() + TIME_OUT;

            // 标志超时线程开始计时
            connectCompleted.set(false);
            // The flag is checked before each 500 ms sleep, so a completion is noticed at the next
            // check. For example, a result at 3.2 s is seen at about 3.5 s, and the loop has at
            // most about 30 passes.
            while (SystemClock.uptimeMillis() < endTime) {
                if (connectCompleted.get()) {
                    return;
                }
                try {
                    Thread.sleep(500);
                    L.d("BETACLUB_SDK_ALL",
                        Thread.currentThread().getName() + " sleep 500 ms");
                } catch (InterruptedException e) {
                    // An interruption is logged and the loop goes on until the deadline; it does
                    // not end the task early.
                    L.e("BETACLUB_SDK_ALL", "Thread ERROR!", e);
                }
            }
            // 设置超时
            data.setResponseCode(408);
            data.setResponseStatusDescription(
                context.getResources().getString(R.string.description_env_check_hint_getinfo_error));
            handleResponse(context, data);
            L.e("BETACLUB_SDK_ALL", "TimeOutTask is end and timeout is true!");
        }
    }
}
