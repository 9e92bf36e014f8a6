/*
 * Gives React Native JavaScript control over OTA upgrades and pushes upgrade status changes back
 * as events. The four command methods (check, upgrade, stop upgrade, and open the MCU update page)
 * each forward a request id, the promise and at most one parameter string to requestByProcess,
 * with no main-process branch. Status updates reach onResponse under
 * REQUEST_EVENT_OTA_UPGRADE_STATUS_CHANGED and are emitted as otaUpgradeStatusChanged, carrying
 * the bundle's "data" string.
 */
package com.hihonor.magichome.rn.nativemodules;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.hihonor.magichome.rn.interfaces.IReactHost;
import com.hihonor.magichome.rn.service.ReactRequestCode;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;

/**
 * OTA升级Java Module
 */
@ReactModule(name = MagicOTAModule.NAME)
public class MagicOTAModule extends BaseReactJavaModule {
    public static final String NAME = "MagicOTAModule";

    public static final String EVENT_NAME_STATUS_CHANGED = "otaUpgradeStatusChanged";

    private static final String TAG = MagicOTAModule.class.getSimpleName();

    /**
     * MagicOTAModule构造函数
     *
     * @param reactApplicationContext 上下文
     * @param iReactHost 接口
     */
    public MagicOTAModule(@Nullable ReactApplicationContext reactApplicationContext, IReactHost iReactHost) {
        super(reactApplicationContext, iReactHost);
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void checkOta(String param, Promise promise) {
        // Only checkOta sends a parameter from JavaScript; the other three commands send null.
        requestByProcess(ReactRequestCode.REQUEST_CHECK_OTA.getReqId(), promise, param);
    }

    @ReactMethod
    public void upgradeOta(Promise promise) {
        requestByProcess(ReactRequestCode.REQUEST_UPGRADE_OTA.getReqId(), promise, null);
    }

    @ReactMethod
    public void stopUpgradeOta(Promise promise) {
        requestByProcess(ReactRequestCode.REQUEST_STOP_UPGRADE_OTA.getReqId(), promise, null);
    }

    @ReactMethod
    public void jumpOtaMcuCheckUpdatePage(Promise promise) {
        requestByProcess(ReactRequestCode.REQUEST_JUMP_OTA_MCU_CHECK_UPDATE_PAGE.getReqId(), promise, null);
    }

    @Override
    public void onResponse(int reqId, Bundle bundle, Bundle commonBundle) {
        // Base handling runs before the switch, and ids other than the status-change event fall to
        // default and add nothing here.
        super.onResponse(reqId, bundle, commonBundle);
        switch (ReactRequestCode.getRequest(reqId)) {
            case REQUEST_EVENT_OTA_UPGRADE_STATUS_CHANGED:
                onOtaUpgradeStatusChanged(bundle);
                break;
            default:
                break;
        }
    }

    private void emitEvent(@NonNull String eventName, @Nullable Object params) {
        // Emitting needs a live React instance; without one, the status change is only logged and
        // is lost.
        if (!getReactApplicationContext().hasActiveReactInstance()) {
            LogUtil.logInfo(TAG, "emitEvent fail. eventName: " + eventName + ", data" + params);
            return;
        }
        getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName,
            params);
    }

    /**
     * Gets the response bundle from onResponse, not the common bundle its parameter name suggests.
     * A null bundle is logged with a masked node id, and nothing is emitted.
     */
    private void onOtaUpgradeStatusChanged(Bundle commonBundle) {
        if (commonBundle == null) {
            LogUtil.logInfo(TAG, "onOtaUpgradeStatusChanged, bundle is null. nodeId: "
                + SecurityUtil.maskEdges(getNodeId()));
            return;
        }
        // A missing "data" key yields null, which is still emitted as the event payload.
        String jsonPayload = commonBundle.getString("data");
        emitEvent(EVENT_NAME_STATUS_CHANGED, jsonPayload);
    }
}
