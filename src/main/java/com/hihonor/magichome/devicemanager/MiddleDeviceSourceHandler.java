/*
 * Converts stored device records (DevInfoEntity) into LiteDevice widget entries through the
 * converter lambda returned by getConverter. For each record the lambda reuses the existing entry
 * with the same devId, or starts a new one, then fills in the name, device type, icon, display
 * status, switch status, battery, room, shared flag and family name. The status work runs in a
 * fixed order: getStatus takes early exits for special cases, then getLocalStatus picks a string
 * key, then getRemoteStatus may replace it with text from a blocking callback. All steps read
 * product data from the HomeRepository product map keyed by prodId, and room and sharing data from
 * the cached home detail.
 */
package com.hihonor.magichome.devicemanager;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.magichome.ConfigInfoManager.ConfigInfoApiManager;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.displayconfig.DisplayConfigKey;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.app.IAppInfo;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.configManager.ConfigManager;
import com.hihonor.magichome.database.DevInfoEntity;
import com.hihonor.magichome.database.NodeId2SubDevTypeEntity;
import com.hihonor.magichome.database.ProductInfoEntity;
import com.hihonor.magichome.datastore.utils.Lazy;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceCardItem;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.devicemanager.viewmodels.HomePageStatusUtil;
import com.hihonor.magichome.familyspace_api.IFamilySpaceService;
import com.hihonor.magichome.home.constants.Feature;
import com.hihonor.magichome.homemanager.FamilyBean;
import com.hihonor.magichome.homemanager.HomeDetailInfo;
import com.hihonor.magichome.homemanager.RoomInfo;
import com.hihonor.magichome.launcher.ui.utils.CardViewHelper;
import com.hihonor.magichome.profile.DeviceProperty;
import com.hihonor.magichome.profile.OfflineInfo;
import com.hihonor.magichome.profile.ProfileUtil;
import com.hihonor.magichome.profile.QuickMenuInfo;
import com.hihonor.magichome.thirdplatforms.MideaUtils;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.WidgetUtil;
import com.hihonor.magichome.wds.handler.AbsDataSourceHandler;
import com.hihonor.magichome.wds.handler.IConverter;
import com.hihonor.magichome.widget.appwidget.WidgetDataStoreBuildCenter;
import com.hihonor.magichome.widget_api.bean.BatteryComponent;
import com.hihonor.magichome.widget_api.bean.IconComponent;
import com.hihonor.magichome.widget_api.bean.LiteDevice;
import com.hihonor.magichome.widget_api.bean.StatusComponent;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

import io.reactivex.rxjava3.core.Single;

import java.util.List;
import java.util.Objects;
import java.util.function.Function;

@ServiceImpl
public class MiddleDeviceSourceHandler extends AbsDataSourceHandler<DevInfoEntity> {
    /**
     * Resolves the device type from the builder, falling back to the product profile, and may
     * force the status to "Offline". It passes the raw switch value only for HD devices, then
     * delegates to the public overload for the numeric code.
     */
    private static int getSwitchStatus(final Context context, final DevInfoEntity devInfoEntity,
                                       ProductInfoEntity product, LiteDevice.Builder liteDevice) {
        // True only when the product's first quick-menu entry has switch info; a missing product
        // gives false, so the overload returns 0.
        boolean isSupport = isSupportSwitch(product);
        String devType = liteDevice.getDevType();
        if (TextUtils.isEmpty(devType) && product != null && product.modelInfo != null) {
            devType = ProfileUtil.getProdSubTypeId(product.modelInfo.getProfile());
        }
        String deviceStatus = devInfoEntity.devStatus;
        int mideaConfirmRight = WidgetUtil.getMideaConfirmRight2(context, liteDevice.getId(), liteDevice.getPartnerId());
        // A confirm-right result of 1 or 2 marks the device as Offline, so a supported switch
        // reports 3 instead of on or off.
        if (mideaConfirmRight == 1 || mideaConfirmRight == 2) {
            deviceStatus = "Offline";
        }
        // For non-HD devices the value stays null, so the "2" test in the overload never matches
        // and only devStatus and switchOn decide.
        String value = null;
        if (DeviceUtil.isHDDevice(devType) || DeviceUtil.isThirdHDDevice(devType)) {
            value = devInfoEntity.switchValue;
        }
        return getSwitchStatus(isSupport, deviceStatus, devInfoEntity.switchOn, value);
    }

