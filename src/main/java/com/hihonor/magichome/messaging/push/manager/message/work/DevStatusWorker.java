/*
 * Refreshes a widget's lite-device entry when a device status, online or offline push arrives
 * while MQTT is disconnected. handle drops messages tagged MQTTSupplier and runs execute on an
 * RxJava io thread. execute reads devId from the JSON content and skips devices not in a widget,
 * or any push while MQTT is connected. It then waits for the home repository preload and resolves
 * the DeviceInfo. The notify ID picks a handler, and each handler gives updateProperty a builder
 * callback that rewrites status, plus switch state for status messages.
 */
package com.hihonor.magichome.messaging.push.manager.message.work;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.database.DevInfoEntity;
import com.hihonor.magichome.devicemanager.MiddleDeviceSourceHandler;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.messaging.MQTT.DevStatusMsg;
import com.hihonor.magichome.msgcenter_api.MsgModel;
import com.hihonor.magichome.profile.ProfileUtil;
import com.hihonor.magichome.profile.SwitchInfo;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.wds.datastore.LauncherCardDataHelper;
import com.hihonor.magichome.wds.handler.LiteDeviceDSHandlerCenter;
import com.hihonor.magichome.widget_api.bean.LiteDevice;
import com.hihonor.magichome.widget_api.bean.StatusComponent;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * 类介绍：推送消息业务
 *
 */
public class DevStatusWorker implements ISilenceMsgWorker {
    // 消息类型，都属于状态推送
    public final List<String> notifyIds = Arrays.asList(
            "DEV_STATUS",
            "DEV_ONLN",   //设备在线
            "DEV_OFFLN",  // 设备离线
            "THIRD_DEV_STATUS",    //第三方设备上报状态推送
            "THIRD_DEV_OFFLINE",   //第三方设备离线推送
            "THIRD_DEV_ONLINE"     //第三方设备上线推送
    );

    private static final String TAG = "DevStatusWorker";

    /**
     * Matches only the notify ID against the six entries of notifyIds; the content is not
     * inspected here.
     */
    @Override
    public boolean accepts(MsgModel model) {
        return notifyIds.contains(model.notifyID);
    }

    /**
     * Returns at once: execute runs inside a Completable on the io scheduler, completion is
     * ignored, and any Throwable thrown in execute, such as a JSONException from malformed
     * content, reaches logError.
     */
    @Override
    public void handle(MsgModel model) {
        if (TextUtils.equals(model.extraSourceTag, "MQTTSupplier")) {
            // 来自MQTT的消息直接丢弃
            return;
        }
        Completable.create(emitter -> execute(model, emitter))
                .subscribeOn(Schedulers.io())
                .subscribe(DevStatusWorker::doNothing, DevStatusWorker::logError);
    }

    public static void doNothing() throws Throwable {

    }

    /**
     * The error is logged and not rethrown, so the failed message is dropped with no retry.
     */
    public static void logError(Throwable e) throws Throwable {
        LogUtil.error(TAG, "execute: Exception ", e);
    }

