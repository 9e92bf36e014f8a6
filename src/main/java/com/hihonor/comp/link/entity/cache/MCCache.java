package com.hihonor.comp.link.entity.cache;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.link.entity.model.BaseEntityModel;

import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Data cache class
 *
 */
public class MCCache {
    private static final String TAG = MCCache.class.getSimpleName();

    /**
     * Initial map size
     */
    private static final int INIT_MAP_SIZE = 32;

    /**
     * Dark theme value
     */
    public static final String DARK_VALUE = "dark_value";

    public static final String CURRENT_DEVICE_IS_LOCAL = "current_device_is_local";

    /**
     * Master-slave determination
     */
    public static final String IS_SLAVE_DEVICE = "is_slave_device";

    /**
     * User web feature switch
     */
    public static final String USER_WEB_FEATURE_SWITCH = "user_web_feature_switch";

    /**
     * Whether the device needs to change the web password
     */
    public static final String NEED_MODIFY_LOGIN_CIPHER = "need_modify_login_password";

    public static final String CIPHER_RULE_ENABLE_SWITCH = "cipher_rule_enable_switch";

    /**
     * Whether the web password simple mode is enabled
     */
    public static final String STRING_KEY_MBB_WEB_CIPHER_SIMPLIFY_ENABLED = "web_pwd_simplify_enabled";

    /**
     * Flag indicating the current device information
     */
    public static final String CURRENT_DEVICE_INFORMATION = "current_device_information";

    /**
     * Flag indicating system device information
     */
    public static final String MODEL_KEY_SYSTEM_DEVICE_INFO = "system_device_info";

    /**
     * Flag indicating device information
     */
    public static final String MODEL_KEY_DEVICE_INFO = "device-info";

    /**
     * Stores the current device address information of the device
     */
    public static final String MODEL_KEY_LOCAL_DEVICE_INFO = "model_key_local_device_info";

    /**
     * Stores remote gateway information
     */
    public static final String MODEL_MBB_KEY_REMOTE_DEVICE_INFO = "model_remote_device_info";

    /**
     * Flag indicating secondary capability information
     */
    public static final String MODEL_KEY_SECOND_CAPABILITY_INFO = "second_capability-info";

    /**
     * Flag indicating capability information
     */
    public static final String MODEL_KEY_CAPABILITY_INFO = "capability-info";

    /**
     * Flag indicating PIN status
     */
    public static final String MODEL_KEY_PIN_STATUS = "pin-status";

    public static final String MODEL_KEY_PLMN_INFO = "plmn-info";

    public static final String MODEL_KEY_PROD_ID = "prod-id";

    /**
     * Flag indicating network feature switch status
     */
    public static final String STRING_KEY_NET_FEATURE_SWITCH = "net-feature-switch";

    /**
     * Flag indicating device IMEI
     */
    public static final String STRING_KEY_DEVICE_IMEI = "device-imei";

    /**
     * Flag indicating device version
     */
    public static final String STRING_KEY_DEVICE_VERSION = "device-version";

    /**
     * Flag indicating device serial number
     */
    public static final String STRING_KEY_DEVICE_SERIALNUMBER = "device-serialNumber";

    /**
     * Flag indicating SIM lock status
     */
    public static final String MODEL_KEY_SIMLOCK_STATUS = "simlock-status";

    /**
     * Flag indicating device feature switch
     */
    public static final String MODEL_KEY_DEVICE_FEATURE_SWITCH = "device-feature-switch";

    /**
     * Flag indicating MBB device name
     */
    public static final String STRING_KEY_MBB_DEVICE_NAME = "device-mbb-basic";

    /**
     * Flag indicating login status
     */
    public static final String STRING_KEY_LOGIN_STATUS = "login-status";

    /**
     * Flag indicating the cache has been created
     */
    public static final String CACHE_FLAG = "cache_flag";

    /**
     * Flag indicating network status
     */
    public static final String NETWORK_STATUS = "network_status";

    /**
     * Flag indicating MBB device basic information on the MBB basic settings page
     */
    public static final String MBB_DEVICE_BASIC_INFO = "mbb_device_basic_info";
    /**
     * Flag indicating whether device is MBB
     */
    public static final String STRING_KEY_IS_MBB_DEVICE = "false";
    /**
     * Flag indicating repeater mode
     */
    public static final String STRING_KEY_WLAN_MODE_REPEATER = "repeater_mode";

    public static final String STRING_KEY_MULTI_BASIC_SETTINGS = "multi_basic_settings";