    /**
     * Codes: 0 = no switch support, 1 = online and off, 2 = online and on, 3 = anything else.
     * Example: supported, "Online", switchOn true, value "1" gives 2; the same with value "2"
     * gives 3; a null or "Unbind" status gives 3.
     */
    public static int getSwitchStatus(boolean isCanSupport, String deviceStatus, boolean switchOn, String switchValue) {
        if (!isCanSupport) {
            return 0;
        }
        if (TextUtils.equals(deviceStatus, "Online") && !TextUtils.equals("2", switchValue)) {
            return switchOn ? 2 : 1;
        }
        return 3;
    }

    /**
     * Checks are ordered: Unbind first, then Offline, then an empty switch value (shown as
     * online), and only then the switch value itself. Unbind uses the "device_status_unconfig" key
     * here, not the "device_status_unbind" key used for other devices.
     */
    public static void getHDDeviceStatus(final StatusComponent.Builder liteDevice,
                                         final String switchvalue, final String deviceStatus) {
        if (!TextUtils.isEmpty(deviceStatus) && "Unbind".equals(deviceStatus)) {
            liteDevice.setDisplayStatusKey("device_status_unconfig")
                    .setDisplayStatusKeyLocalId(R.string.device_status_unconfig)
                    .setDisplayStatusSource(1);
            return;
        }
        if (!TextUtils.isEmpty(deviceStatus) && "Offline".equals(deviceStatus)) {
            liteDevice.setDisplayStatusKey("IDS_plugin_devicelist_remote_state_outline")
                    .setDisplayStatusKeyLocalId(R.string.IDS_plugin_devicelist_remote_state_outline)
                    .setDisplayStatusSource(1);
            return;
        }
        if (TextUtils.isEmpty(switchvalue)) {
            liteDevice.setDisplayStatusKey("IDS_plugin_devicelist_remote_state_online")
                    .setDisplayStatusKeyLocalId(R.string.IDS_plugin_devicelist_remote_state_online)
                    .setDisplayStatusSource(1);
            return;
        }
        // 1 open  0  off 2  offline
        int status;
        // Maps the raw switch value onto the same codes as getSwitchStatus: "1"→2, "0"→1, "2"→3,
        // and anything else →0. Example: "0" becomes 1 and shows the off-screen key; "7" becomes 0
        // and falls to the online key.
        switch (switchvalue) {
            case "1":
                status = 2;
                break;
            case "0":
                status = 1;
                break;
            case "2":
                status = 3;
                break;
            default:
                status = 0;
                break;
        }
        switch (status) {
            case 2:
                liteDevice.setDisplayStatusKey("IDS_plugin_devicelist_remote_state_online")
                        .setDisplayStatusKeyLocalId(R.string.IDS_plugin_devicelist_remote_state_online)
                        .setDisplayStatusSource(1);
                break;
            case 1:
                liteDevice.setDisplayStatusKey("IDS_plugin_devicelist_remote_state_off_screen")
                        .setDisplayStatusKeyLocalId(R.string.IDS_plugin_devicelist_remote_state_off_screen)
                        .setDisplayStatusSource(1);
                break;
            case 3:
                liteDevice.setDisplayStatusKey("IDS_plugin_devicelist_remote_state_outline")
                        .setDisplayStatusKeyLocalId(R.string.IDS_plugin_devicelist_remote_state_outline)
                        .setDisplayStatusSource(1);
                break;
            default:
                liteDevice.setDisplayStatusKey("IDS_plugin_devicelist_remote_state_online")
                        .setDisplayStatusKeyLocalId(R.string.IDS_plugin_devicelist_remote_state_online)
                        .setDisplayStatusSource(1);
                break;
        }
    }

