/*
 * Turns a stored device record into the widget-facing LiteDevice snapshot: an existing snapshot
 * with the same device id is updated, otherwise a new one is built from the record's ids and type.
 * The converter then fills the name, a device type fallback, the icon, status, earphone battery
 * and temperature data, using the product-info map from HomeRepository and a remote config list to
 * decide which parts apply. Battery display eligibility also gates a background battery refresh
 * and whether temperature is marked active. Temperature limits may be fetched synchronously, so
 * one conversion can block its calling thread for up to ten seconds.
 */
package com.hihonor.magichome.devicemanager;

import android.text.TextUtils;

import com.hihonor.capability.temperature.model.TempDataModel;
import com.hihonor.magichome.ConfigInfoManager.ConfigInfoApiManager;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.bluetooth.spp.BatteryStrategy;
import com.hihonor.magichome.database.DevInfoEntity;
import com.hihonor.magichome.database.ProductInfoEntity;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.data.TempLimitData;
import com.hihonor.magichome.devicemanager.viewmodels.TempUtils;
import com.hihonor.magichome.devicemanager.viewmodels.TemperatureConstants;
import com.hihonor.magichome.launcher.ui.utils.CardViewHelper;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.profile.AccessoryInfo;
import com.hihonor.magichome.profile.ProductModelInfo;
import com.hihonor.magichome.profile.ProfileUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.wds.datastore.WidgetDataStoreCenter;
import com.hihonor.magichome.wds.handler.AbsDataSourceHandler;
import com.hihonor.magichome.wds.handler.IConverter;
import com.hihonor.magichome.widget.appwidget.BluetoothRefresh;
import com.hihonor.magichome.widget_api.bean.BatteryComponent;
import com.hihonor.magichome.widget_api.bean.LiteDevice;
import com.hihonor.magichome.widget_api.bean.LiteDeviceComponent;
import com.hihonor.magichome.widget_api.bean.StatusComponent;
import com.hihonor.magichome.widget_api.bean.TempComponent;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

@ServiceImpl
public class PersonalDeviceSourceHandler extends AbsDataSourceHandler<DevInfoEntity> {

    private static final String TAG = "PersonalDeviceSourceHandler";

    public static final String COMMA = ",";

