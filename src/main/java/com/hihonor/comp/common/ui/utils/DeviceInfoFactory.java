/*
 * Checks the router device against the device-info JSON stored in the database and, if it passes,
 * switches to local mode, fills the caches and binds a single local Device. processDeviceInfo
 * queues the caller's callback and lets only the first concurrent caller run the check; the result
 * code, 0 or ERROR_FAIL_CODE, travels through the handler to sendCallbackResult, which passes it
 * to every queued callback and clears the running flag. handleRouterDeviceInfo runs the same save
 * steps for a supplied model but ends with an app broadcast, so it neither notifies callbacks nor
 * touches the running flag.
 */
package com.hihonor.comp.common.ui.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.hihonor.comp.common.lib.base.App;
import com.hihonor.comp.common.lib.db.DataBaseApi;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.proxy.EventBus;
import com.hihonor.comp.common.lib.utils.CommonLibUtils;
import com.hihonor.comp.common.lib.utils.HonorRouterSharePreferenceUtil;
import com.hihonor.comp.common.lib.utils.WifiConnectUtils;
import com.hihonor.comp.common.ui.base.BaseActivity;
import com.hihonor.comp.common.ui.base.HiLinkBaseActivity;
import com.hihonor.comp.link.entity.cache.MCCache;
import com.hihonor.comp.link.entity.device.Device;
import com.hihonor.comp.link.entity.device.HomeDeviceManager;
import com.hihonor.comp.link.entity.entity.Entity;
import com.hihonor.comp.link.entity.entity.builder.json.device.DeviceInfoBuilder;
import com.hihonor.comp.link.entity.entity.model.DeviceInfoEntityModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.hihonor.comp.link.entity.restful.LocalHomeHelper;
import com.hihonor.comp.link.entity.utils.CommonUtil;
import com.hihonor.comp.link.entity.utils.RestfulUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 作用：获取DeviceInfo 的工厂类
 */
public class DeviceInfoFactory {
    private static final String TAG = DeviceInfoFactory.class.getSimpleName();

    private static final int ARRAY_LIST_DEFAULT_SIZE = 10;

    public static final int ERROR_FAIL_CODE = 0x10001;

    /**
     * volatile so the double-checked locking in newInstance never hands out a partly built
     * instance.
     */
    private static volatile DeviceInfoFactory factory;

    private static final Object LOCK = new Object();

    private static final int DEVICE_CHECK_COMPLETE_CODE = 0;

    private static final String DEVICES_CHANGED = "devices_changed";

    private final Entity entity = Entity.getIentity();

    /**
     * True from the moment a check is claimed in isAddCallback until sendCallbackResult runs; read
     * and written only under the class lock.
     */
    private boolean isRun;

    private Context context;

    /** 0.0.0.0 ip */
    private static final String CURRENT_ROUTE = "0.0.0.0";

    /**
     * Callbacks waiting for the current check; all receive the same result and are then removed.
     */
    private List<CheckDeviceCallback> callbacks = new ArrayList<>(ARRAY_LIST_DEFAULT_SIZE);

