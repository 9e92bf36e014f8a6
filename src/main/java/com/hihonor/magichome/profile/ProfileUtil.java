/*
 * Utilities that read, test and write property values on device and product profiles, and that
 * drive a device's quick on/off switch. A condition made of a path, an operator and a value is
 * matched by resolving a "serviceId.propertyId" path against a DeviceProfile; deviceInfo and
 * netInfo paths are read from the live Device instead. Property reads go through getPropertyValue4
 * or getLocalPropertyValue, which get a property object and unwrap it in getPropertyValue2. Switch
 * logic takes its SwitchInfo from the first quick menu of the product model and splits its path
 * into service and property ids. It then either sends the on or off value through
 * DeviceProfileManager or compares the current value with the on value. The asynchronous entry
 * points move themselves off the main thread before doing any work.
 */
package com.hihonor.magichome.profile;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.Property;
import com.hihonor.magichome.ConfigInfoManager.ConfigInfoApiManager;
import com.hihonor.magichome.database.DevInfoEntity;
import com.hihonor.magichome.database.ProductInfoEntity;
import com.hihonor.magichome.devicemanager.data.AppProxyUtil;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.UiUtil;

import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * All members are static, and the class keeps no state besides the log tag.
 */
public class ProfileUtil {
    private static final String TAG = "ProfileUtil";

    /**
     * Returns true only when every condition matches, and the loop stops at the first failing one;
     * a null or empty list counts as a match. Example: conditions [a=1, b>5] with a=1 and b=3 fail
     * on the second and return false.
     */
    public static boolean matchAllConditions(List<ConditionInfo> conditions, DeviceProfile deviceProfile) {
        boolean isOverlap = true;
        if (conditions == null || conditions.isEmpty()) {
            return isOverlap;
        }
        for (ConditionInfo condition : conditions) {
            if (!matchCondition(condition, deviceProfile)) {
                isOverlap = false;
                break;
            }
        }
        return isOverlap;
    }