    /**
     * Builds an icon in one of three ways: a fixed server layout for prodId "E501", a
     * content-server URL when the configured path starts with "/", or a local resource name
     * otherwise. Each branch sets the same default error icon.
     */
    private static IconComponent getIcon(String prodId, String path, String subDevType) {
        IconComponent.Builder builder = IconComponent.newBuilder();
        // E501 图标按 subDevType 前缀选择目录
        if ("E501".equals(prodId)) {
            // For "E501" the product profile's deviceInfo/subDevType property, when present and
            // non-empty, overrides the subDevType passed in.
            ProductInfoEntity productInfoEntity = HomeRepository.getInstance(Server.appInfo.get()
                    .getContext()).getProductInfoMap().get(prodId);
            if (productInfoEntity != null) {
                DeviceProperty property = DeviceProfileManager.findProperty(productInfoEntity.
                        modelInfo.getProfile(), "deviceInfo", "subDevType");
                if (property != null && !TextUtils.isEmpty(property.getValue())) {
                    subDevType = property.getValue();
                }
            }
            // The directory is "222" only when subDevType starts with "222", otherwise "220".
            // Example: subDevType "2221" gives base/222/E501/icon/Icon_S.png; a null subDevType
            // gives base/220/E501/icon/Icon_S.png.
            String tmpProductId = "220";
            if (!TextUtils.isEmpty(subDevType) && subDevType.startsWith("222")) {
                tmpProductId = "222";
            }
            String url = ConfigManager.getInstance().getCurrentServerConfig().getContentBaseUrlDevPlat()
                    + "/" + tmpProductId + "/" + prodId + "/icon/Icon_S.png";
            builder.setSubUri(url)
                    .setUri(url)
                    .setErrorId(DeviceUtil.getDefaultIcon(prodId, "Icon_S.png", null));
        } else if (path.startsWith("/")) {
            // 拼接到内容服务器地址
            String url = ConfigManager.getInstance().getCurrentServerConfig().getContentBaseUrlDevPlat()
                    + "/" + prodId + path + "/Icon_S.png";
            // A sub-URI is set only when subDevType parses as a non-negative integer; null or
            // non-numeric values throw, are caught, and leave -1. Example: prodId "A1", path "/p",
            // subDevType "3" gives uri base/A1/p/Icon_S.png and subUri base/A1/3/p/Icon_S.png.
            int subDevTypeInt = -1;
            try {
                subDevTypeInt = Integer.parseInt(subDevType);
            } catch (Exception e) {
                // subDevType is not a number, no sub uri is set
            }
            if (subDevTypeInt >= 0) {
                builder.setSubUri(ConfigManager.getInstance().getCurrentServerConfig().getContentBaseUrlDevPlat()
                        + "/" + prodId + "/" + subDevType + path + "/Icon_S.png");
            }
            builder.setUri(url).setErrorId(DeviceUtil.getDefaultIcon(prodId, "Icon_S.png", null));
        } else {
            // A path without a leading "/" is treated as a resource name, not a URL.
            builder.setResourceName(path).setErrorId(DeviceUtil.getDefaultIcon(prodId, "Icon_S.png", null));
        }
        return builder.build();
    }

    /**
     * Used for devType "103" when the custom text has no known value: open shows the online key,
     * otherwise the switch-off key.
     */
    public static void getLampDeviceOnlineStatus(final StatusComponent.Builder liteDevice, final boolean isOpen) {
        if (isOpen) {
            liteDevice.setDisplayStatusKey("IDS_plugin_devicelist_remote_state_online")
                    .setDisplayStatusKeyLocalId(R.string.IDS_plugin_devicelist_remote_state_online)
                    .setDisplayStatusSource(1);
        } else {
            liteDevice.setDisplayStatusKey("device_card_switch_off")
                    .setDisplayStatusKeyLocalId(R.string.device_card_switch_off)
                    .setDisplayStatusSource(1);
        }
    }

