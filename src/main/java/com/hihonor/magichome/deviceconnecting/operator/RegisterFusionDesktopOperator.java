/*
 * Registers a device with the multi-screen collaboration service once it has the related device
 * info that registration needs. doOperate checks for a foreground activity, resolves the Device by
 * id and reads its product subtype. It then both subscribes to the regFusionDesktop/relatedDevInfo
 * property and polls that property. Whichever path first stores a value in magicRingDeviceInfo
 * removes the observer and calls registerFusionDesktopService. The registration result ends the
 * operator with success or failure and sends stage reports to analytics.
 */
package com.hihonor.magichome.deviceconnecting.operator;

import android.text.TextUtils;

import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.Property;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.adddevice.DeviceConnectingHAManager;
import com.hihonor.magichome.deviceconnecting.manager.FusionDesktopBusinessManager;
import com.hihonor.magichome.deviceconnecting.operator.base.AbsBaseOperator;
import com.hihonor.magichome.deviceconnecting.operator.base.OperatorCallback;
import com.hihonor.magichome.deviceconnecting.param.operator.RegisterFusionDesktopOperatorParam;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.utils.ActivityStackManager;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.util.LinkedHashMap;

/**
 * 多屏协同业务配置算子
 */
public class RegisterFusionDesktopOperator extends AbsBaseOperator<RegisterFusionDesktopOperatorParam, Void> {

    //重试次数
    public final int maxTryCount = 3;

    //当前重试次数
    public int curTryCount = 0;

    //关联设备深度信息
    public String magicRingDeviceInfo;

    //是否注册多屏业务
    public boolean isRegisterFusionDesktop = false;

    /**
     * Product subtype passed to the registration call; it stays null when reading it from the
     * device throws, and registration still goes ahead.
     */
    public String productSubType;

    /**
     * Device resolved in doOperate; the property read and the observer methods dereference it, so
     * they only work after doOperate has set it to a non-null value.
     */
    public Device mDevice;

    public RegisterFusionDesktopOperator(RegisterFusionDesktopOperatorParam operatorParam) {
        super(operatorParam);
    }

    @Override
    public void doOperate(OperatorCallback<Void> operatorCallback) {
        LogUtil.info(logTag, "start RegisterFusionDesktopOperator");
        DeviceConnectingHAManager.getInstance().reportRegisterFusionDesktopStage(1, "register_fusion_desktop_start", "0", null);
        // Without a foreground activity the operator fails at once, before any device lookup.
        if (ActivityStackManager.getInstance().getTopActivity() == null) {
            LogUtil.warn(logTag, "topActivity is null");
            notifyDefaultFail();
            return;
        }

        try {
            // A lookup exception and a null result both end the operator with the default failure.
            mDevice = DeviceProfileManager.getInstance(HonorApplication.getAppContext()).getDeviceById(operatorParam.getDeviceId());
        } catch (DeviceException e) {
            LogUtil.info(logTag, "RegisterFusionDesktopOperator getDeviceById DeviceException");
            notifyDefaultFail();
            return;
        }

        if (mDevice == null) {
            LogUtil.info(logTag, "RegisterFusionDesktopOperator mDevice is null");
            notifyDefaultFail();
            return;
        }

        // A failure to read the subtype is only logged and is not fatal.
        try {
            productSubType = mDevice.getProductSubType();
        } catch (DeviceException e) {
            LogUtil.info(logTag, "RegisterFusionDesktopOperator getProductSubType DeviceException");
        }

        // The observer is registered before the first poll, so a value pushed during polling also
        // reaches the operator; both paths end in registerFusionDesktopService.
        registerPropertyObserver();
        fetchRelatedDeviceInfo();
    }

    /**
     * Reads relatedDevInfo synchronously and retries by recursion. curTryCount starts at 0 and
     * each failed read increments it until it equals maxTryCount 3, so at most four reads happen
     * before the observer is removed and the operator fails.
     */
    public final void fetchRelatedDeviceInfo() {
        LogUtil.info(logTag, "getProperty curTryCount:" + curTryCount);
        // Stops once the task is closed or once the observer has already supplied the info.
        if (mIsTaskClosed) {
            LogUtil.info(logTag, "getProperty mTaskClosed is true");
            return;
        }

        if (!TextUtils.isEmpty(magicRingDeviceInfo)) {
            LogUtil.info(logTag, "getProperty magicRingDeviceInfo not null");
            return;
        }

        Property property = null;
        try {
            property = mDevice.getProperty("regFusionDesktop", "relatedDevInfo");
        } catch (DeviceException e) {
            LogUtil.info(logTag, "getProperty() DeviceException:" + e.getMessage());
        }

        // Any String value is accepted here, including an empty one; the observer path below
        // requires a non-empty string.
        if (property != null && property.getPropertyValue() instanceof String) {
            if (TextUtils.isEmpty(magicRingDeviceInfo)) {
                LogUtil.info(logTag, "getProperty set magicRingDeviceInfo");
                magicRingDeviceInfo = (String) property.getPropertyValue();
                // Removing the observer and the registration flag keep a later push from starting
                // a second registration.
                unregisterPropertyObserver();
                LogUtil.debug(logTag, "getProperty magicRingDeviceInfo:" + magicRingDeviceInfo);
                registerFusionDesktopService();
            }
            return;
        }

        LogUtil.info(logTag, "getProperty property is fail");
        // The observer may have stored the info while the read was failing, in which case that
        // path already owns the outcome.
        if (!TextUtils.isEmpty(magicRingDeviceInfo)) {
            return;
        }

        if (curTryCount < maxTryCount) {
            curTryCount++;
            fetchRelatedDeviceInfo();
        } else {
            unregisterPropertyObserver();
            notifyDefaultFail();
        }
    }

