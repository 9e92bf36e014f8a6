/*
 * Implements IWidgetService, through which other code updates launcher widget cards: earphone and
 * middle-device status, names, rooms, battery refresh, family head pictures and device switches.
 * Most updates find the card's LiteDevice and call updateProperty on a LiteDeviceDSHandlerCenter
 * handler with a builder lambda. The earphone-name and two-argument earphone-status paths use
 * handler 1, the middle-device paths use handler 2, and the MAC-only status path uses the device's
 * own data source. Battery refresh goes through BluetoothRefresh on the io scheduler.
 * initForWidgetProcess sets up wallpaper config, a component-data subscription and
 * LiteLauncherWidgetManager once, guarded by a volatile flag and a lock.
 */
package com.hihonor.magichome.widget.appwidget;

import android.content.Context;

import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.app_api.device.IDeviceService;
import com.hihonor.magichome.app_api.widget.IWidgetService;
import com.hihonor.magichome.database.DevInfoEntity;
import com.hihonor.magichome.devicemanager.MiddleDeviceSourceHandler;
import com.hihonor.magichome.devicemanager.PersonalDeviceSourceHandler;
import com.hihonor.magichome.devicemanager.data.AppProxyUtil;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.launcher.ui.utils.CardViewHelper;
import com.hihonor.magichome.liteprocess.LiteLauncherWidgetManager;
import com.hihonor.magichome.utils.BluetoothUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.wds.datastore.LauncherCardDataHelper;
import com.hihonor.magichome.wds.datastore.WidgetDataStoreCenter;
import com.hihonor.magichome.wds.handler.LiteDeviceDSHandlerCenter;
import com.hihonor.magichome.widget_api.bean.BatteryComponent;
import com.hihonor.magichome.widget_api.bean.LiteDevice;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * 卡片服务实现类
 */
@ServiceImpl
public class HiWidgetService implements IWidgetService  {

    private static final String TAG = "HiWidgetService";
    /**
     * The flag is volatile so the unlocked first check in initForWidgetProcess sees a write made
     * under the lock by another thread.
     */
    private static volatile boolean isInitialized = false;
    private static final Object lock = new Object();

    /**
     * 刷新真无线设备
     */
    @Override
    public void refreshEarphoneStatus(String mac, boolean connected) {
        LiteDevice liteDevice = LauncherCardDataHelper.getLiteDeviceByMac(mac);
        if (liteDevice == null) {
            LogUtil.logWarn(TAG, "refreshEarphoneStatus failed, entity or devId is null");
            return;
        }
        // Handler 1 is used directly here, while the single-argument overload picks a handler by
        // the device's data source.
        LiteDeviceDSHandlerCenter.INST.get(1).updateProperty(
                liteDevice.getId(), builder -> {
                    builder.setStatus(PersonalDeviceSourceHandler.getStatusComponent(connected
                            ? "Online"
                            : "Offline"));
                    // The temp component's active flag follows the connection only when the
                    // builder has that component and it reports the ability. Otherwise the flag is
                    // left as it was.
                    if (builder.hasTempComponent() && builder.getTempComponent().getHasAbility()) {
                        builder.getTempComponentBuilder().setIsActive(connected);
                    }
                });
    }

    @Override
    @Deprecated
    public void startRefreshBattery() {
        BluetoothRefresh.getInstance().startRefreshing();
    }

    /**
     * 刷新指定卡片的设备电量
     * @param deviceMacAddress 设备得mac地址
     */
    @Override
    public void startRefreshBattery(String deviceMacAddress) {
        // Only MACs currently shown on a widget card are refreshed; others are logged and ignored.
        if (!LauncherCardDataHelper.getWidgetDeviceMacs().contains(deviceMacAddress)) {
            LogUtil.logInfo(TAG, "startRefreshBattery: no device at widget card");
            return;
        }

        // The emitted percentage is ignored by this subscriber, and errors are only logged.
        BluetoothRefresh.getInstance().startSingleRefreshBattery(deviceMacAddress)
            .subscribeOn(Schedulers.io()).subscribe(batteryPercent -> {
                // nothing
            }, throwable -> {
                LogUtil.logErrorWithThrowable(TAG, "startRefreshBattery: throwable ", throwable);
            });
    }