    @Override
    public IConverter<DevInfoEntity> getConverter() {
        return (components, entity) -> {
            // Maps null fields to the empty string so the builder setters always receive non-null
            // values.
            Function<String, String> stringFunction = data -> data == null ? "" : data;
            LiteDevice.Builder deviceBuilder;
            // Reusing the stored device keeps fields this converter may leave untouched, such as a
            // previous battery component when setBattery returns early.
            if (components.containsDevice(entity.devId)) {
                deviceBuilder = components.getDeviceOrThrow(entity.devId).toBuilder();
            } else {
                deviceBuilder = LiteDevice.newBuilder().setDataSource(1)
                        .setId(stringFunction.apply(entity.devId))
                        .setNodeId(stringFunction.apply(entity.nodeId))
                        .setProdId(stringFunction.apply(entity.prodId))
                        .setDeviceType(stringFunction.apply(entity.devType));
            }
            deviceBuilder.setName(stringFunction.apply(entity.devName));

            // When the type is still empty, it falls back to the product sub-type id from the
            // profile of the product keyed by prodId; an unknown product leaves it empty.
            if (TextUtils.isEmpty(deviceBuilder.getDevType())) {
                ProductInfoEntity productInfoEntity = HomeRepository.getInstance(Server.appInfo.get().getContext()).getProductInfoMap().get(entity.prodId);
                if (productInfoEntity != null) {
                    deviceBuilder.setDevType(stringFunction.apply(ProfileUtil.getProdSubTypeId(productInfoEntity.modelInfo.getProfile())));
                }
            }

            MiddleDeviceSourceHandler.setIcon(deviceBuilder, entity);

            deviceBuilder.setStatus(getStatusComponent(entity.devStatus));
            boolean isShowDisplayBattery = isShowDisplayBattery(entity);
            if (isShowDisplayBattery) {
                setBattery(deviceBuilder, entity);
            }

            // This runs only in power-saving status and only for online devices eligible for
            // battery display. The refresh runs on an IO thread, its result is ignored here and
            // only failures are logged.
            if (isShowDisplayBattery && BatteryStrategy.isPowerSavingStatus()
                    && TextUtils.equals(entity.devStatus, "Online")) {
                LogUtil.logInfo(TAG, "getConverter: trigger battery refresh");
                // The MAC falls back to the node id when the record has none; the same key is used
                // for temperature limits and for ability caching.
                String macAddr = entity.devMac != null ? entity.devMac : entity.nodeId;
                BluetoothRefresh.getInstance().startSingleRefreshBattery(macAddr)
                            .subscribeOn(Schedulers.io()).subscribe(percent -> {
                            }, throwable -> {
                                LogUtil.logErrorWithThrowable(TAG, "startRefreshBattery: throwable ", throwable);
                            });
            }

            if (hasAbilityOfMeasure(entity)) {
                // Limits from the previous snapshot are reused unless both are exactly 0.0f, which
                // is treated as never fetched.
                TempComponent.Builder oldBuilder = deviceBuilder.getTempComponentBuilder();
                TempComponent.Builder tempBuilder = TempComponent.newBuilder();
                tempBuilder.setHasAbility(true);
                tempBuilder.setIsActive(isShowDisplayBattery && TextUtils.equals(entity.devStatus, "Online"));
                String macAddr = entity.devMac != null ? entity.devMac : entity.nodeId;
                if (oldBuilder.getTemperatureMin() == 0.0f && oldBuilder.getTemperatureMax() == 0.0f) {
                    // blockingSubscribe waits on this thread. After 10 seconds the timeout error
                    // is logged and the limits stay at their defaults, and a null element of the
                    // returned pair leaves that limit unset.
                    TempLimitData.INST.getNewData(macAddr)
                            .subscribeOn(Schedulers.io())
                            .timeout(10, TimeUnit.SECONDS)
                            .blockingSubscribe(tempInfo -> {
                                if (tempInfo.first != null) {
                                    tempBuilder.setTemperatureMin(tempInfo.first);
                                }
                                if (tempInfo.second != null) {
                                    tempBuilder.setTemperatureMax(tempInfo.second);
                                }
                            }, throwable -> {
                                LogUtil.logErrorWithThrowable(TAG, "TempLimitData get throwable ", throwable);
                            });
                } else {
                    tempBuilder.setTemperatureMin(oldBuilder.getTemperatureMin());
                    tempBuilder.setTemperatureMax(oldBuilder.getTemperatureMax());
                }

                // The latest measurement is looked up for the signed-in user and this device id;
                // if there is none, no measure data is set.
                String uid = LoginManager.getInstance().getCurrentUserId();
                TempDataModel tempDataModel = TempUtils.getInstance().getNewestTempModel(uid, entity.devId);
                if (tempDataModel != null) {
                    tempBuilder.setMeasureData(TempComponent.MeasureData.newBuilder()
                            .setTemperature(tempDataModel.getTemperature())
                            .setMeasureTime(tempDataModel.getMeasureTime()).build());
                }
                deviceBuilder.setTempComponent(tempBuilder);
            } else {
                // Devices without the ability get a fresh component with only hasAbility false,
                // which drops any previous temperature data.
                deviceBuilder.setTempComponent(TempComponent.newBuilder().setHasAbility(false));
            }

            // This runs when the store already has an entry keyed by this node id while this
            // device's id differs from it; both keys are then passed to the store's dirty-data
            // handling.
            if (WidgetDataStoreCenter.getInstance().getComponentInfo().containsDevice(deviceBuilder.getNodeId())
                    && !TextUtils.equals(deviceBuilder.getId(), deviceBuilder.getNodeId())) {
                WidgetDataStoreCenter.getInstance().tryHandleDirtyCardData(deviceBuilder.getNodeId(), deviceBuilder.getId());
            }
            return deviceBuilder.build();
        };
    }

    /**
     * Decides per MAC whether the earphone temperature capability applies and caches the answer in
     * TemperatureConstants. The profile's "earphoneTemp" capability must be the Integer 1, and the
     * software version must be non-empty and must not contain "T8". A missing profile, a
     * non-Integer value or an empty version returns false without caching, so those cases are
     * checked again on the next call; a value other than 1 or a "T8" version caches false.
     */
    private boolean hasAbilityOfMeasure(DevInfoEntity devInfoEntity) {
        ProductInfoEntity productInfo = HomeRepository.getInstance(Server.appInfo.get().getContext()).getProductInfoMap().get(devInfoEntity.prodId);
        if (productInfo == null || productInfo.modelInfo == null || productInfo.modelInfo.getProfile() == null) {
            return false;
        }
        String mac = devInfoEntity.devMac;
        if (mac == null) {
            mac = devInfoEntity.nodeId;
        }

        // A cached answer, true or false, skips the profile and version checks below.
        if (TemperatureConstants.hasAbilityChecked(mac)) {
            return TemperatureConstants.getValueOfAbility(mac);
        }

        String key = "earphoneTemp";
        Object value = ProfileUtil.getPropertyValue4(productInfo.modelInfo.getProfile(), key, "capability");
        if (!(value instanceof Integer)) {
            return false;
        } else if ((int) value != 1) {
            TemperatureConstants.setValueOfAbility(mac, false);
            return false;
        }

        String devVersion = devInfoEntity.softVersion;
        if (TextUtils.isEmpty(devVersion)) {
            return false;
        }

        if (devVersion.contains("T8")) {
            TemperatureConstants.setValueOfAbility(mac, false);
            return false;
        }

        TemperatureConstants.setValueOfAbility(mac, true);
        return true;
    }

