/*
 * Sends a disconnect request for the parameter's disconnect target to DeviceManager. The
 * connection type is taken from the first connect address in the parameter's device info. Only a
 * BLE-proxy type is kept as it is; every other type, and a missing one, is sent as an AP
 * disconnect.
 */
package com.hihonor.magichome.deviceconnecting.operator;

import com.hihonor.hwddmp.discover.ConnectAddr;
import com.hihonor.hwddmp.discover.ConnectInfo;
import com.hihonor.hwddmp.discover.ConnectType;
import com.hihonor.magichome.deviceconnecting.operator.base.AbsBaseOperator;
import com.hihonor.magichome.deviceconnecting.operator.base.OperatorCallback;
import com.hihonor.magichome.deviceconnecting.param.operator.DisconnectDeviceOperatorParam;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.ExternalLogUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;

import java.util.List;

/**
 * 断开设备连接操作
 */
public class DisconnectDeviceOperator extends AbsBaseOperator<DisconnectDeviceOperatorParam, Void> {

    public DisconnectDeviceOperator(DisconnectDeviceOperatorParam param) {
        super(param);
    }

    @Override
    public boolean checkTaskEnable() {
        // Reports the task as enabled whatever the parameter holds.
        return true;
    }

    @Override
    public void doOperate(OperatorCallback<Void> callback) {
        ExternalLogUtil.logFatal(magicHomeTag, "ML&DMMW", "start disConnect device...");
        LogUtil.logInfoFormatted(logTag, true, "disConnect, gateAddress is {}",
                SecurityUtil.maskLeadingSixtyPercent(operatorParam.getDisconnectTarget()));

        ExternalLogUtil.logFatal(magicHomeTag, "ML&DMMW", "disConnect, disconnectDevice.");

        // Only MAGICLINK_BLE_PROXY survives this check. For example, a first address with a null
        // type makes getConnectType6 return MAGICLINK_AP, and a BLE type also ends up here as
        // MAGICLINK_AP.
        ConnectType connectType = ConnectType.MAGICLINK_BLE_PROXY;
        if (getConnectType6() != ConnectType.MAGICLINK_BLE_PROXY) {
            // 不是间连的连接，都当作是AP处理
            connectType = ConnectType.MAGICLINK_AP;
        }
        // The target string is the only address data passed on. Both trailing ConnectInfo fields
        // are left empty.
        ConnectInfo connectInfo = new ConnectInfo(connectType, operatorParam.getDisconnectTarget(), "", "");
        DeviceManager.getInstance().disconnectDevice(connectInfo);
    }

    public final ConnectType getConnectType6() {
        ConnectType connectType = null;
        // Only the first address's type is used; any further addresses are ignored.
        List<ConnectAddr> connectAddrs = operatorParam.getDeviceInfo().getConnectAddrs();
        if (!ArrayUtils.isEmptyCollection(connectAddrs)) {
            connectType = connectAddrs.get(0).getConnectType();
        }
        // Covers both an empty or null address list and a first address whose type is null.
        if (connectType == null) {
            connectType = ConnectType.MAGICLINK_AP; // 连接方式为null时按AP方式处理
        }
        return connectType;
    }
}