    /**
     * Sets a string-key status by precedence: HD devices, then products whose manufactureId passes
     * the MideaUtils check, then Unbind, Online and Offline. Any other status leaves the display
     * fields unset.
     */
    private static void getLocalStatus(final DevInfoEntity devInfo, final String deviceStatus,
                                       final ProductInfoEntity productInfoEntity,
                                       final StatusComponent.Builder liteDevice, final String devType) {
        if (DeviceUtil.isHDDevice(devType) || DeviceUtil.isThirdHDDevice(devType)) {
            getHDDeviceStatus(liteDevice, devInfo.switchValue, deviceStatus);
            return;
        }
        // For these manufacturers only "Online" shows online; every other status, including
        // Unbind, shows the outline key.
        if (MideaUtils.isSpecialProdId(productInfoEntity.manufactureId)) {
            if (TextUtils.equals("Online", deviceStatus)) {
                liteDevice.setDisplayStatusKey("IDS_plugin_devicelist_remote_state_online")
                        .setDisplayStatusKeyLocalId(R.string.IDS_plugin_devicelist_remote_state_online)
                        .setDisplayStatusSource(1);
            } else {
                liteDevice.setDisplayStatusKey("IDS_plugin_devicelist_remote_state_outline")
                        .setDisplayStatusKeyLocalId(R.string.IDS_plugin_devicelist_remote_state_outline)
                        .setDisplayStatusSource(1);
            }
            return;
        }
        if (TextUtils.equals("Unbind", deviceStatus)) {
            liteDevice.setDisplayStatusKey("device_status_unbind")
                    .setDisplayStatusKeyLocalId(R.string.device_status_unbind)
                    .setDisplayStatusSource(1);
        } else if (TextUtils.equals("Online", deviceStatus)) {
            // devType "001" always shows online while Online and ignores switch and custom text.
            if ("001".equals(devType)) {
                liteDevice.setDisplayStatusKey("IDS_plugin_devicelist_remote_state_online")
                        .setDisplayStatusKeyLocalId(R.string.IDS_plugin_devicelist_remote_state_online)
                        .setDisplayStatusSource(1);
                return;
            }
            //有开关的卡片 或者开关本身就是打开状态
            String statusText = "IDS_plugin_devicelist_remote_state_online";
            int resId = R.string.IDS_plugin_devicelist_remote_state_online;
            if (isSupportSwitch(productInfoEntity) || devInfo.switchOn) {
                String switchStatus = DeviceCardItem.getDeviceCustomText(productInfoEntity, devInfo.profile);
                if (switchStatus != null) {
                    switch (switchStatus) {
                        case "1":
                            statusText = "IDS_plugin_devicelist_remote_state_online";
                            resId = R.string.IDS_plugin_devicelist_remote_state_online;
                            break;
                        case "0":
                            statusText = "IDS_plugin_devicelist_remote_state_off_screen";
                            resId = R.string.IDS_plugin_devicelist_remote_state_off_screen;
                            break;
                        case "2":
                            statusText = "IDS_plugin_devicelist_remote_state_outline";
                            resId = R.string.IDS_plugin_devicelist_remote_state_outline;
                            break;
                        default:
                            // An unknown custom text on devType "103" falls back to the switch
                            // flag; returning here skips the default write below.
                            if (StringUtil.isSameString(devType, "103")) {
                                // 使用开关状态判断显示状态
                                getLampDeviceOnlineStatus(liteDevice, devInfo.switchOn);
                                return;
                            }
                            break;
                    }
                }
            }

            liteDevice.setDisplayStatusKey(statusText)
                    .setDisplayStatusKeyLocalId(resId)
                    .setDisplayStatusSource(1);

        } else if (TextUtils.equals("Offline", deviceStatus)) {
            // Offline shows the first quick-menu entry's offline text as dynamic text (source 2)
            // when present, otherwise the outline key (source 1).
            List<QuickMenuInfo> menuInfoList = productInfoEntity.modelInfo
                    .getProfile().getMenuInfoList();
            if (menuInfoList != null && menuInfoList.size() != 0) {
                OfflineInfo offlineInfo = menuInfoList.get(0).getOfflineInfo();
                if (offlineInfo != null && !TextUtils.isEmpty(offlineInfo.getText())) {
                    liteDevice.setDisplayStatusTextDyConfig(offlineInfo.getText())
                            .setDisplayStatusSource(2);
                } else {
                    liteDevice.setDisplayStatusKey("IDS_plugin_devicelist_remote_state_outline")
                            .setDisplayStatusKeyLocalId(R.string.IDS_plugin_devicelist_remote_state_outline)
                            .setDisplayStatusSource(1);
                }
            } else {
                liteDevice.setDisplayStatusKey("IDS_plugin_devicelist_remote_state_outline")
                        .setDisplayStatusKeyLocalId(R.string.IDS_plugin_devicelist_remote_state_outline)
                        .setDisplayStatusSource(1);
            }
        }
    }