    public static final String STRING_KEY_MULTI_MACFILTER_SETTINGS = "multi_macfilter_settings";

    public static final String STRING_KEY_MULTI_MACFILTER_SETTINGS_EX = "multi_macfilter_settings_ex";

    /**
     * Flag indicating whether host list information is allowed to be filtered
     */
    public static final String MODEL_HOME_KEY_HOSTINFO_FILTER = "host_info_active";

    public static final String MODEL_HOME_KEY_HYBRID = "HybridModel";

    /**
     * Flag indicating sky tone token information
     */
    public static final String SKYTONE_IS_SUPPORT_TOKEN = "SKYTONE_IS_SUPPORT_TOKEN";

    /**
     * Flag indicating USSD information
     */
    public static final String MBB_USSD_INFO = "mbb_ussd_info";

    /**
     * Flag indicating whether the device is available
     */
    public static final String STRING_KEY_IS_DEVICE_AVAILABLE = "is_device_available";

    /**
     * Flag indicating the QR code result
     */
    public static final String STRING_KEY_QRCODE_RESULT = "qrcode_result";

    /**
     * Flag indicating the host list information under WIFI
     */
    public static final String STRING_KEY_WIFI_HOSTLIST = "wifi_host_list";

    /**
     * Flag indicating device system information
     */
    public static final String STRING_KEY_MBB_SYSTEM_HOSTINFO = "mbb_system_host_info";

    public static final String OUTDOOR_ROUTER_PRODUCT_ID = "outdoor_router_prodId";

    public static final String OUTDOOR_ANTENNA_GUIDE_CURRENT_STEP = "outdoor_antenna_guide_current_step";

    public static final String MONITOR_STATISTIC_FEATURE_SWITCH = "monitor_statistic_feature_switch";

    /**
     * Multi router connection status
     */
    public static final String MASTER_DEVICE_NET_SUCCESS = "master_device_net_status";
    public static final String SLAVE_DEVICE_NET_STATUS = "slave_device_net_status";
    public static final String MASTER_ROUTER_MODEL = "master_router_model";
    public static final String MASTER_ROUTER_PRODID = "master_router_prodId";

    /**
     * Current bound gateway ID
     */
    public static final String CURRENT_GATEWAT_ID = "current_gateway_id";
    /**
     * Flag indicating the LAN host of the current device
     */
    public static final String CURRENT_DEVICE_LAN_HOST = "current_device_lan_host";
    /**
     * Flag indicating the slave capability of the current device
     */
    public static final String CURRENT_DEVICE_SLAVE_CAP = "current_device_slave_cap";
    public static final String MODEL_HOME_KEY_MACFILTER = "mac_filter";
    public static final String MODEL_HOME_KEY_MACFILTER_2G = "mac_filter_2g";
    public static final String MODEL_HOME_KEY_MACFILTER_5G = "mac_filter_5g";
    public static final String MODEL_HOME_KEY_MACFILTER_ENHANCE = "mac_filter_enhance";
    public static final String STRING_KEY_MBB_IS_ON_ITEM_CLICK = "mbb_is_from_device_upgrade_click";
    public static final String MODEL_HOME_KEY_HOST_INFO = "host_info";
    public static final String MODEL_HOME_KEY_FIRMWARE_UPDATE_CHANGELOGENTITY = "home_change_log_entity";
    public static final String MODEL_HOME_KEY_IS_HYBRID = "ishybrid";
    public static final String MODEL_HOME_KEY_GETUSERACCOUNT = "home_login_status";
    public static final String MODEL_HOME_KEY_SHOP_ASSIST_STATUS = "shop_assist_status";
    public static final String STRING_HOME_KEY_INN_TIME_SWITCH = "wlan_time_switch_model_time";
    public static final String STRING_HOME_KEY_INN_TIME_SWITCH_ENABLE_COUNT = "wlan_time_switch_datelist";
    public static final String MODEL_HOME_KEY_PLUGIN_WAIT_LIST = "plugin_store_wait_list";
    public static final String MODEL_HOME_KEY_SAFE_BOX_INFO = "safe_box_info";
    public static final String MODEL_MBB_KEY_TIME_RULE = "time_rule_time_rule";
    public static final String STRING_HOME_KEY_PLUGIN_AUTO_UPGRADE = "plugin_auto_up_grade";
    public static final String MODEL_MBB_KEY_PLUGIN_CAPACITY = "mbb_key_plugin_capacity";
    public static final String STRING_HOME_KEY_PLUGIN_STORE = "plugin_store_infos";
    public static final String MBB_NEED_JUMPTO_GUIDE = "mbb_need_jumpto_guide";
    public static final String MBB_IS_SUPPORT_AUTO_UPDATE_CONFIG = "mbb_is_support_auto_update_config";
    public static final String STRING_KEY_IS_REMOTE_LOGIN = "is_remote_login";
    public static final String STRING_KEY_IS_SUPPORT_REPEATER = "support_repeater";
    public static final String MODEL_KEY_WIFI_CHANNEL_INFO = "wifi-diagnosisinfo";
    public static final String STRING_KEY_APN_ENABLE = "apn_enabled";
    public static final String STRING_KEY_DEVICE_NAME = "device-name";
    public static final String MODEL_HOME_KEY_ECO_STATUS = "eco_status";
    public static final String MBB_KDDI_STATISTICS_HAS_EXCEED = "mbb_statistics_has_exceed";
    public static final String STRING_KEY_MAC_FILTER = "mac_filter_mbb";
    public static final String MBB_SAVE_SINGLE_WIFI_SETTING_MODEL = "mbb_save_single_wifi_setting_model";
    public static final String MBB_SAVE_MULTI_WIFI_SETTING_MODEL = "mbb_save_multi_wifi_setting_model";