    /**
     * 刷新真无线设备状态
     */
    @Override
    public void refreshEarphoneStatus(String mac) {
        LogUtil.logInfo(TAG, "refreshEarphoneStatus mac:" + SecurityUtil.maskContact(mac));
        LiteDevice liteDevice = LauncherCardDataHelper.getLiteDeviceByMac(mac);
        if (liteDevice == null) {
            LogUtil.logWarn(TAG, "refreshEarphoneStatus 2 failed, entity or devId is null");
            return;
        }

        //索尼设备获取拿不到mac，从db获取拿到mac,然后再处理
        if (CardViewHelper.isSonyDevice(liteDevice.getProdId())) {
            DeviceInfo deviceInfo = AppProxyUtil.getProxy().getDeviceInfoByDevId(
                    Server.appInfo.get().getContext(), liteDevice.getId(), false, false);
            if (deviceInfo != null) {
                // The stored MAC replaces the incoming value only when the value is non-empty and
                // has no colon. An empty value or a colon-separated address is kept as given.
                if (StringUtil.isNotEmpty(mac) && !mac.contains(":")) {
                    mac = deviceInfo.getDevMac();
                    LogUtil.logInfo(TAG,
                            "refreshEarphoneStatus mac from deviceInfo:" + SecurityUtil.maskContact(
                                    mac));
                } else {
                    LogUtil.logInfo(TAG, "refreshEarphoneStatus mac has:");
                }
            } else {
                LogUtil.logInfo(TAG, "refreshEarphoneStatus deviceInfo is null");
            }

            IDeviceService deviceService = Server.deviceService.get();
            if (deviceService != null) {
                deviceService.refreshHomePersonalData();
            }
        }
        LogUtil.logInfo(TAG, "refreshEarphoneStatus id:" + SecurityUtil.maskEdges(liteDevice.getId())
                + ",ProdId:" + liteDevice.getProdId()
                + ",datasource:" + liteDevice.getDataSource()
                + ",new mac:" + SecurityUtil.maskContact(mac));
        // The lambda needs an effectively final copy because mac may have been reassigned above.
        String finalMac = mac;
        LiteDeviceDSHandlerCenter.INST.get(liteDevice.getDataSource()).updateProperty(
                liteDevice.getId(), builder -> {
                    // The connection is checked inside the builder lambda, at update time, against
                    // the possibly replaced MAC.
                    boolean connected = BluetoothUtil.isAddressConnected(finalMac);
                    LogUtil.logInfo(TAG, "refreshEarphoneStatus isOnline:" + connected);
                    builder.setStatus(PersonalDeviceSourceHandler.getStatusComponent(connected
                            ? "Online"
                            : "Offline"));
                    if (builder.hasTempComponent() && builder.getTempComponent().getHasAbility()) {
                        builder.getTempComponentBuilder().setIsActive(connected);
                    }
                    //gt3断开连接时设置电量为默认值
                    if (CardViewHelper.isGj3tProdId(builder.getProdId()) && !connected) {
                        builder.setBatteryComponent(BatteryComponent.getDefaultInstance());
                    }
                });
    }

    /**
     * 保存卡片家庭头像信息
     */
    @Override
    public void addWidgetFamilyHeadList(String familyId, String pic) {
        // A new entity is built from the two arguments and handed to WidgetPrefManager with the
        // application context from Server.appInfo.
        WidgetFamilyHeadEntity widgetFamilyHeadEntity = new WidgetFamilyHeadEntity();
        widgetFamilyHeadEntity.setFamilyId(familyId);
        widgetFamilyHeadEntity.setPath(pic);
        WidgetPrefManager.addWidgetFamilyHeadEntity(Server.appInfo.get().getContext(),
            widgetFamilyHeadEntity);
    }

