/*
 * Checks every REQUEST_PERIOD, through PollingOperator, whether operatorParam.getBluetoothDevice()
 * is connected. The first connected check notifies success. More than POLLING_MAX_COUNT ticks, or
 * a polling error, stops polling and notifies failure. doOperate starts polling. close and
 * stopPolling end it and mark the task closed, which the next pollOnce sees through
 * checkTaskEnable.
 */
package com.hihonor.magichome.deviceconnecting.operator;

import android.bluetooth.BluetoothDevice;

import com.hihonor.magichome.deviceconnecting.PollingOperator;
import com.hihonor.magichome.deviceconnecting.operator.base.AbsBaseOperator;
import com.hihonor.magichome.deviceconnecting.operator.base.OperatorCallback;
import com.hihonor.magichome.deviceconnecting.param.operator.BRDeviceRegisteredPollingOperatorParam;
import com.hihonor.magichome.utils.BluetoothUtil;
import com.hihonor.magichome.utils.ExternalLogUtil;
import com.hihonor.magichome.utils.LogUtil;

/**
 * 蓝牙设备注册轮询
 * 根据蓝牙地址，启动polling轮询，检测蓝牙连接状态。
 * 如果蓝牙连接成功，通知成功。
 *
 *  类BRDeviceRegisteredPollingOperator，轮询检查BLUETOOTH状态。
 *  轮询使用PollingOperator类，轮询检查设备状态是否为连接，如果为连接，返回结果；如果超过最大轮询次数或轮询出错，通知连接失败。
 */
public class BRDeviceRegisteredPollingOperator extends AbsBaseOperator<BRDeviceRegisteredPollingOperatorParam, BluetoothDevice> {

    /**
     * 5 * 1000, passed as the period argument to PollingOperator.startPolling.
     */
    private static final int REQUEST_PERIOD = 5 * 1000;
    private static final int POLLING_MAX_COUNT = 3;

    /**
     * Counts ticks that passed the task check. This class never resets it.
     */
    public int pollCount = 0;

    public BRDeviceRegisteredPollingOperator(BRDeviceRegisteredPollingOperatorParam param) {
        super(param);
    }
    //轮询
    public PollingOperator pollingOperator;

    @Override
    public void close() {
        super.close();
        stopPolling();
    }

    @Override
    public void doOperate(OperatorCallback<BluetoothDevice> operatorCallback) {
        ExternalLogUtil.logFatal(magicHomeTag, "ML&DMMW", "start br device connect");
        startPolling();
    }

    /**
     * 公共校验参数函数
     *
     * 判断 operatorParam是否为空。
     * 如果为空，调用notifyDefaultFail 函数通知失败，返回true。
     * 如果不为空，返回false。
     *
     * @return true 为空，不继续执行operator，false 不为空，继续执行operator
     */
    @Override
    public boolean isInvalidCommonParam() {
        if (operatorParam == null) {
            LogUtil.logError(logTag, "isInvalidCommonParam");
            notifyDefaultFail();
            return true;
        }
        return false;
    }

    /**
     * 通过设备信息是否为连接，来判断连接结果
     *
     * 如果连接，调用notifySuccess返回连接成功。
     *
     * @param bluetoothDevice 待检查的蓝牙设备
     */
    public final void checkConnectState(BluetoothDevice bluetoothDevice) {
        // A null device neither succeeds nor fails here. Polling continues until the count limit
        // ends it in failure.
        if (bluetoothDevice == null) {
            LogUtil.logInfo(logTag, "Connect device, checkConnectState mDevice is null, return");
            return;
        }
        boolean isConnected = BluetoothUtil.isDeviceConnected(bluetoothDevice);
        LogUtil.logInfo(logTag, "Connect device, checkConnectState is connected : " + isConnected);
        if (isConnected) {
            // Polling is not stopped in this method. Later ticks depend on checkTaskEnable to
            // stop.
            notifySuccess(bluetoothDevice);//返回结果
        }
    }
    /**
     * 单次轮询执行逻辑
     *
     * 查询任务是否结束，如果结束，停止轮询。
     * 累计轮询计数加1，并检查轮询次数是否达到上限，
     * 检查设备连网状态
     */
    public final void pollOnce() {
        if (!checkTaskEnable()) {
            stopPolling();
            return;
        }
        this.pollCount++;
        // Ticks 1 to 3 run a check. On the fourth tick the count becomes 4, which is greater than
        // 3, so polling stops and failure is notified.
        if (this.pollCount > POLLING_MAX_COUNT) {
            stopPolling();
            notifyDefaultFail();
            return;
        }
        checkConnectState(operatorParam.getBluetoothDevice());
    }

    /**
     * 轮询出错时的处理逻辑
     *
     * 停止轮询，并通过回调的方式，通知连接失败。
     */
    public final void onPollError() {
        // Any error reported by PollingOperator ends the task at once, whatever the count is.
        ExternalLogUtil.logDebug(dmMiddlewareTag, "ML&DMMW","DeviceRegisteredPolling error");
        stopPolling();
        notifyDefaultFail();
    }
    /**
     * 启动轮询
     *
     * 创建PollingOperator对象，调用startPolling函数，传入三个参数：
     * 1. REQUEST_PERIOD： 轮询周期时间
     * 2. 单次轮询逻辑
     * 3. 轮询出错异常处理逻辑
     *
     */
    public final void startPolling() {
        // The two lambdas route each tick to pollOnce and each error to onPollError.
        this.pollingOperator = new PollingOperator();
        this.pollingOperator.startPolling(REQUEST_PERIOD,
                () -> pollOnce(),
                () -> onPollError());
    }

    /**
     * 停止轮询
     *
     * 设置taskClosed为true；如果pollingOperator不为空，停止轮询并将pollingOperator设置为null，释放资源。
     */
    public final synchronized void stopPolling() {
        // The task is marked closed even when no poller exists. synchronized stops concurrent
        // callers from stopping and nulling the same poller twice.
        this.mIsTaskClosed = true;
        if (this.pollingOperator != null) {
            LogUtil.logInfo(logTag, "stopSyncNewDevicePolling");
            pollingOperator.stopPolling();
            pollingOperator = null;
        }
    }

}