    public static final String STRING_KEY_SUPPORT_CHANGE_INFO = "change_info";

    public static final String MODEL_HOME_KEY_TOPOLOGY = "topology";

    public static final String MODEL_KEY_MODULE_SWITCH = "module-switch";

    public static final String STRING_KEY_MBB_NET_STYLE = "mbb_net_style";

    public static final String STRING_KEY_MBB_NET_OPERATOR_NAME = "mbb_net_operator_name";

    public static final String STRING_KEY_MBB_NET_IS_OK = "mbb_net_is_ok";

    public static final String STRING_KEY_MBB_IS_NETWORK_CONNECT = "mbb_is_network_connect";

    public static final String STRING_KEY_MBB_OLD_DEVICE_TYPE_NAME = "mbb_old_device_type_name";

    public static final String STRING_KEY_SHOW_GUIDE = "is_need_show_guide";

    public static final String STRING_KEY_IS_COULOMETER = "isCoulometer";

    public static final String MODEL_HOME_KEY_WLAN_BASIC = "home_wlan_basic";

    public static final String MODEL_HOME_KEY_HYBRID_INFO = "hybrid_info";

    public static final String MODEL_HOME_KEY_HYBRIDINFO = "model_home_key_hybridinfo";

    public static final String MODEL_HOME_KEY_ASSISTANTWAN = "assistant_wan";

    public static final String MODEL_HOME_KEY_DEFAULTWAN = "default_wan";

    public static final String MODEL_KEY_WIFI_INFO = "wifi-info";

    public static final String MODEL_KEY_WIFI_FEATURE_SWITCH = "wifi-feature-switch";

    public static final String MODEL_HOME_KEY_LOCAL_DEVICEINFO = "home_local_deviceinfo";

    public static final String MODEL_SUB_ROUTER_INFO = "sub_router_info";

    public static final String MODEL_SUB_ROUTER_ID = "sub_router_info_id";

    public static final String MODEL_SUB_ROUTER_NAME = "sub_router_info_name";
    public static final String MODEL_KEY_TRAFFIC_STATISTICS = "traffic-statistics";
    public static final String MODEL_KEY_TRAFFIC_STATISTICS_ENABLE = "traffic_statistics_enable";
    public static final String MODEL_KEY_MONTH_STATISTICS = "month-statistics";

    public static final String STRING_KEY_DEVICE_CLASSIFY = "device-classify";

    public static final String MODEL_KEY_MONITORING_STATUS = "monitoring-status";

    public static final String MODEL_KEY_MONITORING_START_DATE = "monitoring-start-date";

    public static final String MODEL_KEY_SMS_COUNT = "sms-count";

    public static final String MODEL_KEY_MONITORING_DAILY_DATA_LIMIT = "monitoring_daily_data_limit";

    public static final String MODEL_KEY_MONITORING_STATISTICS_CATEGORY_SETTING = "statistics-category-setting";

    public static final String MODEL_KEY_SKY_TONE_TRAFFIC_STATISTICS = "skytone-traffic";

    public static final String MODEL_KEY_THREE_DAYS_STATISTICS = "three_days-statistics";

    public static final String STRING_KEY_NET_MODE_LIST = "net-mode-list";

