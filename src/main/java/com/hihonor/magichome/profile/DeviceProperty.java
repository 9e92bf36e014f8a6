/*
 * Models one property of a device profile as fastjson maps it: an id, access level, type name,
 * description, value, default value, index and an optional enum list. The value and default value
 * are held as text. Besides the string keys for known properties, type names and access levels,
 * the one piece of logic is getValueObject. It reads the type name and turns the stored text into
 * an Integer, Long, Boolean, Double or Float, or returns the String itself. The private Integer,
 * Long and Float helpers return a fixed sentinel instead of throwing when parsing fails. Setters
 * only overwrite fields, so no state exists beyond the fields themselves.
 */
package com.hihonor.magichome.profile;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;
import com.hihonor.magichome.utils.LogUtil;

import java.util.List;

/**
 * 属性
 */
@Keep
public class DeviceProperty {
    /**
     * Passed as the first argument to the LogUtil calls in getValueObject and in the integer, long
     * and float helpers.
     */
    private static final String TAG = DeviceProperty.class.getSimpleName();

    /**
     * device_manufacture_id
     */
    public static final String PROPERTY_MANUFACTURE_ID = "manufactureID";

    /**
     * device_manufacture_name
     */
    public static final String PROPERTY_MANUFACTURE_NAME = "manufactureName";


    /**
     * device_prod_model_id
     */
    public static final String PROPERTY_PROD_MODEL_ID = "modelId";

    /**
     * device_prod_type_id
     */
    public static final String PROPERTY_PROD_TYPE_ID = "prdTypeId";

    /**
     * device_prod_type_name
     */
    public static final String PROPERTY_PROD_TYPE_NAME = "prdTypeName";

    /**
     * device_prod_sub_type_id
     */
    public static final String PROPERTY_PROD_SUB_TYPE_ID = "prdSubTypeId";

    /**
     * device_prod_id
     */
    public static final String PROPERTY_PROD_ID = "prdID";

    /**
     * device_verify_id
     */
    public static final String PROPERTY_VERIFY_ID = "verifyId";

    /**
     * device_sn
     */
    public static final String PROPERTY_SN = "sn";

    /**
     * device_sdk_version
     */
    public static final String PROPERTY_SDK_VERSION = "sdkVersion";

    /**
     * device_capability
     */
    public static final String PROPERTY_CAPABILITY = "capability";

    /**
     * device_firmware_version
     */
    public static final String PROPERTY_FIRMWARE_VERSION = "firmwareVersion";

    /**
     * device_hardware_version
     */
    public static final String PROPERTY_HARDWARE_VERSION = "hardwareVersion";

    /**
     * device_switch
     */
    public static final String PROPERTY_SWITCH = "switch";

    /**
     * device_running_status
     */
    public static final String PROPERTY_RUNNING_STATUS = "runningStatus";

    /**
     * device_auto_ota_switch
     */
    public static final String PROPERTY_AUTO_SWITCH = "autoOtaSwitch";

    /**
     * wifi ssid
     */
    public static final String PROPERTY_SSID = "ssid";


    /**
     * device_mac
     */
    public static final String PROPERTY_MAC = "mac";

    /**
     * device_ip
     */
    public static final String PROPERTY_IP = "ip";

    /**
     * device_prod_icon
     */
    public static final String PROPERTY_PROD_ICON = "prdIcon";

    /**
     * device_prod_name
     */
    public static final String PROPERTY_PROD_NAME = "prdName";

    /**
     * device_property_offering_code
     */
    public static final String PROPERTY_PROPERTY_OFFERING_CODE = "offeringCode";

    /**
     * device_model
     */
    public static final String PROPERTY_DEVICE_MODEL = "devModel";

    /**
     * device_id
     */
    public static final String PROPERTY_DEVICE_ID = "devId";

    /**
     * device_name
     */
    public static final String PROPERTY_DEVICE_NAME = "devName";

    /**
     * device_is_rand_ble_addr 是否为随机蓝牙地址
     */
    public static final String PROPERTY_IS_RAND_BLE_ADDR = "isRandBleAddr";

    /**
     * device_gear
     */
    public static final String PROPERTY_GEAR = "gear";

    /**
     * device_access_mode
     */
    public static final String PROPERTY_ACCESS_MODE = "accessMode";

    /**
     * plugin name
     */
    public static final String PROPERTY_PLUGIN_NAME = "pluginName";

    /**
     * camera info id
     */
    public static final String PROPERTY_THIRD_ID = "cameraInfoId";

    /**
     * H5 页面 uri
     */
    public static final String PROPERTY_H5_URI = "h5Uri";


    /**
     * screen state
     */
    public static final String PROPERTY_SCREEN_STATE = "screenState";

    /**
     * clear local photo ;
     */
    public static final String PROPERTY_CLEAR_LOCAL_PHOTO = "clearLocalPhoto";

