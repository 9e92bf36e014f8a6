/*
 * Switches the bound device to remote access and logs in to it, reporting progress to the Handler
 * passed to the constructor as integer messages. startRemoteLoginDevice flips HomeDeviceManager to
 * remote, closes the websocket, binds the device, and then either reuses a cached
 * GlobalModuleSwitchIoEntityModel or requests one. getDeviceCapacitySuccess stores that capability
 * and takes the WLAN capability from the model or fetches it through getWlanModelCap. Both routes
 * end in remoteLoginDeviceSuccess, which marks the device logged in and then fetches device info.
 * The mIsRemoteLogin flag blocks overlapping starts; it is cleared on failure, on the local branch
 * of remoteLoginDeviceSuccess, and when the WLAN-capability or device-info response arrives.
 */
package com.hihonor.comp.link.entity.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.proxy.EventBus;
import com.hihonor.comp.link.entity.cache.MCCache;
import com.hihonor.comp.link.entity.callback.EntityResponseCallback;
import com.hihonor.comp.link.entity.device.Device;
import com.hihonor.comp.link.entity.device.HomeDeviceManager;
import com.hihonor.comp.link.entity.entity.Entity;
import com.hihonor.comp.link.entity.entity.model.DeviceInfoEntityModel;
import com.hihonor.comp.link.entity.entity.model.GlobalModuleSwitchIoEntityModel;
import com.hihonor.comp.link.entity.entity.model.WlanModeCapResponseEntityModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;

public class RemoteLoginDeviceUtil {
    public static final String REMOTE_LOGIN_DEVICE_NAME = "remote_login_device_name";

    private static final String TAG = RemoteLoginDeviceUtil.class.getSimpleName();

    /**
     * Set true in startRemoteLoginDevice before any request is sent, so a second start returns
     * early while one is in flight. The local-mode returns in getDeviceCapacitySuccess and its
     * inner callback do not clear it.
     */
    private boolean mIsRemoteLogin = false;

    private Handler mHandler;

    /**
     * Re-read in startRemoteLoginDevice after switchToRemote, so requests go through whatever
     * Entity.getIentity returns once remote mode is set.
     */
    private Entity mEntity = Entity.getIentity();

    private HomeDeviceManager mDeviceMng = HomeDeviceManager.getInstance();

    /**
     * Checked only in the device-info response: when true the info is not stored, but the flag is
     * still cleared and 51005 is still sent.
     */
    private boolean mIsCancel = false;

    public RemoteLoginDeviceUtil(Handler handler) {
        mHandler = handler;
    }

    /**
     * An errorCode of 0 or -1 treats the model as usable and applies it directly; any other code,
     * for example a cached model with errorCode 5, triggers one fresh global-switch request. Local
     * mode short-circuits with 51006 before either path.
     */
    private void getDeviceCapacitySuccess(GlobalModuleSwitchIoEntityModel  glbModel,
                                          final Device nowDevice,
                                          final Context context) {
        if (HomeDeviceManager.isbLocal()) {
            sendEmptyMessage(51006);
            return;
        }
        if (glbModel.errorCode != 0
                && glbModel.errorCode != -1) {
            // The fresh response re-checks local mode because the mode may change while waiting.
            // Here only errorCode 0 counts as success, so -1 fails, unlike the outer check.
            mEntity.getGlobalModuleSwitch(new EntityResponseCallback() {
                @Override
                public void onResponse(BaseEntityModel baseEntityModel) {
                    if (HomeDeviceManager.isbLocal()) {
                        return;
                    }

                    if (baseEntityModel instanceof GlobalModuleSwitchIoEntityModel
                            && baseEntityModel.errorCode == 0) {
                        GlobalModuleSwitchIoEntityModel globalModel =
                                (GlobalModuleSwitchIoEntityModel) baseEntityModel;
                        LogUtil.debug(TAG, " getGlobalModuleSwitch suc");
                        // Empties the cached device info so nothing is cached until
                        // getRemoteDeviceInformation stores the new response.
                        MCCache.setModelData("device-info", null);
                        nowDevice.setDeviceCapability(globalModel);
                        if (globalModel.getModelCapFormCap() != null) {
                            LogUtil.debug(TAG, "------enter.cap.second.another-");
                            CommonUtil.setBindDeviceSecondCapability(globalModel.getModelCapFormCap());
                            remoteLoginDeviceSuccess(context, nowDevice, globalModel.getModelCapFormCap());
                        } else {
                            getWlanModelCap(context, nowDevice);
                        }
                    } else {
                        if (baseEntityModel != null) {
                            LogUtil.error(TAG, baseEntityModel.errorCode, " getGlobalModuleSwitch fail");
                        }
                        remoteLoginFail();
                    }
                }
            });
        } else {
            LogUtil.debug(TAG, "--------home----modelSwitch----save-", glbModel.errorCode);
            nowDevice.setDeviceCapability(glbModel);
            MCCache.setModelData("device-info", null);
            if (glbModel.getModelCapFormCap() != null) {
                LogUtil.debug(TAG, "------enter.cap.second-");
                CommonUtil.setBindDeviceSecondCapability(glbModel.getModelCapFormCap());
                remoteLoginDeviceSuccess(context, nowDevice, glbModel.getModelCapFormCap());
            } else {
                getWlanModelCap(context, nowDevice);
            }
        }
    }