    /**
     * Built with the no-argument Handler, so messages run on the Looper of the thread that first
     * calls newInstance; that thread must have a Looper or construction throws.
     */
    private final Handler handler =
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // msg.what carries the result code, 0 or ERROR_FAIL_CODE.
                    sendCallbackResult(msg.what);
                }
            };

    private DeviceInfoFactory() {}

    /**
     * 作用：保存路由器设备信息
     *
     * @param isNeedBroadcast 是否需要发送广播，true 发送，false 无需处理，需要手动处理后续逻辑
     */
    private void bindLocalDevice(DeviceInfoEntityModel deviceInfoEntity, boolean isNeedBroadcast) {
        String ip = RestfulUtils.getIp();
        LogUtil.info(TAG, "create Device and bind");
        // The device is bound to the IP that saveDeviceInfo just stored, so that step must run
        // first.
        Device d = new Device(ip, true);
        d.setDeviceInfo(deviceInfoEntity);
        d.setDeviceCapability(deviceInfoEntity.getCapFromDevice());
        d.setDeviceSecondCapability(deviceInfoEntity.getWlanModelFromDevice());
        // Reads the flag that saveOtherCache wrote just before calling this method; only the exact
        // string "True" counts.
        d.setHasGuided("True".equals(MCCache.getStringData("is_need_show_guide")));
        HomeDeviceManager.getInstance().deviceBind(d);
        CommonUtil.setCurrentDeviceCapacityModel(deviceInfoEntity.getCapFromDevice());
        // The bound device becomes the only entry in the device list.
        List<Device> localDeviceList = new ArrayList<>(1);
        localDeviceList.add(d);
        HomeDeviceManager.getInstance().setDeviceList(localDeviceList);
        HomeDeviceManager.getInstance().setDeviceisLogined(d);

        // Only one of the two endings happens: with the broadcast, queued callbacks are not
        // notified from here.
        if (isNeedBroadcast) {
            App.getInstance().broadcastMessage(100003);
        } else {
            handler.sendEmptyMessage(DEVICE_CHECK_COMPLETE_CODE);
        }
    }

    /**
     * 作用：获取设备信息
     */
    private DeviceInfoEntityModel getDeviceInfo() {
        String jsonStr = DataBaseApi.getDeviceInfo();
        // Empty or missing JSON, an unparsable result and a model without a device name all give
        // null.
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }

        DeviceInfoEntityModel deviceInfoEntity = makeResponseEntity(jsonStr);
        if (deviceInfoEntity == null) {
            return null;
        }

        if (!TextUtils.isEmpty(deviceInfoEntity.getDeviceName())) {
            return deviceInfoEntity;
        }
        return null;
    }

    /**
     * 作用：添加设备校验回调
     * 线程：同步
     *
     * @param callback 校验设置回调
     * @return 是否需要开始处理（此前未在运行中）
     */
    private boolean isAddCallback(CheckDeviceCallback callback) {
        // Every callback is queued even when a check is already running, so it still receives that
        // check's result.
        synchronized (DeviceInfoFactory.class) {
            if (callbacks == null) {
                callbacks = new ArrayList<>(ARRAY_LIST_DEFAULT_SIZE);
            }

            callbacks.add(callback);

            // Only the caller that flips isRun from false to true gets true and performs the
            // check.
            if (isRun) {
                return false;
            } else {
                isRun = true;
            }
        }
        return true;
    }

    public static DeviceInfoFactory newInstance() {
        if (factory == null) {
            synchronized (LOCK) {
                if (factory == null) {
                    factory = new DeviceInfoFactory();
                }
            }
        }

        return factory;
    }

    private static void pubEventChanged(final String notifyStr) {
        EventBus.publish(new EventBus.Event(notifyStr));
    }

    /**
     * 作用：校验设备信息是否有误
     *
     * @param deviceInfoEntity 设备信息
     * @return 是否缓存
     */
    private boolean saveDeviceInfo(DeviceInfoEntityModel deviceInfoEntity) {
        String ip;
        LogUtil.info(TAG, " deviceInfoEntity.errorCode : ", deviceInfoEntity.errorCode);
        ip = WifiConnectUtils.getDhcpIpAddress(App.getAppContext());
        if (!TextUtils.isEmpty(ip) && !CURRENT_ROUTE.equals(ip)) {
            RestfulUtils.setIp(ip);
        } else {
            LogUtil.info(TAG, "check no ip address");
        }

        // Fails on any non-zero errorCode or when no IP has ever been stored; the IP update above
        // has already happened either way.
        if (deviceInfoEntity.errorCode != 0 || "".equals(RestfulUtils.getIp())) {
            return false;
        }

        LogUtil.info(TAG, "checkHomeDevice, HOME detect success");

        // 正常的需要转成local
        saveLocalDeviceAndSwitchToLocal();

        // 常规信息处理
        CommonLibUtils.setHomeDeviceSn(deviceInfoEntity.getSerialNumber());
        // The same model is cached under two keys, device-info and home_local_deviceinfo.
        MCCache.setModelData("device-info", deviceInfoEntity);
        MCCache.setBindStringData("prod-id", deviceInfoEntity.getSmartDevProdId());

        // 首页本地数据更新
        MCCache.setModelData("home_local_deviceinfo", deviceInfoEntity);

        LogUtil.debug(TAG, "saveOtherCache", deviceInfoEntity);
        return true;
    }

    /**
     * 作用：家庭模式数据切换本地模式
     */
    private static void saveLocalDeviceAndSwitchToLocal() {
        // 保存local结果,路由器环境切换到local
        HomeDeviceManager.switchToLocal();
        MCCache.setStringData("is_device_available", "TRUE");
    }

    /**
     * 作用：保存设备信息之后后续操作
     *
     * @param deviceInfoEntity 设备信息
     * @param isNeedBroadcast 是否需要发送广播，
     * true 发送，false 无需处理，需要手动处理后续逻辑
     */
    private void saveOtherCache(
            DeviceInfoEntityModel deviceInfoEntity, boolean isNeedBroadcast) {
        LogUtil.info(TAG, "saveOtherCache background");
        // 保存登录状态
        if (BaseActivity.isReconnecting()) {
            // Login status changes only while reconnecting; this success path sets 2 and
            // sendCheckDeviceFail sets 0.
            HiLinkBaseActivity.setCurrentLoginStatus(2);
        }

        // 模块开关处理
        if (deviceInfoEntity.getCapFromDevice() != null) {
            LogUtil.info(TAG, "GlobalModuleSwitchOEntityModel is not null");
            MCCache.setModelData("module-switch", deviceInfoEntity.getCapFromDevice());
        } else {
            LogUtil.info(TAG, "GlobalModuleSwitchOEntityModel is null");
        }

        String isNeedShowGuide;

        // 首页设备功能引导页
        if (deviceInfoEntity.getOther() == null || deviceInfoEntity.getOther().isGuide()) {
            // A missing other section is treated the same as one asking for the guide.
            LogUtil.info(TAG, "need to guide");
            isNeedShowGuide = "True";
        } else {
            LogUtil.info(TAG, "don't need to guide");
            isNeedShowGuide = "False";
        }

        // Must be written before bindLocalDevice, which reads it back into the Device.
        MCCache.setStringData("is_need_show_guide", isNeedShowGuide);

        // 绑定本地设备
        bindLocalDevice(deviceInfoEntity, isNeedBroadcast);

        // Subscribers hear devices_changed after the device is bound; the failure path publishes
        // it too.
        pubEventChanged(DEVICES_CHANGED);
    }

    final void sendCallbackResult(int error) {
        // 重置状态
        synchronized (DeviceInfoFactory.class) {
            LogUtil.debug(TAG, "sendCallbackResult error:", error);
            // Cleared before the empty check, so a new check can start even when no callback is
            // waiting.
            isRun = false;
            if (callbacks == null || callbacks.isEmpty()) {
                return;
            }
            for (CheckDeviceCallback callback : callbacks) {
                callback.message(error);
            }
            // Clearing after delivery means each callback fires at most once per check.
            callbacks.clear();
        }
    }

    /**
     * 作用：设备校验失败的处理，结果交给Handler回调
     */
    private void sendCheckDeviceFail() {
        // 保存登录状态
        if (BaseActivity.isReconnecting()) {
            HiLinkBaseActivity.setCurrentLoginStatus(0);
        }
        pubEventChanged(DEVICES_CHANGED);
        // Failure reaches callbacks through the handler just like success, carrying 0x10001
        // (65537) instead of 0.
        handler.sendEmptyMessage(ERROR_FAIL_CODE);
    }

    public void clearCallback() {
        synchronized (DeviceInfoFactory.class) {
            if (callbacks != null) {
                // Drops waiting callbacks but leaves isRun as it is.
                callbacks.clear();
            }
        }
    }

    /**
     * 作用：获取deviceInfo后的处理流程
     */
    public void handleRouterDeviceInfo(DeviceInfoEntityModel deviceInfoEntity) {
        // 判空
        if (deviceInfoEntity == null) {
            LogUtil.debug(TAG, "deviceInfo is null");
            return;
        }

        // A false result is simply ignored here: no cache clearing and no failure event, unlike
        // processDeviceInfo.
        boolean saveDeviceInfo = saveDeviceInfo(deviceInfoEntity);

        if (saveDeviceInfo) {
            // 保存其他缓存
            saveOtherCache(deviceInfoEntity, true);
        }
    }

    public boolean isRun() {
        synchronized (DeviceInfoFactory.class) {
            return isRun;
        }
    }

    /**
     * 作用：把返回值转化成DeviceInfoEntityModel
     */
    public DeviceInfoEntityModel makeResponseEntity(String result) {
        if (result == null) {
            return null;
        } else {
            DeviceInfoBuilder deviceInfoBuilder = new DeviceInfoBuilder();
            BaseEntityModel entity = deviceInfoBuilder.makeResponseEntity(result);
            // Any other model type from the builder, including null, yields null.
            if (entity instanceof DeviceInfoEntityModel) {
                return (DeviceInfoEntityModel) entity;
            } else {
                return null;
            }
        }
    }

    /**
     * 作用：读取本地保存的deviceInfo并处理
     */
    public void processDeviceInfo(CheckDeviceCallback callback, Context context) {
        if (context == null || callback == null) {
            return;
        }

        // A check is already running; this callback was queued and will get that check's result.
        if (!isAddCallback(callback)) {
            return;
        }

        this.context = context;
        DeviceInfoEntityModel deviceInfoEntity = getDeviceInfo();
        if (deviceInfoEntity == null) {
            // Falls back to the same JSON without the device-name check, so a model with an empty
            // name can still proceed.
            String jsonStr = DataBaseApi.getDeviceInfo();
            deviceInfoEntity = makeResponseEntity(jsonStr);
        }

        // Reset before the outcome is known, on every path that gets past the callback check.
        HonorRouterSharePreferenceUtil.setBoolean("is_need_goto_guide", false);
        if (deviceInfoEntity != null) {
            // 校验并更新本地设备信息
            LogUtil.info(TAG, "detectDevice success");
            boolean saveDeviceInfo = saveDeviceInfo(deviceInfoEntity);
            if (saveDeviceInfo) {
                saveOtherCache(deviceInfoEntity, false);
            } else {
                // 校验失败时清除缓存
                removeCatch();
                // Runs after removeCatch, so by the time callbacks get the failure code the caches
                // are already cleared if the home page was not registered.
                sendCheckDeviceFail();
            }
        } else {
            LogUtil.info(TAG, "detectDevice is null");
            sendCheckDeviceFail();
        }
    }

    /**
     * 作用：清除本地缓存（如果首页已经注册，则不需要）
     */
    public void removeCatch() {
        LogUtil.debug(TAG, "clear all catch");
        // When LocalHomeHelper reports registration, nothing is cleared and the existing caches
        // and bound device remain.
        if (!LocalHomeHelper.isHasRegistered()) {
            // 首页尚未注册的情况，需要清理数据
            MCCache.clearData();
            HomeDeviceManager.getInstance().removeBindDevice();
            HomeDeviceManager.getInstance().clearDevices();
        }
    }

    /**
     * 作用：回调接口
     */
    public interface CheckDeviceCallback {
        /**
         * 作用：回调
         */
        void message(int error);
    }
}