    /**
     * Returns true when at least one condition matches, and also for a null or empty list, so an
     * empty list is a match here just as in matchAllConditions.
     */
    public static boolean matchAnyCondition(List<ConditionInfo> conditions, DeviceProfile deviceProfile) {
        if (conditions == null || conditions.isEmpty()) {
            return true;
        }
        for (ConditionInfo condition : conditions) {
            if (matchCondition(condition, deviceProfile)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares one condition against the profile value at its path, choosing the branch by the
     * runtime type of that value. Only =, >, < and != are recognised, and > and < only for Integer
     * and Long. Any other operator, a null field, a missing value or an unsupported type such as
     * Double yields false.
     */
    public static boolean matchCondition(ConditionInfo conditionInfo, DeviceProfile deviceProfile) {
        String path = conditionInfo.getPath();
        String operator = conditionInfo.getOperator();
        String value = conditionInfo.getValue();
        if (operator == null || value == null || path == null) {
            return false;
        }
        // ANY_VALUE with = matches without reading the profile, so it holds even when the property
        // is absent.
        if ("ANY_VALUE".equalsIgnoreCase(value) && "=".equalsIgnoreCase(operator)) {
            return true;
        }
        Object obj = getPropertyValueByPath(path, deviceProfile);
        if (obj == null) {
            return false;
        }
        if (obj instanceof Integer) {
            try {
                // The condition text is parsed by SysUtil with 0 as the second argument and
                // compared with the property's int. Example: value "30", property 45 and operator
                // > give true.
                int intValue = SysUtil.parseInt(value, 0);
                int intValue2 = (int) obj;
                if (TextUtils.equals(operator, "=") && intValue2 == intValue) {
                    return true;
                }
                if (TextUtils.equals(operator, ">") && intValue2 > intValue) {
                    return true;
                }
                if (TextUtils.equals(operator, "<") && intValue2 < intValue) {
                    return true;
                }
                if (TextUtils.equals(operator, "!=") && intValue2 != intValue) {
                    return true;
                }
            } catch (NumberFormatException ignored) {
                // NumberFormatException
            }
            return false;
        } else if (obj instanceof Long) {
            try {
                // Same comparisons as the Integer branch, done on long values.
                long longValue = SysUtil.parseLongOrDefault(value, 0L);
                long longValue2 = (long) obj;
                if (TextUtils.equals(operator, "=") && longValue2 == longValue) {
                    return true;
                }
                if (TextUtils.equals(operator, ">") && longValue2 > longValue) {
                    return true;
                }
                if (TextUtils.equals(operator, "<") && longValue2 < longValue) {
                    return true;
                }
                if (TextUtils.equals(operator, "!=") && longValue2 != longValue) {
                    return true;
                }
            } catch (NumberFormatException ignored) {
                // NumberFormatException
            }
            return false;
        } else if (obj instanceof Boolean) {
            boolean booleanValue = (boolean) obj;
            // Boolean.valueOf is true only for "true" ignoring case, so a condition value such as
            // "1" or "yes" compares as false.
            boolean booleanValue2 = Boolean.valueOf(value);
            if (TextUtils.equals(operator, "=") && booleanValue == booleanValue2) {
                return true;
            }
            return TextUtils.equals(operator, "!=") && booleanValue != booleanValue2;
        } else if (!(obj instanceof String)) {
            return false;
        } else {
            // Strings support only = and !=, both ignoring case, so a property "ON" matches the
            // condition = "on".
            String valueStr = (String) obj;
            if (TextUtils.equals(operator, "=") && valueStr.equalsIgnoreCase(value)) {
                return true;
            }
            return TextUtils.equals(operator, "!=") && !valueStr.equalsIgnoreCase(value);
        }
    }

    /**
     * 为sdk 扫地机 空气净化器设置值
     */
    public static void setMideaSwitchValue(DevInfoEntity device) {
        // Stores the string form of one status-like property, chosen by product id, as
        // switchValue. F001 reads sweeper.status, M501 reads heaterStatus.status, F501 reads
        // status.runningStatus and E502 reads speed.gear. Any other product, or a missing value,
        // leaves switchValue unchanged.
        if (device == null) {
            LogUtil.info(TAG,  "setMideaSwitchValue device is null.");
            return;
        }
        Object property = null;
        if (device.profile != null) {
            LogUtil.info(TAG, "setMideaSwitchValue, nodeId is " +
                    SecurityUtil.maskEdges(device.profile.getNodeId()));
        }
        if ("F001".equals(device.prodId)) {
            property = getPropertyValue4(device.profile,
                    "sweeper",
                    "status");
        } else if ("M501".equals(device.prodId)) {
            property = getPropertyValue4(device.profile, "heaterStatus",
                    "status");
        } else if ("F501".equals(device.prodId)) {
            property = getPropertyValue4(device.profile, "status",
                    "runningStatus");
        } else if ("E502".equals(device.prodId)) {
            property = getPropertyValue4(device.profile, "speed",
                    "gear");
        } else {
            LogUtil.info(TAG, "setMideaSwitchValue device is not midea.");
            return;
        }
        if (property == null) {
            LogUtil.info(TAG, "setMideaSwitchValue , property = null. ");
            return;
        }
        // toString keeps the value's own form, for example an Integer 2 becomes "2".
        device.switchValue = property.toString();
        LogUtil.info(TAG, "setMideaSwitchValue,property value = " + device.switchValue);
    }

    /**
     * 设置属性值
     *
     * @param profile    视图Profile
     * @param serviceId  serviceId
     * @param propertyId PropertyId
     * @param value      value
     */
    public static void setPropertyValue(DeviceProfile profile, String serviceId, String propertyId, String value) {
        // Writes into the profile's own DeviceProperty, found by service id and then property id.
        // Each missing link (profile, either id, service or property) logs a warning and returns
        // without changing anything.
        LogUtil.info(TAG, "setPropertyValue, serviceId:" + serviceId + ", propertyId:" + propertyId);
        if (profile == null) {
            LogUtil.warn(TAG, "setPropertyValue, invalid profile.");
            return;
        }
        if (TextUtils.isEmpty(serviceId)) {
            LogUtil.warn(TAG, "setPropertyValue, invalid serviceId.");
            return;
        }
        if (TextUtils.isEmpty(propertyId)) {
            LogUtil.warn(TAG, "setPropertyValue, invalid propertyId.");
            return;
        }
        DeviceService serviceInfo = profile.getServiceById(serviceId);
        if (serviceInfo == null) {
            LogUtil.warn(TAG, "setPropertyValue, invalid service.");
            return;
        }
        DeviceProperty property = serviceInfo.getPropertyById(propertyId);
        if (property == null) {
            LogUtil.warn(TAG, "setPropertyValue, invalid property.");
            return;
        }
        property.setValue(value);
    }


    /**
     * 设置手表电量存储设备实体类
     */
    public static void setWatchBatteryValue(DevInfoEntity device) {
        // Reads battery.battery from the profile and stores it as the single element of batterys;
        // a null profile or value leaves batterys as it was.
        if (device == null) {
            LogUtil.info(TAG, "setWatchBatteryValue device is null.");
            return;
        }
        if (device.profile == null) {
            LogUtil.info(TAG, "setWatchBatteryValue, nodeId is " +
                    SecurityUtil.maskEdges(device.nodeId));
            return;
        }
        Object property = getPropertyValue4(device.profile,
                "battery",
                "battery");
        if (property == null) {
            LogUtil.info(TAG, "setWatchBatteryValue , property = null. ");
            return;
        }
        try {
            // The array is replaced before parsing, so when the value is not an integer string
            // (for example "85%") batterys still ends up as a one-element array holding 0.
            device.batterys = new int[1];
            device.batterys[0] = Integer.parseInt(property.toString());
            LogUtil.info(TAG, "setWatchBatteryValue,property value = " + property);
        } catch (NumberFormatException e) {
            LogUtil.info(TAG, "setWatchBatteryValue NumberFormatException,property value = " + property);
        }
    }

    /**
     * 传入DeviceProfile 得到DevInfoEntity: 填充内容包括
     * devName prodId nodeId devId
     * @return DevInfoEntity
     */
    public static DevInfoEntity fillDevInfoEntity(DevInfoEntity device, DeviceProfile profile, String jsonDeviceInfo) {
        // Copies identity and network fields from the profile onto the given entity, and also
        // keeps the profile itself and the JSON text. Both arguments are dereferenced without
        // checks, so neither may be null. Fields not set here, such as dataSource, keep their
        // current values.
        device.devName = profile.getDeviceName();
        device.prodId = profile.getProdId();
        device.nodeId = profile.getNodeId();
        device.devId = profile.getDeviceId();
        device.devType = String.valueOf(profile.getDevType());
        device.devJson = jsonDeviceInfo;
        device.profile = profile;
        device.partnerId = profile.getPartnerId();
        device.devMac = profile.getDevMac();
        device.updateTime = profile.getUpdateTime();
        device.ssid = profile.getSsid();
        device.thirdDevId = profile.getThirdDevId();
        device.devSn = profile.getDevSn();
        device.udid = profile.getUdid();
        return device;
    }

    /**
     * Builds a new entity for the given data source and fills devJson by serializing the profile
     * with fastjson. The devId, nodeId and devType set here are set again to the same values by
     * fillDevInfoEntity.
     */
    public static DevInfoEntity createDevInfoEntity(DeviceProfile profile, int dataSource) {
        DevInfoEntity device = new DevInfoEntity();
        device.devId = profile.getDeviceId();
        device.nodeId = profile.getNodeId();
        device.dataSource = dataSource;
        device.devType = String.valueOf(profile.getDevType());
        return fillDevInfoEntity(device, profile, JSON.toJSONString(profile));
    }

    /**
     * 设备控制入口函数
     *
     * @param deviceInfo 设备信息
     * @param isSwitchOn 是否开关
     * @param entry      入口
     * @param callback   回调
     */
    public static void controlDevice(final DeviceInfo deviceInfo, final boolean isSwitchOn, String entry,
                                     final DeviceCallback<Boolean> callback) {
        // On the main thread the call re-submits itself to the thread pool and returns at once.
        // The checks, the control request and every callback therefore run on a worker thread.
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    ProfileUtil.controlDevice(deviceInfo, isSwitchOn, entry, callback);
                }
            });
            return;
        }
        if (deviceInfo == null) {
            LogUtil.info(TAG, "<DeviceManager> controlDevice, device is null.");
            if (callback != null) {
                callback.onFail("<DeviceManager> controlDevice, device is null.",
                        "<DeviceManager> controlDevice, device is null.");
            }
            return;
        }
        if (deviceInfo.getProdInfo() == null) {
            LogUtil.info(TAG, "<DeviceManager> controlDevice, prod is null.");
            if (callback != null) {
                callback.onFail("<DeviceManager> controlDevice, prod is null.",
                        "<DeviceManager> controlDevice, prod is null.");
            }
            return;
        }
        // The switch comes from the first quick menu of the product model. isValidSwitch only
        // proves that the path is non-null and contains a dot.
        SwitchInfo switchInfo = getSwitchInfo2(deviceInfo);
        boolean isSwitchInfo = isValidSwitch(switchInfo);
        if (!isSwitchInfo) {
            if (callback != null) {
                callback.onFail("<DeviceManager> isValidSwitch is false",
                        "<DeviceManager> isValidSwitch is false");
            }
            return;
        }
        // The path must split into exactly two parts: "power.on" gives service power and property
        // on. "a.b.c" (three parts) is rejected, and so is "power." (one part, because split drops
        // trailing empty strings).
        String[] ids = switchInfo.getPath().split("\\.");
        if (ids.length != 2) {
            LogUtil.warn(TAG, "switch info is error!");
            if (callback != null) {
                callback.onFail("switch info is error!", "switch info is error!");
            }
            return;
        }
        // The target is the model's on or off value as stored in SwitchInfo, passed on without
        // conversion.
        Object value = (isSwitchOn) ? switchInfo.getOn() : switchInfo.getOff();
        if (value == null) {
            LogUtil.info(TAG, "<DeviceManager> controlDevice, target is null.");
            if (callback != null) {
                callback.onFail("<DeviceManager> controlDevice, target is null.",
                        "<DeviceManager> controlDevice, target is null.");
            }
            return;
        }
        DeviceProfileManager deviceProfileManager = DeviceProfileManager.getInstance(HonorApplicationUtil.getContext());
        // DeviceProfileManager reports the success or failure of the control request through the
        // same callback.
        deviceProfileManager.controlDevice(deviceInfo.getNodeId(), ids[0], ids[1], value, entry, callback);
    }

    /**
     * 获取第一个AccessoryInfo
     *
     * @return AccessoryInfo
     */
    public static AccessoryInfo getFirstAccessoryInfo(ProductProfile profile) {
        // Looks only at the first quick menu and returns its first accessory. It returns null when
        // the profile, the menu list or that menu's accessory list is missing or empty.
        if (profile == null) {
            return null;
        }
        List<QuickMenuInfo> quickMenuInfos = profile.getMenuInfoList();
        if (quickMenuInfos == null || quickMenuInfos.size() <= 0) {
            return null;
        }
        QuickMenuInfo quickMenuInfo = quickMenuInfos.get(0);
        List<AccessoryInfo> accessoryInfos = quickMenuInfo.getAccessoryInfo();
        if (accessoryInfos == null || accessoryInfos.size() <= 0) {
            return null;
        } else {
            return accessoryInfos.get(0);
        }
    }

    /**
     * Reads baseInfo.prdSubTypeId from the product profile and returns its string form, or null
     * when absent.
     */
    public static String getProdSubTypeId(ProductProfile profile) {
        Object obj = getPropertyValue4(profile, "baseInfo",
                "prdSubTypeId");
        return obj == null ? null : obj.toString();
    }

    /**
     * 获取prodid对应的devType
     *
     * @param prodId 产品ID
     */
    public static String getDevType(String prodId) {
        // Looks up the product model by product id through the app proxy and returns
        // getProdSubTypeId, so the devType returned is the prdSubTypeId value. Null is returned
        // when the product, its model or its profile is missing.
        ProductInfoEntity prodInfo = AppProxyUtil.getProxy().getProductInfo(HonorApplicationUtil.getContext(), prodId);
        if (prodInfo != null && prodInfo.modelInfo != null) {
            ProductProfile profile = prodInfo.modelInfo.getProfile();
            if (profile == null) {
                LogUtil.info(TAG, "<ProfileUtil> getDevType, profile is null.");
                return null;
            }
            return getProdSubTypeId(prodInfo.modelInfo.getProfile());
        }
        LogUtil.info(TAG, "<ProfileUtil> getDevType, model is null.");
        return null;
    }

    /**
     * 通过视图Profile，SerfviceId,PropertyId,value,从模型中找到属性描述
     *
     * @param productProfile 视图描述类
     * @param serviceId      ServiceId
     * @param propertyId     PropertyID
     * @param value          Property Value
     * @return 属性描述
     */
    public static String findEnumDescription(ProductProfile productProfile, String serviceId,
                                             String propertyId, String value) {
        // Finds the property in the product model and scans its enum list for an entry whose value
        // equals the given value exactly, with case counting. It returns that entry's value field,
        // or null when any input is null or nothing matches.
        if (productProfile == null || value == null || serviceId == null || propertyId == null) {
            return null;
        }
        DeviceProperty deviceProperty = DeviceProfileManager.findProperty(productProfile,
                serviceId, propertyId);
        LogUtil.info(TAG, "EnumDescription deviceProperty=" + deviceProperty);
        if (deviceProperty == null) {
            return null;
        }
        List<EnumInfo> propertyEnumInfos = deviceProperty.getEnumList();
        if (propertyEnumInfos == null) {
            return null;
        }
        // Each entry is logged before it is compared; null entries are logged but never match.
        for (EnumInfo enumInfo : propertyEnumInfos) {
            if (enumInfo == null) {
                LogUtil.warn(TAG, "value=" + value);
            } else {
                LogUtil.warn(TAG, "value=" + value + ", enumvalue=" + enumInfo.getValue());
            }
            if (enumInfo != null && value.equals(enumInfo.getValue())) {
                return enumInfo.value;
            }
        }
        return null;
    }

    /**
     * Reads baseInfo.prdTypeId, returning its string form or null.
     */
    public static String getProdTypeId(ProductProfile profile) {
        Object obj = getPropertyValue4(profile, "baseInfo",
                "prdTypeId");
        return obj == null ? null : obj.toString();
    }

    /**
     * Asks the display text service for the product name and blocks until its callback fires,
     * through runAndWait and the latch counted down in setProdNameResult. The one-element array
     * carries the result out of the lambda. An exception or an empty result falls back to
     * baseInfo.prdName from the profile, which is cast to String.
     */
    public static String getProdName(ProductProfile profile, Context mContext) {
        String[] prodName = new String[1];
        try {
            UiUtil.runAndWait(latch -> requestProdName(profile, prodName, latch));
        } catch (Exception e) {
            LogUtil.error(TAG, "failed to create getProdName : " + e.getMessage());
        }

        if (TextUtils.isEmpty(prodName[0])) {
            prodName[0] = (String) ProfileUtil.getPropertyValue4(profile, "baseInfo", "prdName");
        }
        return prodName[0];
    }

    /**
     * 根据服务和属性标识查询端侧属性
     */
    public static Object getPropertyInner(BaseProfile baseProfile, String serviceId, String propertyId) {
        // Returns the property object found by DeviceProfileManager.findProperty, not its value,
        // and callers unwrap it with getPropertyValue2. A null profile gives null.
        LogUtil.info(TAG, "<deviceLog> getPropertyInner, serviceId:" + serviceId + ", propertyId:" + propertyId);
        if (baseProfile == null) {
            LogUtil.warn(TAG, "<deviceLog> getPropertyInner, invalid profile.");
            return null;
        }
        DeviceProfileManager.getInstance(HonorApplicationUtil.getContext());
        Object propertyValueInner = DeviceProfileManager.findProperty(baseProfile, serviceId, propertyId);
        return propertyValueInner;
    }

    /**
     * 返回属性值
     *
     * @param baseProfile 基本Profile数据
     * @param serviceId   serviceId
     * @param propertyId  propertyId
     * @return 属性值
     */
    public static Object getPropertyValue4(BaseProfile baseProfile, String serviceId, String propertyId) {
        // Gets the property object through the DeviceProfileManager instance and unwraps it. The
        // result is the raw value, for example an Integer or a String, or null when the property
        // is missing or of an unknown type.
        DeviceProfileManager deviceProfileManager = DeviceProfileManager.getInstance(HonorApplicationUtil.getContext());
        return getPropertyValue2(baseProfile, serviceId, propertyId,
                deviceProfileManager.getPropertyValue3(baseProfile, serviceId, propertyId));
    }

    /**
     * Same unwrapping as getPropertyValue4, but the property comes from the static lookup in
     * getPropertyInner; isSwitchOn takes this path for local devices.
     */
    public static Object getLocalPropertyValue(BaseProfile baseProfile, String serviceId, String propertyId) {
        return getPropertyValue2(baseProfile, serviceId, propertyId, getPropertyInner(baseProfile, serviceId, propertyId));
    }

    /**
     * 返回属性值
     *
     * @param baseProfile 基本Profile数据
     * @param serviceId   serviceId
     * @param propertyId  propertyId
     * @param property    属性数据
     * @return 属性值
     */
    public static Object getPropertyValue2(BaseProfile baseProfile, String serviceId, String propertyId, Object property) {
        // Only the last argument decides the result: a devicemanager Property yields
        // getPropertyValue, a DeviceProperty yields getValueObject, and anything else yields null.
        if (property == null) {
            LogUtil.error(TAG, "getPropertyValueInner, property is null.");
            return null;
        }
        Object value = null;
        if (property instanceof Property) {
            Property property1 = (Property) property;
            value = property1.getPropertyValue();
        } else if (property instanceof DeviceProperty) {
            DeviceProperty deviceProperty = (DeviceProperty) property;
            value = deviceProperty.getValueObject();
        } else {
            return null;
        }
        LogUtil.info(TAG, "<deviceLog> getPropertyValueInner");
        return value;
    }

    /**
     * 根据“serviceId.propertyId"的格式取属性值
     *
     * @param idStr         "serviceId.propertyId"
     * @param profile Profile数据
     * @return 属性值
     */
    public static Object getPropertyValueByPath(String idStr, DeviceProfile profile) {
        // A null profile, or a profile without a service list, gives null even for deviceInfo and
        // netInfo paths.
        if (profile == null || profile.getServiceList() == null) {
            return null;
        }
        // Splits at the first dot only, so "status.mode.sub" gives service status and property
        // mode.sub. Without a dot the service id stays empty and the method returns null; for
        // example "power" yields property "power" but an empty service.
        String sId = "";
        if (!TextUtils.isEmpty(idStr)) {
            int split = idStr.indexOf(".");
            if (split != -1) {
                sId = idStr.substring(0, split);
            }
        }
        String pIdTemp;
        pIdTemp = idStr.substring(idStr.indexOf(".") + 1);
        if (TextUtils.isEmpty(sId) || TextUtils.isEmpty(pIdTemp)) {
            return null;
        }
        // deviceInfo and netInfo values are read from the live Device, looked up by the profile's
        // node id, and not from the profile's services. A DeviceException is logged and gives
        // null.
        if ("deviceInfo".equals(sId) || "netInfo".equals(sId)) {
            try {
                Device device = DeviceProfileManager.getInstance(HonorApplicationUtil.getContext())
                        .getDeviceById(profile.getNodeId());
                if (device == null) {
                    LogUtil.warn(TAG, "device is null");
                    return null;
                }
                Property property = device.getProperty(sId, pIdTemp);
                if (property != null) {
                    return property.getPropertyValue();
                }
            } catch (DeviceException e) {
                LogUtil.error(TAG, "DeviceException,", e.getMessage());
            }
            return null;
        }
        // Returns the value of the first property whose service id and property id both match,
        // skipping null services and properties. If several services share the id, a later one is
        // searched only when the earlier ones lack that property.
        List<DeviceService> deviceServices = profile.getServiceList();
        for (DeviceService deviceService : deviceServices) {
            if (deviceService == null) {
                continue;
            }
            // 根据serviceId找到对应的service
            if (TextUtils.equals(sId, deviceService.getServiceId())) {
                List<DeviceProperty> deviceProperties = deviceService.getPropertyList();
                if (deviceProperties == null) {
                    continue;
                }
                for (DeviceProperty deviceProperty : deviceProperties) {
                    if (deviceProperty == null) {
                        continue;
                    }
                    // 根据propertyId找到对应的deviceProperty
                    if (TextUtils.equals(pIdTemp, deviceProperty.getPropertyID())) {
                        return deviceProperty.getValueObject();
                    }
                }
            }
        }
        return null;
    }

    /**
     * deviceInfo must be non-null, since it is dereferenced first. Null is returned when the
     * product info or its model is missing.
     */
    public static SwitchInfo getSwitchInfo2(DeviceInfo deviceInfo) {
        if (deviceInfo.getProdInfo() != null && deviceInfo.getProdInfo().modelInfo != null) {
            return getSwitchInfoFromProfile(deviceInfo.getProdInfo().modelInfo.getProfile());
        }
        LogUtil.info(TAG, "<DeviceManager> controlDevice, model is null.");
        return null;
    }

    /**
     * 从profile中获取SwitchInfo
     *
     * @param profile 视图Profile
     * @return SwitchInfo
     */
    public static SwitchInfo getSwitchInfoFromProfile(ProductProfile profile) {
        // Only the first quick menu is consulted, and its SwitchInfo is returned as it is,
        // possibly null.
        if (profile == null) {
            LogUtil.info(TAG, "<DeviceManager> controlDevice, profile is null.");
            return null;
        }
        List<QuickMenuInfo> quickMenuInfos = profile.getMenuInfoList();
        if (quickMenuInfos == null || quickMenuInfos.size() == 0) {
            LogUtil.info(TAG, "<DeviceManager> controlDevice, quick menu is null.");
            return null;
        }
        QuickMenuInfo quickMenuInfo = quickMenuInfos.get(0);
        return quickMenuInfo.getSwitchInfo();
    }

    /**
     * 根据产品id从模型获取开关信息
     *
     * @param prodId 产品id
     * @return 开关信息
     */
    public static SwitchInfo getSwitchInfoByProdId(String prodId) {
        // Resolves the product model through the app proxy and takes the switch from its profile
        // with getSwitchInfoFromProfile.
        ProductInfoEntity prodInfo = AppProxyUtil.getProxy().getProductInfo(HonorApplicationUtil.getContext(), prodId);
        if (prodInfo != null && prodInfo.modelInfo != null) {
            return getSwitchInfoFromProfile(prodInfo.modelInfo.getProfile());
        }
        LogUtil.info(TAG, "<DeviceManager> controlDevice, model is null.");
        return null;
    }

    /**
     * 获得switch的两个id值
     *
     * @param prodId 产品id
     * @return 如果获取两个id的值，则返回，否则打印日志
     */
    public static String[] getSwitchIds(String prodId) {
        // Returns the raw split of the switch path without checking its length, so "power" gives
        // one element and "a.b.c" gives three. Callers must check the length before indexing.
        SwitchInfo switchInfo = getSwitchInfoByProdId(prodId);
        if (switchInfo == null) {
            LogUtil.infoFormat(TAG, true, "switchInfo is null, prdId is {}", prodId);
            return null;
        }
        if (TextUtils.isEmpty(switchInfo.getPath())) {
            LogUtil.infoFormat(TAG, true, "path is null, prdId is {}", prodId);
            return null;
        }
        return switchInfo.getPath().split("\\.");
    }

    /**
     * 获得有效switch的两个id值
     *
     * @param prodId 产品id
     * @return 如果获取两个id的值，则返回，否则打印日志
     */
    public static String[] getValidSwitchIds(String prodId) {
        // Unlike getSwitchIds, this requires a path with a dot, at least two parts and non-empty
        // first two parts. ".on" splits to an empty service id and is rejected, while "a.b.c"
        // passes and all three parts are returned.
        SwitchInfo switchInfo = getSwitchInfoByProdId(prodId);
        if (!isValidSwitch(switchInfo)) {
            LogUtil.info(TAG, "getSwitchIds " + "isSwitchOn the switch is invalid.");
            return null;
        }
        String[] ids = switchInfo.getPath().split("\\.");
        if (ids.length < 2) {
            LogUtil.info(TAG, "getSwitchIds switchInfo" + " ids length = " + ids.length);
            return null;
        }
        if (TextUtils.isEmpty(ids[0]) || TextUtils.isEmpty(ids[1])) {
            LogUtil.info(TAG, "getSwitchIds switchInfo ids has null, " + ids[0]);
            return null;
        }
        LogUtil.info(TAG, "getSwitchIds switchInfo" + " sId = " + ids[0] + " ,pId =" + ids[1]);
        return ids;
    }

    /**
     * 判断是否具有switch快捷开关
     *
     * @param deviceInfo 内部设备实体对象
     * @return 如果存在switch快捷开关，则返回true，否则返回false
     */
    public static boolean hasSwitch(DeviceInfo deviceInfo) {
        // True when the first quick menu carries any SwitchInfo. The path is not checked here, so
        // a true result does not imply isValidSwitch.
        if (deviceInfo != null && deviceInfo.getProdInfo() != null && deviceInfo.getProdInfo().modelInfo != null
                && deviceInfo.getProdInfo().modelInfo.getProfile() != null) {
            List<QuickMenuInfo> quickMenuInfos = deviceInfo.getProdInfo().modelInfo.getProfile().getMenuInfoList();
            return quickMenuInfos != null && quickMenuInfos.size() != 0 && 
                    quickMenuInfos.get(0).getSwitchInfo() != null;
        }
        return false;
    }

    /**
     * 异步查询设备的开关状态
     *
     * @param callback 回调
     */
    public static void isSwitchOnAsync(final DeviceInfo deviceInfo, final DeviceCallback<Boolean> callback) {
        // Re-posts itself from the main thread to the thread pool, as controlDevice does. Every
        // failure before the read is reported as onSuccess(false), not onFail.
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    ProfileUtil.isSwitchOnAsync(deviceInfo, callback);
                }
            });
            return;
        }
        if (deviceInfo == null) {
            LogUtil.info(TAG, "isSwitchOn device is null.");
            if (callback != null) {
                callback.onSuccess(false);
            }
            return;
        }
        SwitchInfo switchInfo = getSwitchInfo2(deviceInfo);
        boolean isSwitchInfo = isValidSwitch(switchInfo);
        if (!isSwitchInfo) {
            LogUtil.info(TAG, "isSwitchOn the switch is invalid.");
            if (callback != null) {
                callback.onSuccess(false);
            }
            return;
        }
        String path = switchInfo.getPath();
        if (path == null) {
            LogUtil.info(TAG, "switchInfo path = null.");
            if (callback != null) {
                callback.onSuccess(false);
            }
            return;
        }
        String[] ids = path.split("\\.");
        if (ids.length != 2) {
            LogUtil.info(TAG, "switchInfo ids length = " + ids.length);
            if (callback != null) {
                callback.onSuccess(false);
            }
            return;
        }
        // The current value is read from deviceInfo.getDevice() through getPropertyValue4.
        Object property = getPropertyValue4(deviceInfo.getDevice(), ids[0], ids[1]);
        // A value that cannot be read is reported as on.
        if (property == null) {
            LogUtil.info(TAG, "property = null.");
            if (callback != null) {
                callback.onSuccess(true);
            }
            return;
        }
        LogUtil.info(TAG, "property = " + property);
        if (callback != null) {
            // The switch counts as on when the value's string form equals that of the model's on
            // value. For example, a property Integer 1 against an on value 1 gives true, and "1"
            // against true gives false.
            callback.onSuccess(property.toString().equals(String.valueOf(switchInfo.getOn())));
        }
    }

    /**
     * 判断开关状态是否开启，isLocalDevice为true时从端侧获取属性
     *
     * @param device DeviceInfo实体
     */
    public static boolean isSwitchOn(final DevInfoEntity device, boolean isLocalDevice) {
        // Resolves the switch from the product model by prodId and reads the current value locally
        // or through the manager, depending on isLocalDevice. The outcome is cached on the entity.
        if (device == null) {
            LogUtil.info(TAG, "isSwitchOn device is null.");
            return false;
        }
        LogUtil.info(TAG, "isSwitchOn, start prdId is " + device.prodId);
        SwitchInfo switchInfo = getSwitchInfoByProdId(device.prodId);
        boolean isSwitchInfo = isValidSwitch(switchInfo);
        if (!isSwitchInfo) {
            LogUtil.info(TAG, "isSwitchOn the switch is invalid.");
            return false;
        }
        LogUtil.infoFormat(TAG, true, "isSwitchOn, prdId is {}, switchInfo is {}", device.prodId, switchInfo.toString());
        String path = switchInfo.getPath();
        if (path == null) {
            LogUtil.info(TAG, "switchInfo path = null.");
            return false;
        }
        String[] ids = path.split("\\.");
        if (ids.length != 2) {
            LogUtil.info(TAG, "switchInfo ids length = " + ids.length);
            return false;
        }
        if (device.profile != null) {
            LogUtil.info(TAG, "isSwitchOn, nodeId is " + SecurityUtil.maskEdges(device.profile.getNodeId()));
        }
        Object property;
        if (isLocalDevice) {
            property = getLocalPropertyValue(device.profile, ids[0], ids[1]);
        } else {
            property = getPropertyValue4(device.profile, ids[0], ids[1]);
        }
        // With no readable value, the cached answer in switchOnStr is returned, parsed as "true"
        // ignoring case. With no cache the answer defaults to true.
        if (property == null) {
            boolean isSwitchOn = true;
            if (!TextUtils.isEmpty(device.switchOnStr)) {
                isSwitchOn = Boolean.parseBoolean(device.switchOnStr);
            }
            LogUtil.info(TAG, "property = null." + " switchOn is " + isSwitchOn +
                    " from cache, deviceInfo.switchOnStr is " + device.switchOnStr);
            return isSwitchOn;
        }
        // Both the raw value and the computed state are cached, so a later call that cannot read
        // the value can reuse them.
        device.switchValue = property.toString();
        boolean isSwitchOn = property.toString().equals(String.valueOf(switchInfo.getOn()));
        device.switchOnStr = String.valueOf(isSwitchOn);
        LogUtil.info(TAG, "<deviceLog> property = " + property + ", switchOn = " + isSwitchOn +
                ", deviceInfo.switchOnStr =" + device.switchOnStr);
        return isSwitchOn;
    }

    /**
     * Only checks that a path exists and contains a dot. "power." passes here but splits to a
     * single part, so callers still check the split length.
     */
    public static boolean isValidSwitch(SwitchInfo switchInfo) {
        return switchInfo != null && switchInfo.getPath() != null && switchInfo.getPath().contains(".");
    }

    /**
     * The result is written before the count-down, so a thread waiting on the latch sees it.
     */
    public static void setProdNameResult(String[] prodName, CountDownLatch countDownLatch, int infoType, String result) {
        prodName[0] = result;
        countDownLatch.countDown();
    }

    /**
     * Requests the prdName display text for the profile's product id, so the profile must be
     * non-null. The callback hands the result code and text to setProdNameResult, which releases
     * the latch.
     */
    public static void requestProdName(ProductProfile profile, String[] prodName, CountDownLatch latch) {
        ConfigInfoApiManager.getInstance().getDisplayTextApi().getDisplayText(profile.getProdId(), "prdName",
                (result, displayTxt) -> setProdNameResult(prodName, latch, result, displayTxt));
    }
}