    public static final String STRING_KEY_NET_MODE = "net-mode";

    public static final String MODEL_KEY_DOUBLE_NET_ENABLE = "double_net_enable";

    public static final String MODEL_KEY_NTWK_DUAL_WAN_INFO = "ntwk-dualwaninfo";

    public static final String MODEL_KEY_ETHERNET_WAN_RATE = "model_key_ethernet_wan_rate";

    public static final String STRING_KEY_CAPTIVE_PORTAL_GUIDE_ENABLED = "captive_portal_guide_enabled";

    public static final String MODEL_KEY_STATIC_ROUTE_WAN_PATH = "staticroute-wanpath";

    public static final String MODEL_KEY_HOME_SECURITY_STATE = "homesec-state";

    public static final String MODEL_KEY_CRADLE_STATUS_INFO = "status-info";

    /**
     * Flag indicating model data hashmap cache
     */
    private static Map<String, BaseEntityModel> sModelMap = new ConcurrentHashMap<>(INIT_MAP_SIZE);

    /**
     * Flag indicating string data hashmap cache
     */
    private static Map<String, String> sStringMap = new HashMap<>(INIT_MAP_SIZE);

    /**
     * Flag indicating bound string data hashmap cache
     */
    private static Map<String, String> sStringMapBind = new HashMap<>(INIT_MAP_SIZE);

    /**
     * Flag indicating all other class object data cache
     */
    private static Map<String, Object> sObjectHashMap = new HashMap<>(INIT_MAP_SIZE);

    /**
     * System capability models are kept apart from sModelMap, so clearData and
     * clearDataExceptedKey leave them in place. Only clearInspectionCapData empties this map, and
     * because it is a HashMap it can hold null models.
     */
    private static Map<String, BaseEntityModel> sInspectionCapMap = new HashMap<>(INIT_MAP_SIZE);

    /**
     * Diagnostic WAN models, keyed by the caller's diagnosis key. clearData does not touch them;
     * only clearDiagnoseWanInfo empties this map.
     */
    private static Map<String, BaseEntityModel> sWanInfoMap = new HashMap<>(INIT_MAP_SIZE);

    /**
     * Constructor
     */
    private MCCache() {
    }

    /**
     * Clear data cache
     */
    public static void clearData() {
        // Only the model and plain string caches are emptied here. Bound strings, object data,
        // inspection capability data and diagnostic WAN entries survive; they have their own
        // setters or clear methods.
        if (null != sModelMap) {
            sModelMap.clear();
        }
        if (null != sStringMap) {
            sStringMap.clear();
        }
    }

    /**
     * Clear data cache except for the expected key
     *
     * @param exceptedKey keys to keep in the cache
     */
    public static void clearDataExceptedKey(List<String> exceptedKey) {
        // A null key list returns without removing anything. An empty list removes every entry
        // that has a non-empty key.
        if (null == sModelMap || null == exceptedKey) {
            return;
        }
        try {
            LogUtil.info(TAG, "clearDataExceptedKey");
            // Removal goes through the iterator rather than sModelMap.remove, so the loop can
            // delete the entry it is on and keep walking.
            Iterator<Map.Entry<String, BaseEntityModel>> iterator = sModelMap.entrySet().iterator();
            if (null == iterator) {
                return;
            }
            while (iterator.hasNext()) {
                Map.Entry<String, BaseEntityModel> entry = iterator.next();
                if (null == entry) {
                    continue;
                }
                String key = entry.getKey();
                // Entries with an empty key are never removed here. Matching uses List.contains,
                // so the elements' equals decides. For example, keeping [MODEL_KEY_DEVICE_INFO,
                // MODEL_KEY_CAPABILITY_INFO] leaves only those two models, if present.
                if (!TextUtils.isEmpty(key) && !exceptedKey.contains(key)) {
                    iterator.remove();
                }
            }
        } catch (ConcurrentModificationException e) {
            // When this is caught the loop has already stopped, so entries not yet visited stay in
            // the cache.
            LogUtil.warn(TAG, "ConcurrentModificationException");
        }
    }

    /**
     * Clear all diagnostic wan information
     */
    public static void clearDiagnoseWanInfo() {
        if (null != sWanInfoMap) {
            sWanInfoMap.clear();
        }
    }

    /**
     * Clear system capability cache data
     */
    public static void clearInspectionCapData() {
        if (null != sInspectionCapMap) {
            sInspectionCapMap.clear();
        }
    }