    /**
     * Forwards any GlobalModuleSwitchIoEntityModel regardless of its errorCode and leaves the
     * success test to getDeviceCapacitySuccess; a null or other response type fails the login.
     */
    private void getRemoteDeviceCapacity(final Context context, final Device nowDevice) {
        mEntity.getGlobalModuleSwitch(new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel baseEntityModel) {
                if (baseEntityModel instanceof GlobalModuleSwitchIoEntityModel) {
                    GlobalModuleSwitchIoEntityModel modelSwitch =
                            (GlobalModuleSwitchIoEntityModel) baseEntityModel;
                    LogUtil.debug(TAG, "getGlobalModuleSwitch suc");
                    getDeviceCapacitySuccess(modelSwitch, nowDevice, context);
                } else {
                    if (baseEntityModel != null) {
                        LogUtil.debug(TAG, baseEntityModel.errorCode, "getRemoteDeviceCapacity getGlobalModuleSwitch fail response != null");
                    }
                    remoteLoginFail();
                }
            }
        });
    }

    /**
     * Stores the info only if not cancelled, the response is a DeviceInfoEntityModel with
     * errorCode 0, and a bound device still exists. It then publishes "hilink_remote_or_local"
     * with an empty Intent.
     */
    private void getRemoteDeviceInformation(final Device nowDevice) {
        mEntity.getDeviceInfo(new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel BaseEntityModel) {
                if (!mIsCancel) {
                    if (BaseEntityModel instanceof DeviceInfoEntityModel
                            && BaseEntityModel.errorCode == 0) {
                        DeviceInfoEntityModel infoModel = (DeviceInfoEntityModel) BaseEntityModel;
                        if (HomeDeviceManager.getInstance().getBindDevice() != null) {
                            MCCache.setModelData("device-info", infoModel);
                            nowDevice.setDeviceInfo(infoModel);
                            DeviceInfoEntityModel deviceInfoEntityModel = nowDevice.info;
                            if (deviceInfoEntityModel != null) {
                                deviceInfoEntityModel.setStatus(true);
                            }
                            Intent intent = new Intent();
                            EventBus.publish(new EventBus.Event("hilink_remote_or_local", intent));
                            LogUtil.debug(TAG, "get device info success");
                        }
                    }
                }
                // Runs on every response, including cancelled or failed ones, so a listener
                // receives 51005 once per info request.
                mIsRemoteLogin = false;
                sendEmptyMessage(51005);
            }
        });
    }

    /**
     * Clears the flag before inspecting the result, and any response leads to
     * remoteLoginDeviceSuccess. A null or unexpected response passes a null capability and writes
     * "False" to both values via Utils.setCacheAndRunnable.
     */
    private void getWlanModelCap(final Context context, final Device nowDevice) {
        mEntity.getWlanModeCap(new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel baseEntityModel) {
                mIsRemoteLogin = false;
                if (baseEntityModel instanceof WlanModeCapResponseEntityModel) {
                    WlanModeCapResponseEntityModel capModel =
                            (WlanModeCapResponseEntityModel) baseEntityModel;
                    CommonUtil.setBindDeviceSecondCapability(capModel);
                    remoteLoginDeviceSuccess(context, nowDevice, capModel);
                } else {
                    LogUtil.debug(TAG, "getWlanModeCap is null");
                    remoteLoginDeviceSuccess(context, nowDevice, null);
                    Utils.setCacheAndRunnable(context, "False",
                            "False", null, null);
                }
            }
        });
    }

    /**
     * The logged-in state, message 51002 and handleLoginStatus(true) all happen before the local
     * check, so local mode still reports success but skips the device-info fetch.
     */
    private void remoteLoginDeviceSuccess(Context context, Device nowDevice, WlanModeCapResponseEntityModel capModel) {
        HomeDeviceManager.getInstance().setDeviceisLogined(nowDevice);
        sendEmptyMessage(51002);
        CommonUtil.handleLoginStatus(true);
        if (HomeDeviceManager.isbLocal()) {
            LogUtil.debug(TAG, "current device is local");
            mIsRemoteLogin = false;
            return;
        }
        getRemoteDeviceInformation(nowDevice);
        LogUtil.debug(TAG, "remoteLoginDeviceSuccess");
        // capModel may be null here when getWlanModelCap got no usable response; the status query
        // runs only while a bound device exists.
        if (HomeDeviceManager.getInstance().getBindDevice() != null) {
            Utils.getWlanModelStatue(context, mEntity, capModel, null, null);
        }
    }

    private void remoteLoginFail() {
        mIsRemoteLogin = false;
        sendEmptyMessage(51001);
    }

    /**
     * With a null handler, messages are dropped silently; the constructor accepts null.
     */
    private void sendEmptyMessage(int what) {
        if (null != mHandler) {
            mHandler.sendEmptyMessage(what);
        }
    }

    public void cancel(boolean isCancel) {
        mIsCancel = isCancel;
    }

    public boolean isRemoteLogin() {
        return mIsRemoteLogin;
    }

    /**
     * The only way for a caller to clear the guard after a path that returns without resetting it.
     */
    public void setIsRemoteLogin(boolean remoteLogin) {
        mIsRemoteLogin = remoteLogin;
    }

    /**
     * The busy check comes before the null-device check, so a null device returns without setting
     * the flag.
     */
    public void startRemoteLoginDevice(Context context,
                                       final Device nowDevice,
                                       String loginDeviceSN) {
        LogUtil.debug(TAG, "----getRemoteDeviceInfo---");
        if (mIsRemoteLogin) {
            LogUtil.debug(TAG, "----isRemoteLogin is true return---");
            return;
        }

        if (null == nowDevice) {
            LogUtil.error(TAG, "nowDevice is null");
            return;
        }
        // Set before any asynchronous request so a re-entrant call during the callbacks is
        // rejected.
        mIsRemoteLogin = true;
        HomeDeviceManager.switchToRemote();
        HomeDeviceManager.setShouldBeLocalIp(false);
        WebSocketUtil.closeWebSocketConnect();
        MCCache.setStringData("current_device_is_local", "False");
        mEntity = Entity.getIentity();
        mDeviceMng.deviceBind(nowDevice);
        // Cache key is "device_sn" plus the serial, e.g. serial "ABC" gives "device_snABC"; a null
        // serial gives "device_snnull".
        BaseEntityModel cachedModel = MCCache.getModelData("device_sn" + loginDeviceSN);
        if (cachedModel instanceof GlobalModuleSwitchIoEntityModel) {
            GlobalModuleSwitchIoEntityModel model = (GlobalModuleSwitchIoEntityModel) cachedModel;
            // A cached errorCode of 0 or -1 is applied without a network call and without message
            // 51000; any other code falls through to a fresh request like a cache miss.
            if (model.errorCode != 0
                    && model.errorCode != -1) {
                sendEmptyMessage(51000);
                getRemoteDeviceCapacity(context, nowDevice);
                LogUtil.debug(TAG, "Sending message：getRemoteDeviceCapacity");
            } else {
                getDeviceCapacitySuccess(model, nowDevice, context);
                LogUtil.debug(TAG, "Get cached");
            }
        } else {
            sendEmptyMessage(51000);
            getRemoteDeviceCapacity(context, nowDevice);
            LogUtil.debug(TAG, "Sending one message：getRemoteDeviceCapacity");
        }
        LogUtil.debug(TAG, "-----------startRemoteLoginDevice----------");
    }
}