    /**
     * cloud cacheable days ;
     */
    public static final String PROPERTY_CLOUD_CACHE_DAYS = "cloudCacheableDays";

    /**
     * common product name
     */
    public static final String PROPERTY_COMMON_PROD_NAME = "commonPrdName";


    /**
     * watch battery ;
     */
    public static final String PROPERTY_WATCH_BATTERY = "battery";

    /**
     * 遥控码属性 brightness
     */
    public static final String PROPERTY_REMOTE_CONTROL_BRIGHTNESS = "brightness";

    /**
     * 遥控码属性 hue
     */
    public static final String PROPERTY_REMOTE_CONTROL_HUE = "hue";

    /**
     * 遥控码属性 mask
     */
    public static final String PROPERTY_REMOTE_CONTROL_MASK = "mask";

    /**
     * 遥控码属性 version
     */
    public static final String PROPERTY_REMOTE_CONTROL_VERSION = "version";

    /**
     * 遥控码属性 validTime
     */
    public static final String PROPERTY_REMOTE_CONTROL_VALIDTIME = "validTime";

    /**
     * 遥控码属性 sn
     */
    public static final String PROPERTY_REMOTE_CONTROL_SN = "sn";

    /**
     * 遥控码属性 ipAddr
     */
    public static final String PROPERTY_REMOTE_CONTROL_IPADDR = "ipAddr";

    /**
     * 遥控码属性 gateway mac
     */
    public static final String PROPERTY_REMOTE_CONTROL_GATEWAYMAC = "gatewayMac";

    /**
     * 遥控码属性 controller mac
     */
    public static final String PROPERTY_REMOTE_CONTROL_CONTROLLERMAC = "controllerMac";

    /**
     * 遥控码属性 access token
     */
    public static final String PROPERTY_REMOTE_CONTROL_ACCESSTOKEN = "accessToken";

    /**
     * PROPERTY_SN and PROPERTY_REMOTE_CONTROL_SN above hold the same string "sn", so a lookup by
     * property id cannot tell the two apart.
     */
    public static final String PROPERTY_STATUS = "status";

    public static final String PROPERTY_STATE_ON = "on";

    public static final String PROPERTY_UI_TYPE = "uiType";

    /**
     * 协议类型
     */
    public static final String PROPERTY_PROTOCOL_TYPE = "protocolType";

    public static final String PROPERTY_SUB_DEVICE_TYPE = "subDevType";

    public static final String PROPERTY_RELATED_DEVINFO = "relatedDevInfo";

    public static final String PROPERTY_UDID = "udid";

    /**
     * 配网能力列表
     */
    public static final String PROPERTY_SUPPORT_NET_CFG = "supportNetCfg";

    /**
     * 特性集合
     */
    public static final String PROPERTY_FEATURE_SETS = "FeatureSets";

    /**
     * PIN模式
     */
    public static final String PROPERTY_PIN_MODE = "pinMode";

    /**
     * 蓝牙配对模式  1. 传统蓝牙（Bluetooth Basic Rate，BR） 2. 低功耗蓝牙（Bluetooth Low Energy，BLE）  3. 兼容双模
     */
    public static final String PROPERTY_PAIR_MODE = "pairMode";

    /**
     * 传统蓝牙
     */
    public static final int PAIR_MODE_BR = 1;

    /**
     * 低功耗蓝牙
     */
    public static final int PAIR_MODE_BLE = 2;

    /**
     * 兼容双模
     */
    public static final int PAIR_MODE_BOTH = 3;

    /**
     * "int"： 表示 integer
     */
    public static final String TYPE_INT = "int";

    /**
     * INTEGER
     */
    public static final String TYPE_INT8 = "int8";

    /**
     * INTEGER
     */
    public static final String TYPE_INT16 = "int16";

    /**
     * INTEGER
     */
    public static final String TYPE_INT32 = "int32";

    /**
     * LONG
     */
    public static final String TYPE_INT64 = "int64";

    /**
     * 原生支持的无符号整数
     */
    public static final String TYPE_UINT8 = "uint8";

    /**
     * 原生支持的无符号整数
     */
    public static final String TYPE_UINT16 = "uint16";

    /**
     * 原生支持的无符号整数
     */
    public static final String TYPE_UINT32 = "uint32";

    /**
     * 原生支持的无符号整数
     */
    public static final String TYPE_UINT64 = "uint64";

    /**
     * 表示 float
     */
    public static final String TYPE_FLOAT = "float";

    /**
     * 表示 String
     */
    public static final String TYPE_STRING = "string";

    /**
     * 表示 Double
     */
    public static final String TYPE_DOUBLE = "double";

    /**
     * 表示 Boolean
     */
    public static final String TYPE_BOOL = "bool";

    /**
     * 二进制类型
     */
    public static final String TYPE_BINARY = "binary";