    /**
     * Returns true when the product id appears in the comma-separated "displayBatteriesDevices"
     * config entry, for example entry "A,B" with prodId "B". Otherwise the first accessory in the
     * product profile must report connection 1, battery 3 and type "audio". A missing config
     * entry, product or accessory skips that check.
     */
    private boolean isShowDisplayBattery(DevInfoEntity devInfoEntity) {
        HomeRepository repository = HomeRepository.getInstance(Server.appInfo.get().getContext());
        String showDisplayInfos = ConfigInfoApiManager.getInstance()
                .getConfigContentApi()
                .getContentByKey("displayBatteriesDevices");
        String[] modelIds = null;
        if (showDisplayInfos != null) {
            modelIds = showDisplayInfos.split(COMMA);
        }

        if (modelIds != null && Arrays.asList(modelIds).contains(devInfoEntity.prodId)) {
            return true;
        }

        ProductInfoEntity entity = repository.getProductInfoMap().get(devInfoEntity.prodId);
        AccessoryInfo accessoryInfo = null;
        if (entity != null && entity.modelInfo != null) {
            accessoryInfo = ProfileUtil.getFirstAccessoryInfo(entity.modelInfo.getProfile());
        }

        if (accessoryInfo == null) {
            return false;
        }
        return accessoryInfo.getConnection() == 1 &&
                accessoryInfo.getBattery() == 3 && accessoryInfo.getType().equals("audio");
    }

    /**
     * Fills the left, right and box batteries from indexes 0, 1 and 2 of the record's battery
     * array. Offline devices matching isGj3tProdId get the default empty component. An array
     * shorter than 3, or one that is all zeros, returns without touching the builder, so any
     * earlier component stays. Charging states default to 0 when their array is null or shorter
     * than 3.
     */
    private void setBattery(LiteDevice.Builder builder, DevInfoEntity entity) {
        if (CardViewHelper.isGj3tProdId(builder.getProdId())
                && !TextUtils.equals(entity.devStatus, "Online")) {
            builder.setBatteryComponent(BatteryComponent.getDefaultInstance());
            return;
        }

        int[] batteryStatus = entity.batterys;
        int needLength = 3;
        if (batteryStatus == null || batteryStatus.length < needLength
                || (batteryStatus[0] == 0 && batteryStatus[1] == 0 && batteryStatus[2] == 0)) {
            // 电量全为0时不展示电量数据
            return;
        }

        BatteryComponent.Builder builder1 = BatteryComponent.newBuilder();
        int[] chargingStatus = {0, 0, 0};
        if (entity.chargingState != null && entity.chargingState.length >= needLength) {
            chargingStatus = entity.chargingState;
        }
        // For example, batterys {80, 255, 255} sets isSingle true, with a left level of 80.
        builder1.setIsSingle(isShowSingleBattery(entity.batterys))
                .setLeft(BatteryComponent.Battery.newBuilder()
                        .setChargingState(chargingStatus[0])
                        .setLevel(entity.batterys[0]).build())
                .setRight(BatteryComponent.Battery.newBuilder()
                        .setChargingState(chargingStatus[1])
                        .setLevel(entity.batterys[1]).build())
                .setBox(BatteryComponent.Battery.newBuilder()
                        .setChargingState(chargingStatus[2])
                        .setLevel(entity.batterys[2]).build());
        builder.setBatteryComponent(builder1);
    }

    /**
     * 是否显示单耳电量
     *
     * @param batterys 电量
     * @return 是否显示单耳电量
     */
    public static boolean isShowSingleBattery(int[] batterys) {
        // 左耳有电 右耳没电 充电盒没电 显示单耳
        return batterys[0] != 255
                && batterys[1] == 255
                && batterys[2] == 255;
    }

    /**
     * Maps "Online" and "Unbind" to their own display keys, and any other value, including null,
     * to the offline key. Each branch pairs the key string with the matching local string resource
     * and display source 1, and the raw status is stored unchanged.
     */
    public static StatusComponent getStatusComponent(String devStatus) {
        StatusComponent.Builder statusBuilder = StatusComponent.newBuilder();
        statusBuilder.setStatus(devStatus);
        if (TextUtils.equals("Online", devStatus)) {
            statusBuilder.setDisplayStatusKey("IDS_plugin_devicelist_remote_state_online")
                    .setDisplayStatusKeyLocalId(R.string.IDS_plugin_devicelist_remote_state_online)
                    .setDisplayStatusSource(1);
        } else if (TextUtils.equals("Unbind", devStatus)) {
            statusBuilder.setDisplayStatusKey("device_status_unbind")
                    .setDisplayStatusKeyLocalId(R.string.device_status_unbind)
                    .setDisplayStatusSource(1);
        } else {
            statusBuilder.setDisplayStatusKey("IDS_plugin_devicelist_remote_state_outline")
                    .setDisplayStatusKeyLocalId(R.string.IDS_plugin_devicelist_remote_state_outline)
                    .setDisplayStatusSource(1);
        }
        return statusBuilder.build();
    }

    @Override
    public int getType() {
        // Returns 1, the same value set as the data source on newly built devices.
        return 1;
    }
}
