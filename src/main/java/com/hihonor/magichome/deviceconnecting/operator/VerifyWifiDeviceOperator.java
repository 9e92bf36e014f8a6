/*
 * Verifies a Wi-Fi device. doOperate prepares the PIN taken from the wifiSsid parameter, adjusts
 * the first connect address of the device info, and schedules startVerifyDevice through
 * UiUtil.runDelayed. startVerifyDevice calls DeviceManager.verifyDevice with the device info and
 * the Base64-encoded PIN. Its listener reports the stage outcome, saves the nodeId against the sub
 * product id on success, and completes the operator with notifySuccess or notifyDefaultFail.
 */
package com.hihonor.magichome.deviceconnecting.operator;

import android.util.Base64;

import com.hihonor.hwddmp.discover.ConnectAddr;
import com.hihonor.hwddmp.discover.ConnectType;
import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.adddevice.DeviceConnectingHAManager;
import com.hihonor.magichome.deviceconnecting.operator.base.AbsBaseOperator;
import com.hihonor.magichome.deviceconnecting.operator.base.OperatorCallback;
import com.hihonor.magichome.deviceconnecting.param.operator.VerifyWifiDeviceOperatorParam;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.ExternalLogUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.UiUtil;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;

public class VerifyWifiDeviceOperator
        extends AbsBaseOperator<VerifyWifiDeviceOperatorParam, String> {
    public VerifyWifiDeviceOperator(VerifyWifiDeviceOperatorParam operatorParam) {
        super(operatorParam);
    }

    @Override
    public void doOperate(OperatorCallback<String> callback) {
        DeviceConnectingHAManager.getInstance().reportVerifyStage(0, "", "0", null);
        DeviceConnectingHAManager.getInstance().reportVerifyStage(1,
                "start_verify_device", "0", null);
        String wifiSsid = operatorParam.getWifiSsid();
        DeviceInfo deviceInfo = operatorParam.getDeviceInfo();
        // The value is treated as a PIN: it is logged with its leading part masked, then sent as
        // Base64 of its UTF-8 bytes with no line wrapping. A null value is passed on unchanged.
        if (wifiSsid != null) {
            LogUtil.info(logTag, true, "startVerifyDevice: pin: {}",
                    SecurityUtil.maskLeadingSixtyPercent(wifiSsid));
            wifiSsid = Base64.encodeToString(wifiSsid.getBytes(StandardCharsets.UTF_8),
                    Base64.NO_WRAP);
        }
        ConnectType connectType = null;
        boolean isBleConnect = false;
        int delay = 0;
        // Only the first connect address is looked at. If the list is empty, addr stays null, no
        // address is changed, delay stays 0 and isBleConnect stays false.
        List<ConnectAddr> connectAddrs = deviceInfo.getConnectAddrs();
        ConnectAddr addr = null;
        if (!ArrayUtils.isEmptyCollection(connectAddrs)) {
            addr = connectAddrs.get(0);
            connectType = addr.getConnectType();
        }
        // A missing port is written to the address as 0. startVerifyDevice still receives the
        // original port, which may be null.
        Integer port = DeviceManager.getInstance().getPortFromDeviceInfo(deviceInfo);
        int connectPort = port == null ? 0 : port;
        if (addr != null) {
            // Any connect type other than MAGICLINK_BLE_PROXY, null included, is rewritten to
            // MAGICLINK_COAP.
            addr.setConnectType(connectType == ConnectType.MAGICLINK_BLE_PROXY
                    ? ConnectType.MAGICLINK_BLE_PROXY
                    : ConnectType.MAGICLINK_COAP);
            addr.setPort(connectPort);
            // A BLE proxy address gets delay 3000 and isBleConnect true before verification
            // starts; any other type starts with delay 0 and isBleConnect false.
            delay = connectType == ConnectType.MAGICLINK_BLE_PROXY ? 3000 : 0;
            isBleConnect = connectType == ConnectType.MAGICLINK_BLE_PROXY;
        }
        // The lambda needs an effectively final copy because wifiSsid was reassigned above.
        String finalWifiSsid = wifiSsid;
        UiUtil.runDelayed(() -> startVerifyDevice(port, deviceInfo, finalWifiSsid), delay, isBleConnect);
    }

    /**
     * 进行验证
     *
     * @param port 端口号
     * @param wifiSsid PIN码
     */
    public final void startVerifyDevice(Integer port, DeviceInfo deviceInfo, String wifiSsid) {
        // The port parameter is used in this method only for this log line.
        ExternalLogUtil.logFatal(magicHomeTag, "ML&DMMW",
                "startVerifyDevice..., port = " + SecurityUtil.maskContact(String.valueOf(port)));
        DeviceManager.getInstance().verifyDevice(deviceInfo, wifiSsid,
                new DeviceManager.ConnectDeviceVerifyListener() {
                    /**
                     * 处理连接设备(验证)结果
                     *
                     * @param verifyStatus 验证状态，true or false
                     * @param nodeId       成功返回的nodeId
                     * @param failReason   失败原因
                     */
                    @Override
                    public void onConnectResult(boolean verifyStatus, String nodeId, String failReason) {
                        ExternalLogUtil.logVerbose(mLinkTag, "ML&DMMW", true,
                                "onVerify verifyDevice, nodeId: {}, verifyStatus: {}, failReason: {}",
                                SecurityUtil.maskEdges(nodeId), String.valueOf(verifyStatus), failReason);
                        // Here the failure reason goes into a new errMsg map under the key errMsg,
                        // instead of through buildErrMsgMap.
                        if (!verifyStatus) {
                            ExternalLogUtil.logDebug(mLinkTag, "ML&DMMW", "onVerify verifyDevice fail.");
                            LinkedHashMap<String, String> errMsg = new LinkedHashMap<>();
                            errMsg.put("errMsg", failReason);
                            DeviceConnectingHAManager.getInstance().reportVerifyStage(1,
                                    "verify_device_fail", "1", errMsg);
                            notifyDefaultFail();
                            return;
                        }
                        // Saved before the success reports and notifySuccess, using the same
                        // device info object that doOperate prepared.
                        HomeRepository.getInstance(HonorApplication.getInstance())
                                .saveNodeId2SubDevType(nodeId, deviceInfo.getSubProductId());
                        ExternalLogUtil.logFatal(mLinkTag, "ML&DMMW", "onVerify verifyDevice success.");
                        LogUtil.info(logTag, true, "mDeviceInfo.getSubProductId(): {}",
                                deviceInfo.getSubProductId());
                        DeviceConnectingHAManager.getInstance().reportVerifyStage(1,
                                "verify_device_suc", "0", null);
                        DeviceConnectingHAManager.getInstance().reportVerifyStage(2, "", "0", null);
                        notifySuccess(nodeId);
                    }

                    // Configuration results are only logged, at error level; they do not complete
                    // the operation.
                    @Override
                    public void onConfigResult(boolean configStatus, String nodeId, String failReason) {
                        LogUtil.error(logTag, true, "onConfig, configStatus: {}, regId: {}",
                                String.valueOf(configStatus), SecurityUtil.maskContact(nodeId));
                    }
                });
    }
}