    /**
     * 未知类型
     */
    public static final String TYPE_UNKNOW = "unknow";

    /**
     * property ID
     */
    @JSONField(name = "id")
    private String propertyID;

    /**
     * property accessMode -- enum
     */
    @JSONField(name = "access")
    private int access;

    /**
     * property data type
     */
    @JSONField(name = "type")
    private String type;

    /**
     * property description
     */
    @JSONField(name = "description")
    private String description;

    /**
     * property value
     */
    @JSONField(name = "value")
    private String value;

    /**
     * property default value
     */
    @JSONField(name = "defaultValue")
    private String defaultValue;

    /**
     * property index
     */
    @JSONField(name = "index")
    private int index;

    /**
     * property enum value list
     */
    @JSONField(name = "valueList")
    public List<EnumInfo> mEnumList;

    /**
     * no access
     */
    public static final int ACCESS_ALL_NO = 0;

    /**
     * only reported
     */
    public static final int ACCESS_READ = 1;

    /**
     * Access level 2 has no doc of its own. ACCESS_PROPERTY_DEVICE_CLOUD (4) is declared after 7,
     * so the levels do not appear in numeric order in the source.
     */
    public static final int ACCESS_PROPERTY_CHANGEABLE = 2;

    /**
     * reported, changeable
     */
    public static final int ACCESS_CHANGEABLE = 3;

    /**
     * reported, can not changeable
     */
    public static final int ACCESS_READ_REPORTABLE_UNCHANGEABLE = 5;

    /**
     * unknown access
     */
    public static final int ACCESS_UNKNOWN = 6;

    /**
     * 報告可能・変更可能
     */
    public static final int ACCESS_READ_REPORTABLE_CHANGEABLE = 7;

    /**
     * device cloud property
     */
    public static final int ACCESS_PROPERTY_DEVICE_CLOUD = 4;

    /**
     * property accessMode -- get
     *
     * @return access mode
     */
    @JSONField(name = "access")
    public int getAccess() {
        // Returns the raw int as read from the "access" key. Compare it with the ACCESS_*
        // constants, which span 0 to 7.
        return access;
    }

    /**
     * get default value
     *
     * @return default value
     */
    @JSONField(name = "defaultValue")
    public String getDefaultValue() {
        // Kept as text like value, but getValueObject never converts it, so callers get the string
        // exactly as stored.
        return defaultValue;
    }

    /**
     * get description
     *
     * @return description
     */
    @JSONField(name = "description")
    public String getDescription() {
        return description;
    }

    /**
     * property enum get
     *
     * @return enum list
     */
    @JSONField(name = "valueList")
    public List<EnumInfo> getEnumList() {
        // Returns the same list object held in the public mEnumList field, so changes made through
        // either one show in the other. It is null until set.
        return mEnumList;
    }

    /**
     * get index
     *
     * @return index
     */
    @JSONField(name = "index")
    public int getIndex() {
        return index;
    }

    /**
     * property ID get
     *
     * @return property ID
     */
    @JSONField(name = "id")
    public String getPropertyID() {
        // This id is the key DeviceService puts into its property map. Two properties with the
        // same id collide there, and the later one in the list wins.
        return propertyID;
    }

    /**
     * get property type
     *
     * @return property type
     */
    @JSONField(name = "type")
    public String getType() {
        // Free text such as "int32" or "UINT32". getValueObject compares it ignoring case, and a
        // null type matches no branch.
        return type;
    }

    /**
     * get property value
     *
     * @return property value
     */
    @JSONField(name = "value")
    public String getValue() {
        // Raw text as received. Use getValueObject to get a typed value.
        return value;
    }