    /**
     * Get the bound string value based on the key
     *
     * @param key String
     * @return String
     */
    public static String getBindStringData(String key) {
        // Every getter treats a null or empty key as a miss and returns null without reading its
        // map. Every setter ignores such a key.
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        // Null means either no entry or an entry stored with null data, since setBindStringData
        // accepts null.
        return null != sStringMapBind ? sStringMapBind.get(key) : null;
    }

    /**
     * Get diagnostic wan information
     *
     * @param key String
     * @return BaseEntityModel
     */
    public static BaseEntityModel getDiagnoseWanInfo(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return null != sWanInfoMap ? sWanInfoMap.get(key) : null;
    }

    /**
     * Obtain system capability data information
     *
     * @param key String
     * @return BaseEntityModel
     */
    public static BaseEntityModel getInspectionModelData(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return null != sInspectionCapMap ? sInspectionCapMap.get(key) : null;
    }

    /**
     * Convenient method for getting model data based on the key
     *
     * @param key String
     * @return BaseEntityModel
     */
    public static BaseEntityModel getModelData(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return null != sModelMap ? sModelMap.get(key) : null;
    }

    /**
     * Get object-type data stored in cache, convenient for intermediate state value storage
     *
     * @param key String
     * @return T
     */
    public static <T> T getObjectData(String key) {
        // T is inferred at the call site and the stored object is returned as it is. The caller
        // has to ask for the type the value was stored as.
        if (TextUtils.isEmpty(key) || null == sObjectHashMap) {
            return null;
        }
        try {
            Object content = sObjectHashMap.get(key);
            return (T) content;
        } catch (ClassCastException e) {
            LogUtil.warn(TAG, "getValue error");
            return null;
        }
    }

    /**
     * Get the string value in cache
     *
     * @param key String
     * @return String
     */
    public static String getStringData(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        // setStringData may have stored a null value, so a null result does not prove the key is
        // absent.
        return null != sStringMap ? sStringMap.get(key) : null;
    }

    /**
     * Remove model data
     *
     * @param key String
     */
    public static void removeModelMapData(String key) {
        // Logs only when an entry was actually removed; a missing key is silent.
        if (!TextUtils.isEmpty(key) && null != sModelMap) {
            BaseEntityModel baseEntityModel = sModelMap.remove(key);
            if (null != baseEntityModel) {
                LogUtil.debug(TAG, "remove data success");
            }
        }
    }

    /**
     * Stores into sStringMapBind, which clearData does not clear, so bound strings outlive a
     * normal cache clear. Null data is stored as a mapping to null.
     */
    public static void setBindStringData(String key, String data) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (null != sStringMapBind) {
            sStringMapBind.put(key, data);
        }
    }

    /**
     * Save wan information based on the diagnosis key
     *
     * @param key   String
     * @param model BaseEntityModel
     */
    public static void setDiagnoseWanInfo(String key, BaseEntityModel model) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // A null model is stored as a mapping to null, which getDiagnoseWanInfo cannot tell apart
        // from an absent key.
        if (null != sWanInfoMap) {
            sWanInfoMap.put(key, model);
        }
    }

    /**
     * Convenient method for saving system capability data
     *
     * @param key   String
     * @param model BaseEntityModel
     */
    public static void setInspectionModelData(String key, BaseEntityModel model) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (null != sInspectionCapMap) {
            sInspectionCapMap.put(key, model);
        }
    }

    /**
     * Convenient method for adding model data to cache
     *
     * @param key   String
     * @param model BaseEntityModel
     */
    public static void setModelData(String key, BaseEntityModel model) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // sModelMap is a ConcurrentHashMap, which rejects null values with NullPointerException. A
        // null model is therefore ignored and any earlier entry for the key stays; use
        // removeModelMapData to drop it.
        if (null != sModelMap && null != model) {
            sModelMap.put(key, model);
        }
    }

    /**
     * Set object-type data and put it into cache
     *
     * @param key      String
     * @param newValue V
     */
    public static <V> void setObjectData(String key, V newValue) {
        // A null newValue is stored, and getObjectData later returns null for it just as for a
        // missing key.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (null != sObjectHashMap) {
            sObjectHashMap.put(key, newValue);
        }
    }

    /**
     * Set the string data in cache
     *
     * @param key   String
     * @param value String
     */
    public static void setStringData(String key, String value) {
        // A null value replaces any earlier string for the key instead of removing the entry.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (null != sStringMap) {
            sStringMap.put(key, value);
        }
    }
}
