/*
 * Verifies a device by UDID and yields its node id as the String result. doOperate reports verify
 * stages 0 and 1 and takes the first connect address, if there is one. It rewrites that address's
 * connect type and port and picks a delay and a wait flag from the original type, then schedules
 * startUdidVerify through UiUtil.runWithDelay. startUdidVerify calls
 * DeviceManager.verifyDeviceWithUdid with the parameter's udid. On success it stores the
 * node-id-to-sub-product-id mapping and notifies with the node id.
 */
package com.hihonor.magichome.deviceconnecting.operator;

import com.hihonor.hwddmp.discover.ConnectAddr;
import com.hihonor.hwddmp.discover.ConnectType;
import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.adddevice.DeviceConnectingHAManager;
import com.hihonor.magichome.deviceconnecting.operator.base.AbsBaseOperator;
import com.hihonor.magichome.deviceconnecting.operator.base.OperatorCallback;
import com.hihonor.magichome.deviceconnecting.param.operator.VerifyDeviceWithUdidOperatorParam;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.ExternalLogUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.UiUtil;

import java.util.List;

/**
 * 通过UDID校验设备
 */
public class VerifyDeviceWithUdidOperator extends AbsBaseOperator<VerifyDeviceWithUdidOperatorParam, String> {

    /**
     * 构造方法
     *
     * @param operatorParam 操作参数
     */
    public VerifyDeviceWithUdidOperator(VerifyDeviceWithUdidOperatorParam operatorParam) {
        super(operatorParam);
    }

    @Override
    public void doOperate(OperatorCallback<String> operatorCallback) {
        DeviceConnectingHAManager.getInstance().reportVerifyStage(0,
                "", "0", null);
        DeviceConnectingHAManager.getInstance().reportVerifyStage(1,
                "start_verify_device", "0", null);
        DeviceInfo deviceInfo = operatorParam.getDeviceInfo();
        int delay = 0;
        boolean shouldWaitClick = false;
        List<ConnectAddr> connectAddrList = deviceInfo.getConnectAddrs();
        ConnectType connectType = null;
        ConnectAddr connectAddr = null;
        // Only the first address is used; without addresses connectAddr stays null, no address is
        // changed, and the delay stays 0 with no wait.
        if (!ArrayUtils.isEmptyCollection(connectAddrList)) {
            connectAddr = connectAddrList.get(0);
            connectType = connectAddr.getConnectType();
        }
        Integer port = DeviceManager.getInstance().getPortFromDeviceInfo(deviceInfo);
        // A null port from DeviceManager becomes 0 for the value written to the address.
        int portValue = port != null ? port : 0;
        if (connectAddr != null) {
            // A BLE proxy type is kept, and any other type, including null, is replaced with COAP;
            // for example a BLE proxy address keeps its type and gets portValue as its port.
            connectAddr.setConnectType(connectType == ConnectType.MAGICLINK_BLE_PROXY
                    ? ConnectType.MAGICLINK_BLE_PROXY : ConnectType.MAGICLINK_COAP);
            connectAddr.setPort(portValue);
            // Only the BLE proxy path gets a 3000 ms delay and the wait flag; every other case
            // passes 0 and false.
            delay = connectType == ConnectType.MAGICLINK_BLE_PROXY ? 3000 : 0;
            shouldWaitClick = connectType == ConnectType.MAGICLINK_BLE_PROXY;
        }
        // The raw port, not portValue, is what reaches startUdidVerify, so a null port there
        // appears as "null" in its log.
        Integer portFinal = port;
        DeviceInfo deviceInfoFinal = deviceInfo;
        // The verify call starts only when UiUtil runs this task, with the delay and wait flag
        // chosen above.
        UiUtil.runWithDelay(() -> startUdidVerify(portFinal, deviceInfoFinal), delay, shouldWaitClick);
    }

    public final void startUdidVerify(Integer port, DeviceInfo deviceInfo) {
        ExternalLogUtil.logFatal(magicHomeTag, "ML&DMMW", "startVerifyDevice..., port = " + SecurityUtil.maskContact(String.valueOf(port)));
        // The UDID comes from the parameter object and is read when this method runs, not when
        // doOperate started.
        DeviceManager.getInstance().verifyDeviceWithUdid(deviceInfo, operatorParam.getUdid(), new DeviceManager.ConnectDeviceVerifyListener() {
            @Override
            public void onConnectResult(boolean verifyStatus, String nodeId, String regId) {
                ExternalLogUtil.logVerbose(mLinkTag, "ML&DMMW", true, "onVerify verifyDevice, " +
                        "nodeId: {}, verifyStatus: {}", SecurityUtil.maskEdges(nodeId), String.valueOf(verifyStatus));
                // A failure here notifies default failure without reporting a verify-fail stage or
                // the regId.
                if (!verifyStatus) {
                    ExternalLogUtil.logDebug(mLinkTag, "ML&DMMW", "onVerify verifyDevice fail.");
                    notifyDefaultFail();
                    return;
                }
                // The mapping is stored before success is notified, as in the Bluetooth verifier,
                // but no success or stage-2 records are reported on this path.
                HomeRepository.getInstance(HonorApplication.getInstance()).saveNodeId2SubDevType(nodeId,
                        deviceInfo.getSubProductId());
                ExternalLogUtil.logFatal(mLinkTag, "ML&DMMW", "onVerify verifyDevice success.");
                LogUtil.logInfoFormatted(logTag, true, "mDeviceInfo.getSubProductId(): {}", deviceInfo.getSubProductId());
                notifySuccess(nodeId);
            }

            @Override
            public void onConfigResult(boolean configStatus, String nodeId, String regId) {
                // Only logs; the value masked under the regId label is nodeId.
                LogUtil.logErrorFormatted(logTag, true, "onConfig, configStatus: {}, regId: {}",
                        String.valueOf(configStatus), SecurityUtil.maskContact(nodeId));
            }
        });
    }
}