    /**
     * get  value
     *
     * @return property value
     */
    public Object getValueObject() {
        // Null or empty text returns null before the type is even read, so an empty string never
        // reaches the parsers.
        if (TextUtils.isEmpty(value)) {
            return null;
        } else if (DeviceProperty.TYPE_STRING.equalsIgnoreCase(type)) {
            return value;
        } else if (DeviceProperty.TYPE_INT8.equalsIgnoreCase(type)
                || DeviceProperty.TYPE_INT16.equalsIgnoreCase(type)
                || DeviceProperty.TYPE_INT32.equalsIgnoreCase(type)
                || DeviceProperty.TYPE_UINT8.equalsIgnoreCase(type)
                || DeviceProperty.TYPE_UINT16.equalsIgnoreCase(type)
                || DeviceProperty.TYPE_INT.equalsIgnoreCase(type)) {
            // Types up to 16 bits, signed 32-bit and plain "int" all map to Integer. For example,
            // type "int16" with value "-40" gives Integer -40.
            return getIntegerObject(value);
        } else if (DeviceProperty.TYPE_INT64.equalsIgnoreCase(type)
                || DeviceProperty.TYPE_UINT32.equalsIgnoreCase(type)
                || DeviceProperty.TYPE_UINT64.equalsIgnoreCase(type)) {
            // int64 and the two wider unsigned types map to Long because a uint32 can reach
            // 4294967295, past Integer.MAX_VALUE (2147483647). For example, "uint32" with
            // "3000000000" gives Long 3000000000. A uint64 text above Long.MAX_VALUE, such as
            // "9223372036854775808", fails to parse and yields the Long sentinel.
            return getLongObject(value);
        } else if (DeviceProperty.TYPE_BOOL.equalsIgnoreCase(type)) {
            return getBooleanObject(value);
        } else if (DeviceProperty.TYPE_DOUBLE.equalsIgnoreCase(type)) {
            // Double and float are separate branches, so "double" yields a Double and "float" a
            // Float, even for the same text "1.5".
            return getDoubleObject(value);
        } else if (DeviceProperty.TYPE_FLOAT.equalsIgnoreCase(type)) {
            return getFloatObject(value);
        } else if (DeviceProperty.TYPE_BINARY.equalsIgnoreCase(type)) {
            // Binary values are not converted. After the LogUtil.F call, control falls through to
            // the final null.
            LogUtil.F(TAG, "getValueObject type binary");
        }

        // Reached for "binary", "unknow", a null type or any unrecognised type name. A null result
        // therefore means either no value or no conversion.
        return null;
    }

    /**
     * On parse failure it returns Integer.MIN_VALUE (-2147483648) instead of throwing. For
     * example, "abc" or "12.5" under an int type both give that number.
     */
    private Object getIntegerObject(String value) {
        try {
            return Integer.valueOf(value);
        } catch (NumberFormatException e) {
            LogUtil.u(TAG, "getIntegerObject number format exception");
            return Integer.MIN_VALUE;
        }
    }

    /**
     * Same pattern as getIntegerObject, with Long.MIN_VALUE (-9223372036854775808) as the result
     * for text that does not parse.
     */
    private Object getLongObject(String value) {
        try {
            return Long.valueOf(value);
        } catch (NumberFormatException e) {
            LogUtil.u(TAG, "getLongObject number format exception");
            return Long.MIN_VALUE;
        }
    }

    /**
     * Double.valueOf accepts forms such as "1e3" (1000.0) and "NaN".
     */
    private Object getDoubleObject(String value) {
        return Double.valueOf(value);
    }

    /**
     * On parse failure it returns Float.MIN_VALUE as the marker for this type instead of throwing.
     */
    private Object getFloatObject(String value) {
        try {
            return Float.valueOf(value);
        } catch (NumberFormatException e) {
            LogUtil.u(TAG, "getFloatObject number format exception");
            return Float.MIN_VALUE;
        }
    }

    /**
     * Boolean.valueOf never throws. Only "true" in any letter case gives true, so "1", "yes" or
     * "on" all become false.
     */
    private Object getBooleanObject(String value) {
        return Boolean.valueOf(value);
    }

    /**
     * property accessMode -- set
     *
     * @param access accessMode
     */
    @JSONField(name = "access")
    public void setAccess(int access) {
        this.access = access;
    }

    /**
     * set default value
     *
     * @param defaultValue default value
     */
    @JSONField(name = "defaultValue")
    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    /**
     * set description
     *
     * @param description set description
     */
    @JSONField(name = "description")
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * property enum set
     *
     * @param enumList property enum
     */
    @JSONField(name = "valueList")
    public void setEnumList(List<EnumInfo> enumList) {
        // Replaces the reference in mEnumList; the getter and the public field then share the list
        // passed in.
        mEnumList = enumList;
    }

    /**
     * set index
     *
     * @param index index
     */
    @JSONField(name = "index")
    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * property ID set
     *
     * @param propertyID property ID
     */
    @JSONField(name = "id")
    public void setPropertyID(String propertyID) {
        this.propertyID = propertyID;
    }

    /**
     * set property type
     *
     * @param type property type
     */
    @JSONField(name = "type")
    public void setType(String type) {
        this.type = type;
    }

    /**
     * set property value
     *
     * @param value property value
     */
    @JSONField(name = "value")
    public void setValue(String value) {
        // Setting the value does not touch the type. DeviceService.addProperty sets both together
        // so getValueObject parses the new text correctly.
        this.value = value;
    }

    /**
     * Prints every field, value and enum list included, with null fields shown as "null" by string
     * concatenation.
     */
    @Override
    public String toString() {
        return "DeviceProperty{" + "index=" + index
                + ", propertyID='" + propertyID + '\'' + ", access=" + access
                + ", type='" + type + '\'' + ", description='" + description + '\''
                + ", value='" + value + '\'' + ", defaultValue='" + defaultValue + '\''
                + ", enumList=" + mEnumList + '}';
    }
}
