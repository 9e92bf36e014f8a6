/*
 * Connecting-page base that reads the device identity from the launching intent, resolves a
 * sub-device type, and makes sure a device type is sought before the subclass draws the icon.
 * initData fills the public fields from intent extras. When no non-negative subModelId is passed,
 * it looks up subDevType in the home repository by device hash and then by node id. showDeviceIcon
 * fetches devType from the product id while it is still null and then hands off to
 * showDeviceIconAfterLoad whether or not that succeeds. Cancel returns to the home page with a
 * discovery flag, and leaving by back reports an exit stage.
 */
package com.hihonor.magichome.deviceconnecting.activity.base;

import android.content.Intent;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.adddevice.DeviceConnectingHAManager;
import com.hihonor.magichome.database.NodeId2SubDevTypeEntity;
import com.hihonor.magichome.deviceconnecting.DeviceConnectingConstant;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.devicemanager.manager.DeviceCallbackBackToUIThread;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;

/**
 * 荣耀品牌通用连接页Activity基类
 */
public abstract class AbsHonorDeviceConnectingCommonUIActivity extends AbsDeviceConnectingCommonUIActivity {
    public String prodId2;                          // 产品型号
    public String devType;                          // 设备类型
    public String nodeId;                           // 节点Id
    public int subModelId;                          // 子型号
    public String subDevType;                       // 子设备类型
    public String deviceHashId;                     // 设备哈希ID
    public String source;                           // 来源

    @Override
    public void onCancelLink() {
        // 回到首页并开始Coap发现
        ARouter.getInstance()
            .build("/HomePage/main")
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .withBoolean("startCoapDiscovery", true)
            .navigation();
        // Closes this page after navigating; unlike the back path, cancel reports no exit stage.
        finish();
    }

    @Override
    public void initData() {
        super.initData();
        prodId2 = IntentHelper.getStringSafe(getIntent(), "DEVICE_INFO_PROD_ID");
        nodeId = IntentHelper.getStringSafe(getIntent(), "nodeId");
        devType = IntentHelper.getStringSafe(getIntent(), "devType");
        // Defaults to -1 when the extra is absent, which sends initData down the repository lookup
        // below.
        subModelId = IntentHelper.getIntSafe(getIntent(), "subModelId", -1);
        deviceHashId = IntentHelper.getStringSafe(getIntent(), "DEVICE_HASH_ID");
        source = IntentHelper.getStringSafe(getIntent(), "source");
        // Example: subModelId 3 gives subDevType "3". With -1, the hash lookup runs first, the
        // node-id lookup follows if that returns null or empty, and subDevType stays null if both
        // miss.
        if (subModelId < 0) {
            subDevType = HomeRepository.getInstance(mContext).getSubDevTypeByDevIdHash(deviceHashId);
            if (StringUtil.isNullOrEmpty(subDevType)) {
                NodeId2SubDevTypeEntity subDevTypeEntity =
                        HomeRepository.getInstance(mContext).getSubDevTypeByNodeId(nodeId);
                if (subDevTypeEntity != null) {
                    subDevType = subDevTypeEntity.getSubDevType();
                }
            }
        } else {
            subDevType = String.valueOf(subModelId);
        }
        // Runs after the fields are filled because showDeviceIcon reads devType and prodId2.
        showDeviceIcon(DeviceConnectingConstant.ConnectingState.STATE_CONNECTING, binding.connectNormalView.getDeviceIconView());
        // nodeId and deviceHashId are masked before logging; the other values are logged as they
        // are.
        LogUtil.logInfoFormatted(TAG, true, "initData, prodId is {}, nodeId is {}, "
                + "devType is {}, subModeId is {}, deviceHashId is {}, subDeyType is {}",
                prodId2, SecurityUtil.maskEdges(nodeId), devType, String.valueOf(subModelId),
                SecurityUtil.maskContact(deviceHashId), subDevType);
    }

    @Override
    public void reportExitConnecting() {
        DeviceConnectingHAManager.getInstance()
            .reportRegisterStage(1, "exit_connecting_page", "0", null);
    }

    @Override
    public void showDeviceIcon(DeviceConnectingConstant.ConnectingState state, ImageView icon) {
        // Any non-null devType, including an empty string, skips the product-id lookup.
        if (devType != null) {
            // 已有设备类型，直接显示
            LogUtil.logInfo(TAG, "no need to getDevTypeByProdId, onFail, devType = " + devType);
            showDeviceIconAfterLoad(state, icon);
            return;
        }

        // 无设备类型，根据prodId2获取
        DeviceManager.getInstance()
            .getDevTypeByProdId(prodId2, new DeviceCallbackBackToUIThread<>(new DeviceCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    LogUtil.logInfo(TAG, "getDeviceInfo(), getDevTypeByProdId, onSuccess, data = " + data);
                    // Caches the result in the field, so later showDeviceIcon calls skip the
                    // request.
                    devType = data;
                    showDeviceIconAfterLoad(state, icon);
                }

                @Override
                public void onFail(String errCode, String errMsg) {
                    LogUtil.logInfo(TAG, "getDeviceInfo(), getDevTypeByProdId, onFail");
                    // On failure devType stays null and the subclass still draws an icon, so every
                    // later showDeviceIcon call repeats the lookup.
                    showDeviceIconAfterLoad(state, icon);
                }
            }));
    }

    /**
     * 显示设备图标（获取设备类型之后）
     *
     * @param state 连接阶段
     * @param icon 图标控件
     */
    public abstract void showDeviceIconAfterLoad(DeviceConnectingConstant.ConnectingState state,
            ImageView icon);
}