    public final void execute(MsgModel msgModel, CompletableEmitter emitter) throws Throwable {
        LogUtil.info(TAG, "execute: start");
        LogUtil.debug(TAG, "execute: start " + msgModel.content);
        // optString returns an empty string when devId is missing, and that empty ID still goes to
        // the widget check.
        String devId = new JSONObject(msgModel.content).optString("devId");
        if (!LauncherCardDataHelper.isInWidget(devId)) {
            LogUtil.info(TAG, "execute: dev not in widget");
            return;
        }
        LogUtil.info(TAG, "execute: dev in widget");
        Context context = Server.appInfo.get().getContext();
        boolean mqttConnectedSuccess = DeviceProfileManager.getInstance(context)
                .isMqttConnected();
        if (mqttConnectedSuccess) {
            LogUtil.info(TAG, "execute: mqtt has connect, no need push");
            return;
        }
        LogUtil.info(TAG, "execute: mqtt no connect");
        // blockingGet holds the io thread until the preload emits; its Boolean is only logged, so
        // a false result still continues to the lookup.
        final Boolean isReady = HomeRepository.getInstance(context).preloadData() // 预加载数据
                .blockingGet();
        LogUtil.info(TAG, "execute: end preload " + isReady);
        DeviceInfo info = DeviceUtil.getDeviceInfoByDevId(context, devId,
                false, false);
        if (info == null) {
            LogUtil.info(TAG, "execute: info is null");
            emitter.onComplete();
            return;
        }

        LogUtil.info(TAG, "execute: device msg id: "
                + SecurityUtil.anonymize(info.getDevId()));

        // Only these three IDs lead to an update; any other accepted ID, such as THIRD_DEV_ONLINE,
        // goes straight to onComplete.
        if (TextUtils.equals(msgModel.notifyID, "DEV_STATUS")) {
            handleStatusMsg(info, msgModel);
        } else if (TextUtils.equals(msgModel.notifyID, "DEV_ONLN")) {
            handleOnlineMsg(info);
        } else if (TextUtils.equals(msgModel.notifyID, "DEV_OFFLN")) {
            handleOfflineMsg(info);
        }
        emitter.onComplete();
    }
    /**
     * Needs a non-empty node ID and a stored DevInfoEntity for it, otherwise it logs and returns
     * with the widget data untouched; the entity is fetched first so the callback can capture it.
     */
    public final void handleOfflineMsg(DeviceInfo info) {
        LogUtil.info(TAG, "handleOfflineMsg: ");
        String nodeId = info.getNodeId();
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.warn(TAG, "handleOfflineMsg update device but nodeid is null.");
            return;
        }
        Context context = Server.appInfo.get().getContext();
        DevInfoEntity entity =
                HomeRepository.getInstance(context).getDevInfo(nodeId);
        if (entity == null) {
            LogUtil.warn(TAG, "handleOfflineMsg update device entity is null.");
            return;
        }
        LiteDeviceDSHandlerCenter.INST.get(2).updateProperty(info.getDevId(), (builder) -> {
            setOfflineStatus(entity, builder);
        });
        LogUtil.info(TAG, "handleOfflineMsg: end");
    }


    /**
     * Replaces the builder's status with the one MiddleDeviceSourceHandler derives from the
     * entity, the Offline state and the builder itself; setOnlineStatus differs only in passing
     * Online.
     */
    public static void setOfflineStatus(DevInfoEntity entity,
                                         LiteDevice.Builder builder
    ) {
        builder.setStatus(MiddleDeviceSourceHandler
                                .getStatus(Server.appInfo.get().getContext(),
                                        entity
                                        , "Offline",
                                        builder)
        );

    }

    public final void handleOnlineMsg(DeviceInfo info) {
        LogUtil.info(TAG, "handleOnlineMsg: ");
        String nodeId = info.getNodeId();
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.warn(TAG, "handleOnlineMsg update device but nodeid is null.");
            return;
        }
        Context context = Server.appInfo.get().getContext();
        DevInfoEntity entity =
                HomeRepository.getInstance(context).getDevInfo(nodeId);
        if (entity == null) {
            LogUtil.warn(TAG, "handleOnlineMsg update device entity is null.");
            return;
        }
        LiteDeviceDSHandlerCenter.INST.get(2).updateProperty(info.getDevId(), (builder) -> {
            setOnlineStatus(entity, builder);
        });
        LogUtil.info(TAG, "handleOnlineMsg: end");
    }

    public static void setOnlineStatus(DevInfoEntity entity, LiteDevice.Builder builder) {
        builder.setStatus(MiddleDeviceSourceHandler
                .getStatus(Server.appInfo.get().getContext(),
                        entity, "Online", builder));
    }

    /**
     * Finds the switch property in the pushed services through the profile's switch path and turns
     * its value into an on/off flag. Unparsable content, a missing service list, switch info or
     * path, or no match each end it with a log line only.
     */
    public final void handleStatusMsg(DeviceInfo info, MsgModel msgModel) {
        DevStatusMsg devStatusMsg =
                GsonUtil.fromJson(msgModel.content, DevStatusMsg.class);
        if (devStatusMsg == null || devStatusMsg.serviceList == null) {
            LogUtil.info(TAG, "handleStatusMsg devStatusMsg null");
            return;
        }

        SwitchInfo switchInfo = ProfileUtil.getSwitchInfo2(info);

        if (switchInfo == null) {
            LogUtil.info(TAG, "handleStatusMsg switchInfo null");
            return;
        }

        String path = switchInfo.getPath();
        if (TextUtils.isEmpty(path)) {
            LogUtil.info(TAG, "handleStatusMsg path null");
            return;
        }

        // The path must be a service ID and a property ID joined by one dot. "switch.on" gives
        // ["switch", "on"]. "a.b.c" gives three parts, and "a." gives one because split drops
        // trailing empty strings, so both are rejected.
        String[] ids = path.split("\\.");
        if (ids.length != 2) {
            LogUtil.info(TAG, "handleStatusMsg ids null");
            return;
        }

        // If several services share the ID, findAny may return any of them; the same holds for the
        // property lookup below.
        DevStatusMsg.ServiceList targetService = devStatusMsg.serviceList.stream()
                .filter((service) -> matchService(ids, service))
                .findAny()
                .orElse(null);
        if (targetService == null || targetService.propertyList == null) {
            LogUtil.info(TAG, "handleStatusMsg serviceList null");
            return;
        }

        DevStatusMsg.ServiceList.PropertyBean targetProperty = targetService.propertyList.stream()
                .filter((property) -> matchProperty(ids, property))
                .findAny()
                .orElse(null);

        if (targetProperty == null) {
            LogUtil.info(TAG, "handleStatusMsg property null");
            return;
        }

        //当前是否是开启状态
        boolean switchOn = TextUtils.equals(targetProperty.value, String.valueOf(switchInfo.getOn()));
        LogUtil.info(TAG, "handleStatusMsg switchOn: " + switchOn);

        // switchOn compares strings: with an on value of 1, a property value "1" gives true and
        // "0" gives false.
        LiteDeviceDSHandlerCenter.INST.get(2).updateProperty(info.getDevId(), (builder) -> {
            applyDeviceStatus(info, targetProperty, switchOn, builder);
        });
    }

    /**
     * TextUtils.equals lets a null service ID through without error, and it never equals a part
     * from split.
     */
    public static boolean matchService(String [] ids, DevStatusMsg.ServiceList service) {
        return TextUtils.equals(service.id, ids[0]);
    }

    public static boolean matchProperty(String [] ids, DevStatusMsg.ServiceList.PropertyBean property) {
        return TextUtils.equals(property.id, ids[1]);
    }

    /**
     * HD and third-party HD devices use the property value as a mode ID for their status, type
     * "103" gets the lamp on/off status, and any other type keeps its status and only gets a new
     * switch status.
     */
    public static void applyDeviceStatus(DeviceInfo info,
                                          DevStatusMsg.ServiceList.PropertyBean targetProperty,
                                          boolean switchOn,
                                          LiteDevice.Builder builder
    ) {
        String devType = info.getDevType();

        // modeId stays null for non-HD devices, and that null is what getSwitchStatus receives for
        // them.
        String modeId = null;
        if (DeviceUtil.isHDDevice(devType) || DeviceUtil.isThirdHDDevice(devType)) {
            modeId = targetProperty.value;
            StatusComponent.Builder statusBuilderExt = builder.getStatusBuilder();
            MiddleDeviceSourceHandler.getHDDeviceStatus(statusBuilderExt, modeId,
                    "Online");
            builder.setStatus(statusBuilderExt);
            LogUtil.info(TAG, "handleStatusMsg statusBuilder 1: " + statusBuilderExt);
        } else if (TextUtils.equals(devType, "103")) {
            StatusComponent.Builder statusBuilder = builder.getStatusBuilder();
            MiddleDeviceSourceHandler.getLampDeviceOnlineStatus(statusBuilder, switchOn);
            builder.setStatus(statusBuilder);
            LogUtil.info(TAG, "handleStatusMsg statusBuilder 2: " + statusBuilder);
        }

        // Runs for every device type, always passing true and Online.
        builder.setSwitchStatus(MiddleDeviceSourceHandler
                .getSwitchStatus(true, "Online", switchOn, modeId));
    }
}