    public final void registerPropertyObserver() {
        try {
            LogUtil.info(logTag, "registerDevicePropertyObserver");
            mDevice.registerDevicePropertyObserver("regFusionDesktop", "relatedDevInfo", (nodeId, svcId, property) -> {
                // The observer callback is ignored after the task closes, once info is already
                // stored, or when the pushed value is absent or not a String.
                if (mIsTaskClosed) {
                    LogUtil.info(logTag, "registerDevicePropertyObserver mTaskClosed is true");
                    return;
                }

                if (!TextUtils.isEmpty(magicRingDeviceInfo)) {
                    LogUtil.info(logTag, "registerDevicePropertyObserver magicRingDeviceInfo not null");
                    return;
                }

                if (property == null || !(property.getPropertyValue() instanceof String)) {
                    return;
                }

                String propertyResult = (String) property.getPropertyValue();
                if (!TextUtils.isEmpty(propertyResult) && TextUtils.isEmpty(magicRingDeviceInfo)) {
                    magicRingDeviceInfo = propertyResult;
                    unregisterPropertyObserver();
                    LogUtil.debug(logTag, "registerDevicePropertyObserver nodeId:" + nodeId + ", svcId:" + svcId + ", value:" + propertyResult);
                    registerFusionDesktopService();
                }
            });
        } catch (DeviceException e) {
            LogUtil.info(logTag, "registerDevicePropertyObserver DeviceException");
        }
    }

    public final void unregisterPropertyObserver() {
        try {
            LogUtil.info(logTag, "unRegisterDevicePropertyObserver");
            // Unregisters by the regFusionDesktop/relatedDevInfo pair; the lambda given here only
            // logs.
            mDevice.unregisterDevicePropertyObserver("regFusionDesktop", "relatedDevInfo", (nodeId, svcId, property) -> LogUtil.info(logTag, "unregisterDevicePropertyObserver success"));
        } catch (DeviceException e) {
            LogUtil.info(logTag, "unRegisterDevicePropertyObserver DeviceException");
        }
    }

    /**
     * Sends the device id, register info, related device info and subtype. The
     * isRegisterFusionDesktop flag is set before the asynchronous call, so the polling and
     * observer paths together trigger it at most once.
     */
    public final void registerFusionDesktopService() {
        LogUtil.info(logTag, "registerFusionDesktop isRegisterFusionDesktop:" + isRegisterFusionDesktop);
        if (isRegisterFusionDesktop) {
            return;
        }

        isRegisterFusionDesktop = true;
        LogUtil.info(logTag, "registerFusionDesktop");
        FusionDesktopBusinessManager.getInstance(HonorApplicationUtil.getContext()).registerFusionDesktopService(operatorParam.getDeviceId(), operatorParam.getRegisterInfo(), magicRingDeviceInfo, productSubType, (result, resultCode, resultDesc, resultExtras) -> {
            LogUtil.infoFormat(logTag, true, "registerFusionDesktopService result is {}, resultCode is {}, resultDesc is {}", String.valueOf(result), String.valueOf(resultCode), String.valueOf(resultDesc));
            // On success two reports are sent, stage 1 with a success key and stage 2 with an
            // empty key, and then the operator succeeds.
            if (result) {
                DeviceConnectingHAManager.getInstance().reportRegisterFusionDesktopStage(1, "register_fusion_desktop_suc", "0", null);
                DeviceConnectingHAManager.getInstance().reportRegisterFusionDesktopStage(2, "", "0", null);
                notifyDefaultSuccess();
            } else {
                // On failure the code and description are formatted into one errMsg entry, which
                // is both reported and passed as the failure message with an empty code.
                LinkedHashMap<String, String> errMsgMap = new LinkedHashMap<>();
                errMsgMap.put("errMsg", LogUtil.format("errorCode = {}, errorInfo = {}", resultCode, resultDesc));
                DeviceConnectingHAManager.getInstance().reportRegisterFusionDesktopStage(1, "register_fusion_desktop_fail", "0", errMsgMap);
                notifyFail("", errMsgMap.get("errMsg"));
            }
        });
    }
}
