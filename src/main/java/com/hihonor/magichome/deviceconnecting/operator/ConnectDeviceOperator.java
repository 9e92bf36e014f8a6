/*
 * Opens a connection to the device described by the parameters and delivers the device's remote
 * address on success. doOperate sets the connecting flag, reports the start and calls
 * startConnect. The DeviceManager callback passes the result to onConnected, which clears the flag
 * and either succeeds or fails. onPause and scheduleResume are page lifecycle hooks: a pause
 * during a connection marks it interrupted, and a later resume, after a 2000 ms delay, either
 * starts connecting again or fails as a user cancel. The three boolean fields are the state these
 * paths share.
 */
package com.hihonor.magichome.deviceconnecting.operator;

import com.hihonor.hwddmp.discover.ConnectAddr;
import com.hihonor.hwddmp.discover.ConnectInfo;
import com.hihonor.hwddmp.discover.ConnectType;
import com.hihonor.magichome.adddevice.DeviceConnectingHAManager;
import com.hihonor.magichome.deviceconnecting.operator.base.AbsBaseOperator;
import com.hihonor.magichome.deviceconnecting.operator.base.OperatorCallback;
import com.hihonor.magichome.deviceconnecting.param.operator.ConnectDeviceOperatorParam;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.ExternalLogUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.UiUtil;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 连接设备操作类
 */
public class ConnectDeviceOperator extends AbsBaseOperator<ConnectDeviceOperatorParam, String> {
    /**
     * Set only in doOperate and cleared in onConnected. The resume hooks act only while it is
     * true.
     */
    public boolean connecting = false;
    /**
     * Set only after a successful connection. handleResume checks it, so a delayed resume neither
     * reconnects nor fails a device that has already connected.
     */
    public boolean deviceConnectSuccess = false;

    /**
     * Set by onPause during a connection; read and cleared by scheduleResume.
     */
    public boolean interrupted = false;

    public ConnectDeviceOperator(ConnectDeviceOperatorParam param) {
        super(param);
    }

    @Override
    public void doOperate(OperatorCallback<String> callback) {
        ExternalLogUtil.logFatal(magicHomeTag, "ML&DMMW", "start connectDevice");
        connecting = true;
        DeviceConnectingHAManager.getInstance()
                .reportConnectStage(1, "start_connect_device", "0", null);
        startConnect();
    }

    public final void startConnect() {
        // The lambda passes the result, the connection info and the error message unchanged to
        // onConnected.
        DeviceManager.getInstance().connectDevice(operatorParam.getDeviceInfo(), (connectResult, connectInfo, errMsg) -> {
            onConnected(connectResult, connectInfo, errMsg);
        });
    }

    /**
     * 连接结果回调
     *
     * @param connectResult 是否成功
     * @param connectInfo   连接信息
     * @param errMsg        错误描述
     */
    public final void onConnected(boolean connectResult, ConnectInfo connectInfo, String errMsg) {
        ExternalLogUtil.logVerbose(mLinkTag, "ML&DMMW", true,
                "onConnected, connectStatus: {}", String.valueOf(connectResult));
        connecting = false;
        // Success needs both a true result and non-null connectInfo. If either is missing, the
        // failure branch runs and reports errMsg.
        if (connectInfo != null && connectResult) {
            ExternalLogUtil.logVerbose(mLinkTag, "ML&DMMW", true,
                    "connect success. ip is {}", SecurityUtil.maskContact(connectInfo.getRemoteAddr()));
            LinkedHashMap<String, String> msgMap = DeviceConnectingHAManager.buildErrMsgMap(null);
            msgMap.put("isConnectStart", String.valueOf(true));
            DeviceConnectingHAManager.getInstance().reportConnectStage(
                    1, "start_connect_device_suc", "0", msgMap);
            // ap配网连接成功后将connectaddrs内容补充完整
            List<ConnectAddr> connectAddrs = operatorParam.getDeviceInfo().getConnectAddrs();
            boolean isApConnect = operatorParam.isConnected();
            // Only for an AP connection with at least one address, the first ConnectAddr in the
            // parameter's device info is rewritten in place with the remote address and the
            // MAGICLINK_COAP type. Any later step that reads the same device info sees these
            // values.
            if (isApConnect && !ArrayUtils.isEmptyCollection(connectAddrs)) {
                ConnectAddr connectAddr = connectAddrs.get(0);
                connectAddr.setAddress(connectInfo.getRemoteAddr());
                connectAddr.setConnectType(ConnectType.MAGICLINK_COAP);
            }
            deviceConnectSuccess = true;
            // The operator is closed before success is notified, and the success payload is the
            // remote address string.
            close();
            notifySuccess(connectInfo.getRemoteAddr());
        } else {
            ExternalLogUtil.logError(mLinkTag, "ML&DMMW", true,
                    "info is {} or connectStatus is {}", String.valueOf(connectInfo == null), String.valueOf(connectResult));
            LinkedHashMap<String, String> msgMap = DeviceConnectingHAManager.buildErrMsgMap(errMsg);

            DeviceConnectingHAManager.getInstance().reportConnectStage(
                    1, "start_connect_device_fail", "1", msgMap);
            notifyDefaultFail();
        }
    }

    /**
     * onPause回调处理
     */
    public void onPause() {
        // A pause while no connection is in progress, or after the task is disabled, changes
        // nothing.
        if (checkTaskEnable()) {
            if (connecting) {
                interrupted = true;
            }
        }
    }

    /**
     * 延迟任务，连接中时延迟处理onResume逻辑
     */
    public void scheduleResume() {
        if (checkTaskEnable()) {
            if (connecting) {
                // The interrupted flag is read and cleared now, so a second resume does not
                // schedule a second restart. Example: a pause during a connection sets
                // interrupted; a resume makes toRestart true and clears the flag; 2000 ms later
                // handleResume calls startConnect again.
                boolean toRestart = false;
                if (interrupted) {
                    toRestart = true;
                    interrupted = false;
                }
                final boolean finalToRestart = toRestart;
                // The decision runs after 2000 ms, and handleResume checks deviceConnectSuccess
                // again at that time, so a connection that finishes during the delay is not
                // failed.
                UiUtil.postDelayed(() -> {
                    handleResume(finalToRestart);
                }, 2000L);
            }
        }
    }

    /**
     * 异步处理onResume逻辑
     *
     * @param toRestart 是否重新发起连接
     */
    public final void handleResume(boolean toRestart) {
        LogUtil.logInfoFormatted(logTag, true,
                "on onResume, deviceConnectSuccess is {}", String.valueOf(deviceConnectSuccess));
        if (checkTaskEnable()) {
            if (!deviceConnectSuccess) {
                if (toRestart) {
                    LogUtil.logInfo(logTag, "page is onRestart but connectDevice interrupt, reconnectDevice start");
                    startConnect();
                } else {
                    LogUtil.logInfo(logTag, "page is onResume but connectDevice cancel, connect fail");
                    DeviceConnectingHAManager.getInstance().reportConnectStage(
                            1, "start_connect_device_fail", "1",
                            DeviceConnectingHAManager.buildErrMsgMap("not find device ap, user click cancel"));
                    notifyDefaultFail();
                }
            }
        }
    }
}