    /**
     * 删除卡片家庭头像信息
     */
    @Override
    public void removeWidgetFamilyHeadList(String familyId) {
        WidgetPrefManager.removeWidgetFamilyHeadEntity(Server.appInfo.get().getContext(), familyId);
    }

    /**
     * 控制设备开关
     */
    @Override
    public void controlDeviceSwitch(Context context, String id, Boolean isOn) {
        WidgetDeviceController.inst.controlDeviceSwitch(context, id, isOn);
    }

    /**
     * 卡片进程初始化，只执行一次
     */
    @Override
    public void initForWidgetProcess(Context context) {
        LogUtil.logInfo(TAG, "initForWidgetProcess. ");
        // The first check skips locking once setup is done. The second check, under the lock,
        // stops two threads that both passed the first check from both running setup. The flag is
        // set last, so if setup throws it stays false and a later call tries again.
        if (!isInitialized) {
            synchronized (lock) {
                if (!isInitialized) {
                    LogUtil.logInfo(TAG, "initForWidgetProcess in.");
                    WallpaperConfig.init(context);
                    // Each component emission is handled on the io scheduler and passed back to
                    // the same store's updateCurHomeDetailDevice.
                    WidgetDataStoreCenter.getInstance().observeComponentData()
                        .observeOn(Schedulers.io())
                        .subscribe(component -> WidgetDataStoreCenter.getInstance()
                            .updateCurHomeDetailDevice(component));
                    LiteLauncherWidgetManager.INST.init(context);
                    isInitialized = true;
                }
            }
        }
    }

    @Override
    public void refreshEarphoneName(String mac, String name) {
        LiteDevice liteDevice = LauncherCardDataHelper.getLiteDeviceByMac(mac);
        if (liteDevice == null) {
            LogUtil.logWarn(TAG, "refreshEarphoneName failed, entity or devId is null");
            return;
        }

        LiteDeviceDSHandlerCenter.INST.get(1)
                .updateProperty(liteDevice.getId(), builder -> {
                    builder.setName(name);
                });
    }

    @Override
    public void refreshMiddleDeviceRoom(String devId, String roomName) {
        LogUtil.logInfo(TAG, "refreshMiddleDeviceRoom,roomName:"
                + SecurityUtil.maskContact(roomName));
        // Room changes go to handler 2 by devId without a LiteDevice lookup first.
        LiteDeviceDSHandlerCenter.INST.get(2).updateProperty(devId,
                builder -> builder.setRoomName(roomName));
    }

    @Override
    public void refreshMiddleDeviceStatus(String deviceId, String name, boolean isOnline) {
        // The device id goes through the MAC lookup, and the repository's DevInfoEntity is also
        // required. If either is missing, the update stops with a warning.
        LiteDevice liteDevice = LauncherCardDataHelper.getLiteDeviceByMac(deviceId);
        if (liteDevice == null) {
            LogUtil.logWarn(TAG, "refreshMiddleDeviceStatus failed, liteDevice is null");
            return;
        }
        DevInfoEntity devInfo = HomeRepository.getInstance(
                Server.appInfo.get().getContext()).getDevInfo(deviceId);
        if (devInfo == null) {
            LogUtil.logWarn(TAG, "refreshMiddleDeviceStatus update device entity is null.");
            return;
        }
        LogUtil.logInfo(TAG, "refreshMiddleDeviceStatus,name:"
                + SecurityUtil.maskContact(name) + ",isOnline:" + isOnline);
        LiteDeviceDSHandlerCenter.INST.get(2).updateProperty(
                liteDevice.getId(),
                builder -> {
                    // The presence string, the repository entity and the current builder feed
                    // MiddleDeviceSourceHandler.getStatus, and the name is set in the same update.
                    String presence = isOnline ? "Online"
                            : "Offline";
                    builder.setStatus(MiddleDeviceSourceHandler.getStatus(
                            Server.appInfo.get().getContext(), devInfo, presence, builder));
                    builder.setName(name);
                });
    }
}