    /**
     * Runs after getLocalStatus so a non-empty remote status replaces the local key with dynamic
     * text (source 2). It is skipped when the raw status set in getStatus is "Offline".
     */
    private static void getRemoteStatus(final StatusComponent.Builder liteDevice, final Context context,
                                        final DevInfoEntity devInfo) {
        if ("Offline".equals(liteDevice.getStatus())) {
            return;
        }
        // blockingSubscribe holds the calling thread until the callback emits success or error, so
        // each conversion waits for HomePageStatusUtil.resolve to answer.
        Single.<String>create(emitter -> HomePageStatusUtil.resolve(context, devInfo.prodId, devInfo.nodeId,
                new DeviceCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        emitter.onSuccess(s);
                    }

                    @Override
                    public void onFail(String errorCode, String errorMsg) {
                        // The error code is wrapped in a Throwable. The error consumer below
                        // discards it, so a failed lookup keeps the local status.
                        emitter.onError(new Throwable(errorCode));
                    }
                }))
                .blockingSubscribe(status -> {
                            // An empty remote result leaves the local status in place.
                            if (TextUtils.isEmpty(status)) {
                                return;
                            }
                            liteDevice.setDisplayStatusSource(2)
                                    .setDisplayStatusTextDyConfig(status);
                        },
                        throwable -> {
                        });
    }

    /**
     * Always records the raw devStatus first. Without a product entry or a device type, only that
     * raw status is returned. Display source values set here: 1 with a string key, 2 with dynamic
     * text, 3 with no key at all.
     */
    public static StatusComponent getStatus(Context context, final DevInfoEntity devInfo,
                                            String deviceStatus, LiteDevice.Builder liteDevice) {
        StatusComponent.Builder liteDeviceBuilder = liteDevice.getStatusBuilder();
        liteDeviceBuilder.setStatus(deviceStatus);
        final ProductInfoEntity productInfoEntity = HomeRepository.getInstance(context)
                .getProductInfoMap()
                .get(devInfo.prodId);
        if (productInfoEntity == null) {
            return liteDeviceBuilder.build();
        }
        String devType = liteDevice.getDevType();
        if (TextUtils.isEmpty(devType) && productInfoEntity.modelInfo != null) {
            devType = ProfileUtil.getProdSubTypeId(productInfoEntity.modelInfo.getProfile());
        }
        if (TextUtils.isEmpty(devType)) {
            return liteDeviceBuilder.build();
        }
        // devType "13I", or a product HomeRepository reports as local BLE, gets source 3 with no
        // key; "14G" always shows the "category_my_devices" key.
        if ("13I".equals(devType)
                || HomeRepository.getInstance(context).isBleDeviceLocal(devInfo.prodId)) {
            liteDeviceBuilder.setDisplayStatusSource(3);
            return liteDeviceBuilder.build();
        } else if ("14G".equals(devType)) {
            liteDeviceBuilder.setDisplayStatusKey("category_my_devices")
                    .setDisplayStatusKeyLocalId(R.string.category_my_devices)
                    .setDisplayStatusSource(1);
            return liteDeviceBuilder.build();
        }
        // The same confirm-right check as getSwitchStatus: a result of 1 or 2 shows "waiting for
        // confirmation" and skips both local and remote lookups.
        int mideaConfirmRight = WidgetUtil.getMideaConfirmRight2(context, liteDevice.getId(), liteDevice.getPartnerId());
        if (mideaConfirmRight == 1 || mideaConfirmRight == 2) {
            liteDeviceBuilder.setDisplayStatusKey("device_status_wait_affirm")
                    .setDisplayStatusKeyLocalId(R.string.device_status_wait_affirm)
                    .setDisplayStatusSource(1);
            return liteDeviceBuilder.build();
        }

        // Order matters: the local key is written first so the remote lookup can override it.
        getLocalStatus(devInfo, deviceStatus, productInfoEntity, liteDeviceBuilder, devType);
        getRemoteStatus(liteDeviceBuilder, context, devInfo);
        return liteDeviceBuilder.build();
    }

    /**
     * Precedence: subModelId when it is zero or more, then the profile's deviceInfo/subDevType if
     * it is a String, then the repository's nodeId mapping. Example: subModelId 5 gives "5";
     * subModelId -1 with no profile value and a mapped nodeId gives the mapped value. The result
     * can be null.
     */
    public static String getSubDevType(DevInfoEntity entity) {
        String subDevType = null;
        if (entity.subModelId >= 0) {
            subDevType = String.valueOf(entity.subModelId);
        } else {
            Object objValue = ProfileUtil.getLocalPropertyValue(entity.profile, "deviceInfo", "subDevType");
            if (objValue instanceof String) {
                subDevType = (String) objValue;
            }
        }

        if (StringUtil.isNullOrEmpty(subDevType)) {
            String nodeId = entity.nodeId;
            if (StringUtil.isNotEmpty(nodeId)) {
                NodeId2SubDevTypeEntity nodeId2SubDevTypeEntity = HomeRepository
                        .getInstance(HonorApplication.getInstance()).getSubDevTypeByNodeId(nodeId);
                if (nodeId2SubDevTypeEntity != null
                        && StringUtil.isNotEmpty(nodeId2SubDevTypeEntity.getSubDevType())) {
                    subDevType = nodeId2SubDevTypeEntity.getSubDevType();
                }
            }
        }
        return subDevType;
    }

    /**
     * Switch support is decided only by the first quick-menu entry having switch info; later
     * entries are ignored.
     */
    private static boolean isSupportSwitch(ProductInfoEntity product) {
        if (product != null && product.modelInfo != null
                && product.modelInfo.getProfile() != null) {
            List<QuickMenuInfo> menuInfoList = product.modelInfo
                    .getProfile().getMenuInfoList();
            return menuInfoList != null && menuInfoList.size() != 0
                    && menuInfoList.get(0).getSwitchInfo() != null;
        }
        return false;
    }

    /**
     * Only the first battery entry is used, and it must be greater than 0. Example: batterys [80]
     * with no charging array gives level 80, charging state 0. For batterys [0] or no array it
     * returns early, so any battery already on a reused builder stays.
     */
    public static void setBattery(LiteDevice.Builder builder, DevInfoEntity devInfo) {
        int width = 0;
        boolean hasBattery = false;
        if (devInfo.batterys != null && devInfo.batterys.length > 0) {
            width = devInfo.batterys[0];
            if (width > 0) {
                hasBattery = true;
            }
        }
        if (!hasBattery) {
            return;
        }

        int chargeStatus = 0;
        if (devInfo.chargingState != null && devInfo.chargingState.length > 0) {
            chargeStatus = devInfo.chargingState[0];
        }

        // A single battery is modeled by setting isSingle and filling only the left slot.
        BatteryComponent.Builder batteryComponentBuilder = BatteryComponent.newBuilder()
                .setIsSingle(true);
        batteryComponentBuilder.setLeft(BatteryComponent.Battery.newBuilder()
                                .setLevel(width).setChargingState(chargeStatus).build());
        builder.setBatteryComponent(batteryComponentBuilder);
    }

    /**
     * Clears the family name in every no-match case (feature disabled, no service or families, no
     * family listing devId). This matters because the builder may come from an earlier entry that
     * already had a name.
     */
    public static void setFamilyName(LiteDevice.Builder builder, String devId) {
        if (!Feature.isFamilyModuleEnabled()) {
            builder.clearFamilyName();
            return;
        }
        List<FamilyBean> familyList = KExt.mapIfNotNull(IFamilySpaceService.get(),
                service -> service.getFamilyMemberService().getCachedFamilies());
        if (familyList == null) {
            builder.clearFamilyName();
            return;
        }
        // findAny returns one matching family; if several families list the device, which nickname
        // is used is not fixed.
        FamilyBean familyName = familyList
                .stream()
                .filter(Objects::nonNull)
                .filter(item -> {
                    List<String> devList = item.getUseDevList();
                    if (devList == null) {
                        return false;
                    }
                    for (String dev : devList) {
                        if (TextUtils.equals(dev, devId)) {
                            return true;
                        }
                    }
                    return false;
                })
                .findAny()
                .orElse(null);
        if (familyName == null) {
            builder.clearFamilyName();
            return;
        }
        builder.setFamilyName(familyName.getFamilyNickName());
    }

    /**
     * Copies into the existing icon builder only the fields the computed icon actually has
     * (non-empty strings, non-zero ids), so on a reused builder any field the new icon lacks keeps
     * its earlier value.
     */
    public static void setIcon(LiteDevice.Builder builder, DevInfoEntity entity) {
        Function<String, String> nullTransTo = s -> s == null ? "" : s;
        String iconPath = ConfigInfoApiManager.getInstance().getDisplayConfigApi()
                .getValueFromLocal(entity.prodId, DisplayConfigKey.PRD_ICON);
        IconComponent.Builder icon = builder.getIconBuilder();
        IconComponent item = getIcon(entity.prodId, iconPath, getSubDevType(entity));
        if (item.getResourceId() != 0) {
            icon.setResourceId(item.getResourceId());
        }
        if (!TextUtils.isEmpty(item.getResourceName())) {
            icon.setResourceName(item.getResourceName());
        }
        if (!TextUtils.isEmpty(item.getUri())) {
            icon.setUri(item.getUri());
        }
        if (!TextUtils.isEmpty(item.getSubUri())) {
            icon.setSubUri(item.getSubUri());
        }
        if (item.getErrorId() != 0) {
            icon.setErrorId(item.getErrorId());
        }
        // The tag is the builder's prodId, or "" when that is null.
        icon.setTag(nullTransTo.apply(builder.getProdId()));

        builder.setIcon(icon);
    }

    @Override
    public IConverter<DevInfoEntity> getConverter() {
        // The lambda receives the current collection and one record. An existing entry with the
        // same devId is updated in place; otherwise a new one starts with data source 2, and each
        // id field has null turned into "".
        return (data, itemEntity) -> {
            Function<String, String> nullTransTo = s -> s == null ? "" : s;
            Lazy<IAppInfo> appInfo = Server.appInfo;
            Context context = appInfo.get().getContext();
            ProductInfoEntity productInfoEntity = HomeRepository.getInstance(appInfo.get()
                    .getContext()).getProductInfoMap().get(itemEntity.prodId);
            LiteDevice.Builder liteDeviceBuilder = data.containsDevice(itemEntity.devId)
                    ? data.getDeviceOrThrow(itemEntity.devId).toBuilder()
                    : LiteDevice.newBuilder()
                    .setDataSource(2)
                    .setId(nullTransTo.apply(itemEntity.devId))
                    .setNodeId(nullTransTo.apply(itemEntity.nodeId))
                    .setProdId(nullTransTo.apply(itemEntity.prodId))
                    .setDeviceType(nullTransTo.apply(itemEntity.devType))
                    .setPartnerId(nullTransTo.apply(itemEntity.partnerId))
                    .setSubDevId(nullTransTo.apply(String.valueOf(itemEntity.subModelId)));
            // The name is refreshed on every conversion, even for a reused entry.
            liteDeviceBuilder.setName(nullTransTo.apply(itemEntity.devName));
            // The device type must be filled in before getStatus and getSwitchStatus, because both
            // read it back from the builder to choose their rules.
            if (TextUtils.isEmpty(liteDeviceBuilder.getDevType()) &&
                    productInfoEntity != null) {
                liteDeviceBuilder.setDevType(nullTransTo.apply(
                        ProfileUtil.getProdSubTypeId(productInfoEntity.modelInfo.getProfile())));
            }
            // Avatar and display name are set only for child-watch types with extraInfo; otherwise
            // any earlier values on a reused builder stay.
            if (DeviceUtil.isChildWatchDevice(liteDeviceBuilder.getDevType())) {
                if (itemEntity.extraInfo != null) {
                    liteDeviceBuilder.setChildWatchAvatarUrl(
                            nullTransTo.apply(itemEntity.extraInfo.getAvatar()));
                    liteDeviceBuilder.setChildWatchName(nullTransTo.apply(
                            itemEntity.extraInfo.getDisplayName()));
                }
            }
            setIcon(liteDeviceBuilder, itemEntity);
            // getStatus may block on the remote status lookup before the switch status is
            // computed.
            liteDeviceBuilder.setStatus(getStatus(context, itemEntity,
                    itemEntity.devStatus, liteDeviceBuilder));
            liteDeviceBuilder.setSwitchStatus(getSwitchStatus(context, itemEntity,
                    productInfoEntity, liteDeviceBuilder));
            // Battery data is skipped for products matched by CardViewHelper's product check.
            if (!CardViewHelper.isSonyDevice(itemEntity.prodId)) {
                setBattery(liteDeviceBuilder, itemEntity);
            }
            // Room and sharing come from the cached home detail, keyed by devId. When no room is
            // found, the room name is left as it was; the shared flag is true when any share entry
            // has the same devId.
            HomeDetailInfo homeDetailInfo = WidgetDataStoreBuildCenter.INST.getCacheHomeDetail();
            if (homeDetailInfo != null) {
                if (homeDetailInfo.getRoomMap() != null) {
                    RoomInfo roomInfo = homeDetailInfo.getRoomMap().get(itemEntity.devId);
                    if (roomInfo != null) {
                        liteDeviceBuilder.setRoomName(roomInfo.getRoomName());
                    }
                }
                if (homeDetailInfo.getShareDeviceList() != null) {
                    liteDeviceBuilder.setIsSharedDevice(homeDetailInfo.getShareDeviceList().stream()
                            .anyMatch(shareDeviceInfo -> TextUtils.equals(
                                    shareDeviceInfo.devId, itemEntity.devId)));
                }
            }
            // Family name runs last and always either sets or clears the field.
            setFamilyName(liteDeviceBuilder, itemEntity.devId);
            return liteDeviceBuilder.build();
        };
    }

    /**
     * Returns 2, the same value given as data source to newly built entries.
     */
    @Override
    public int getType() {
        return 2;
    }
}
