/*
 * Builds the request body for setting Wi-Fi basic configuration and parses both set and read
 * responses, against the uri fixed in the constructors. Whether entityModel was supplied decides
 * both directions: with a model, makeRequestStream groups each item by frequency band into
 * config2g, config5g or config5g_2 maps filled according to the update type, and
 * makeResponseEntity reads only status fields. Without one, the response is parsed for band items;
 * the bound device's capability, or a cached capability entry that overrides it, picks between the
 * layout with a WifiConfig entry and the flat array layout, and when neither exists the response
 * itself is checked for WifiConfig.
 */
package com.hihonor.comp.link.entity.entity.builder.json.wlan;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.json.FastJsonUtils;
import com.hihonor.comp.common.lib.json.JsonParser;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.link.entity.builder.BaseBuilder;
import com.hihonor.comp.link.entity.cache.MCCache;
import com.hihonor.comp.link.entity.device.Device;
import com.hihonor.comp.link.entity.device.HomeDeviceManager;
import com.hihonor.comp.link.entity.entity.model.DeviceInfoEntityModel;
import com.hihonor.comp.link.entity.entity.model.GlobalModuleSwitchIoEntityModel;
import com.hihonor.comp.link.entity.entity.model.WifiBasicSettingsIoEntityModel;
import com.hihonor.comp.link.entity.entity.model.WifiBasicSettingsIoEntityModel.WifiBasicItem;
import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.hihonor.comp.link.entity.utils.CommonUtil;
import com.hihonor.comp.link.entity.utils.NumberParser;
import com.hihonor.comp.link.entity.utils.ObjectConvertUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  获取wifi基本设置
 *
 */
public class WiFiBasicConfigBuilder extends BaseBuilder
{
    private static final long serialVersionUID = 5735089472173200703L;

    private static final String TAG = WiFiBasicConfigBuilder.class.getSimpleName();
    
    private static final String CONFIG_2G = "config2g";

    private static final String CONFIG_5G = "config5g";

    /**
     * Key for items whose band is the string 5GHz_2, a third band beside 2.4GHz and 5GHz.
     */
    private static final String CONFIG_5G2 = "config5g_2";
    
    /**
     * Sent only when the model reports Wi-Fi combine support, and read back by
     * parseSupportWifiCombine.
     */
    private static final String CONFIG_DBHO_ENABLE = "DbhoEnable";

    private static final String CONFIG_ID = "ID";
    
    /**
     * Top-level compatibility and hide-without-kick keys read by both list parsers.
     */
    private static final String GUIDE_WIFI_COMPAT = "wifiCompat";

    private static final String GUIDE_WIFI_COMPAT_ENABLE = "wifiCompatEnable";

    private static final String HIDE_WIFI_WITHOUT_KICK = "hideWithoutKick";

    private static final String CHANNEL = "channel";

    private static final String COUNTRY = "country";

    private static final String ENABLE = "enable";
    
    private static final String MODE = "mode";
    
    private static final String POWER = "power";
    
    private static final String VMM = "wmm";
    
    /**
     * ssid is the key inside sent per-band maps; the set response is read under WifiSsid instead.
     */
    private static final String WLAN_SSID = "ssid";
    
    private static final String WLAN_BANDWIDTH = "nbw";

    private static final String WLAN_STANDARD = "WlanStandard";
    
    private static final String WIFI_FREQUENCY_2G = "2.4GHz";
    
    private static final String WIFI_FREQUENCY_5G = "5GHz";

    private static final String SYNCHRONISE_WIFI_CIPHER = "SyncWifiPwd";
    
    /**
     * Initial capacity for both the outer request map and each per-band map.
     */
    private static final int MAP_SIZE = 10;
    
    /**
     * Passed to setTimeout by both constructors.
     */
    private static final int DEFAULT_TIME = 15000;
    
    /**
     * Null after the no-argument constructor; that null makes makeRequestStream return an empty
     * body and routes the response to parseEntityTwo.
     */
    private WifiBasicSettingsIoEntityModel entityModel;
    
    /**
     * Both 0 constants are the SyncWifiPwd fallback when the response value is missing or not an
     * Integer.
     */
    private static final int DEFAULT_VALUE = 0;
    
    private static final int SYNCHRONISE_CIPHER_NOT_SELECTED = 0;
    
    /**
     * Provides an empty constructor inherited from the parent class
     */
    public WiFiBasicConfigBuilder()
    {
        uri = "/api/ntwk/WlanBasic";
        setTimeout(DEFAULT_TIME);
    }
    
    /**
     * Constructor with parameters
     * 
     * @param entityModel entityModel
     */
    public WiFiBasicConfigBuilder(final WifiBasicSettingsIoEntityModel entityModel)
    {
        super(entityModel);
        uri = "/api/ntwk/WlanBasic";
        setTimeout(DEFAULT_TIME);
        this.entityModel = entityModel;
    }
    
    /**
     * create the data
     *
     * @param updateType updateType
     * @param wifiBasicItem wifiBasicItem
     * @param mcMap mcMap
     */
    private void createSendData(String updateType, WifiBasicItem wifiBasicItem, Map<String, Object> mcMap)
    {
        // Each update type writes its own subset of keys; an unknown type writes nothing, yet
        // makeRequestStream still places the empty map under the band key.
        if ("SsidSettings".equals(updateType)) {
            createSsidSettingsData(wifiBasicItem, mcMap);
        } else if ("SendSettings".equals(updateType)) {
            createTransmitPowerData(wifiBasicItem, mcMap);
        } else if ("WmmSettings".equals(updateType)) {
            createWmmData(wifiBasicItem, mcMap);
        } else if ("BandwidthSettings".equals(updateType)) {
            createBandwidthData(wifiBasicItem, mcMap);
        } else if ("BasicSettings".equals(updateType)) {
            createWifiEnableData(wifiBasicItem, mcMap);
        } else {
            LogUtil.debug(TAG, "createSendData other");
        }
    }
    
    /**
     * Construct data under SsidSettings
     *
     * @param wifiBasicItem wifiBasicItem
     * @param mcMap mcMap
     */
    private void createSsidSettingsData(WifiBasicItem wifiBasicItem, Map<String, Object> mcMap)
    {
        // Each builder method returns without writing when the item or map is null.
        if (wifiBasicItem == null || mcMap == null) {
            return;
        }
        // SSID settings carry identity, enable flags, isolation, the WLAN standard and the
        // security block chosen below.
        mcMap.put(CONFIG_ID, wifiBasicItem.getId());
        mcMap.put(WLAN_SSID, wifiBasicItem.getWifiSsid());
        mcMap.put("ssidenable", wifiBasicItem.isWifiSsidEnable());
        mcMap.put("enable", wifiBasicItem.isWifiEnable());
        mcMap.put("isolate", wifiBasicItem.isXwlanIsolateControl());
        mcMap.put(WLAN_STANDARD, wifiBasicItem.getWlanStandard());
        // advertisement inverts the hide flag: a hidden SSID is sent as 0, a broadcast one as 1.
        if (wifiBasicItem.isWifiHideBroadcast()) {
            mcMap.put("advertisement", 0);
        } else {
            mcMap.put("advertisement", 1);
        }
        
        // Beacon types None and Basic send basicencmode None and no key; any other beacon type
        // sends the mixed encryption mode and the pre-shared key instead.
        if ("None".equals(wifiBasicItem.getBeaconType()) || "Basic".equals(wifiBasicItem.getBeaconType())) {
            mcMap.put("beacontype", wifiBasicItem.getBeaconType());
            mcMap.put("basicencmode", "None");
        } else {
            mcMap.put("beacontype", wifiBasicItem.getBeaconType());
            mcMap.put("wpaencmode", wifiBasicItem.getMixedEncryptionModes());
            mcMap.put("wpakey", wifiBasicItem.getWpaPreSharedKey());
        }
    }
    
    /**
     * Construct data under SendSettings
     *
     * @param wifiBasicItem wifiBasicItem
     * @param mcMap mcMap
     */
    private void createTransmitPowerData(WifiBasicItem wifiBasicItem, Map<String, Object> mcMap)
    {
        if (wifiBasicItem == null || mcMap == null) {
            return;
        }
        // Transmit power data also carries channel, country, mode and WMM, with mode filled from
        // the WLAN standard.
        mcMap.put(CONFIG_ID, wifiBasicItem.getId());
        mcMap.put(CHANNEL, wifiBasicItem.getChannel());
        mcMap.put(COUNTRY, wifiBasicItem.getRegulatoryDomain());
        mcMap.put(MODE, wifiBasicItem.getWlanStandard());
        mcMap.put(VMM, wifiBasicItem.isWmmEnable());
        mcMap.put(POWER, wifiBasicItem.getTransmitPower());
    }

    /**
     * Construct WifiEnable data
     *
     * @param wifiBasicItem wifiBasicItem
     * @param mcMap mcMap
     */
    private void createWifiEnableData(WifiBasicItem wifiBasicItem, Map<String, Object> mcMap)
    {
        if (wifiBasicItem == null || mcMap == null) {
            return;
        }
        // Only the item ID and its enable flag, used for the BasicSettings update type.
        mcMap.put(CONFIG_ID, wifiBasicItem.getId());
        mcMap.put(ENABLE, wifiBasicItem.isWifiEnable());
    }
    
    /**
     * Construct Wmm settings data
     *
     * @param wifiBasicItem wifiBasicItem
     * @param mcMap mcMap
     */
    private void createWmmData(WifiBasicItem wifiBasicItem, Map<String, Object> mcMap)
    {
        if (wifiBasicItem == null || mcMap == null) {
            return;
        }
        // Its output is posted under the SendSettings label, because makeRequestStream rewrites
        // the update type after the maps are built.
        mcMap.put(CONFIG_ID, wifiBasicItem.getId());
        mcMap.put(WLAN_SSID, wifiBasicItem.getWifiSsid());
        mcMap.put(CHANNEL, wifiBasicItem.getChannel());
        mcMap.put(VMM, wifiBasicItem.isWmmEnable());
    }

    /**
     * Construct bandwidth data
     *
     * @param wifiBasicItem wifiBasicItem
     * @param mcMap mcMap
     */
    private void createBandwidthData(WifiBasicItem wifiBasicItem, Map<String, Object> mcMap)
    {
        if (wifiBasicItem == null || mcMap == null) {
            return;
        }
        // Bandwidth data is posted under SendSettings as well; nbw carries getXwlan11NbwControl.
        mcMap.put(CONFIG_ID, wifiBasicItem.getId());
        mcMap.put(CHANNEL, wifiBasicItem.getChannel());
        mcMap.put(WLAN_SSID, wifiBasicItem.getWifiSsid());
        mcMap.put(WLAN_BANDWIDTH, wifiBasicItem.getXwlan11NbwControl());
        mcMap.put(WLAN_STANDARD, wifiBasicItem.getWlanStandard());
    }

    /**
     * Get capability whether supports wifi5 compatibility
     *
     * @return true or false whether supports
     */
    private boolean isSupportWifi5Compat()
    {
        DeviceInfoEntityModel deviceInfo = CommonUtil.getCacheDeviceInfoModel();
        // True only when cached device info with a WLAN model exists, its canSupportWifi6 is
        // nonzero and its canWifi5Compat is exactly 1; values 1 and 1 give true, while 1 and 2
        // give false.
        if (deviceInfo != null && deviceInfo.getWlanModelFromDevice() != null &&
                deviceInfo.getWlanModelFromDevice().getCanSupportWifi6() != 0 &&
                deviceInfo.getWlanModelFromDevice().getCanWifi5Compat() == 1) {
            return true;
        }
        return false;
    }

    /**
     * parse the response to a request that carried a model
     *
     * @param responseString responseString
     * @param wifiBasicSettingsIoEntityModel wifiBasicSettingsIoEntityModel
     */
    private void parseEntityOne(final String responseString,
        WifiBasicSettingsIoEntityModel wifiBasicSettingsIoEntityModel)
    {
        LogUtil.info(TAG, "parseEntityOne");
        // The set response carries status only, so this reads SyncWifiPwd, errorCode, WifiSsid and
        // WpaPreSharedKey and leaves the item list untouched.
        Map<String, Object> map = JsonParser.loadJsonToMap(responseString, "NFD");
        if (map == null || wifiBasicSettingsIoEntityModel == null) {
            return;
        }
        Object syncWifiPwd = map.get(SYNCHRONISE_WIFI_CIPHER);
        // Only an Integer instance is accepted; any other type, or a missing key, falls back to 0.
        if (syncWifiPwd instanceof Integer) {
            wifiBasicSettingsIoEntityModel.setSyncWifiPwd((int) syncWifiPwd);
        } else {
            wifiBasicSettingsIoEntityModel.setSyncWifiPwd(DEFAULT_VALUE);
        }
        wifiBasicSettingsIoEntityModel.errorCode = NumberParser.parseObjectNum(map.get("errorCode"));
        // Optional fields are copied only when present, keeping the model's defaults otherwise.
        if (map.get("WifiSsid") != null) {
            wifiBasicSettingsIoEntityModel.setWifiSsid(map.get("WifiSsid").toString());
        }
        if (map.get("WpaPreSharedKey") != null) {
            wifiBasicSettingsIoEntityModel.setWpaPreSharedKey(map.get("WpaPreSharedKey").toString());
        }
    }
    
    /**
     * parse the response according to the device's WiFi combine capability
     *
     * @param responseString responseString
     * @param wifiBasicSettingsIoEntityModel wifiBasicSettingsIoEntityModel
     */
    private void parseEntityTwo(final String responseString,
        WifiBasicSettingsIoEntityModel wifiBasicSettingsIoEntityModel)
    {
        LogUtil.info(TAG, "parseEntityTwo");
        // Capability comes first from the bound device, if there is one.
        Device bindDevice = HomeDeviceManager.getInstance().getBindDevice();
        GlobalModuleSwitchIoEntityModel capability = null;
        if (bindDevice != null) {
            capability = bindDevice.getDeviceCapability();
        } else {
            LogUtil.info(TAG, "HomeDeviceManager capability is null");
        }
        // A cached capability-info entry of the expected type replaces the device's capability, so
        // the cache takes precedence.
        BaseEntityModel capabilityCache = MCCache.getInspectionModelData("capability-info");
        if (capabilityCache instanceof GlobalModuleSwitchIoEntityModel) {
            capability = (GlobalModuleSwitchIoEntityModel) capabilityCache;
        }
        // With no capability from either source, the layout is chosen from the response itself.
        if (capability == null) {
            LogUtil.info(TAG, "capability final is null");
            selectParseWifiFuc(responseString, wifiBasicSettingsIoEntityModel);
            return;
        }
        LogUtil.info(TAG, "capability.isSupportWiFiCombine:", capability.isSupportWiFiCombine());
        // The combine parser reads band items from a WifiConfig entry, the other parses them from
        // the whole response string.
        if (capability.isSupportWiFiCombine()) {
            parseSupportWifiCombine(responseString, wifiBasicSettingsIoEntityModel);
        } else {
            parseNoSupportWiFiCombine(responseString, wifiBasicSettingsIoEntityModel);
        }
    }
    
    /**
     * parse the response of a device without WiFi combine support
     *
     * @param responseString responseString
     * @param wifiBasicSettingsIoEntityModel wifiBasicSettingsIoEntityModel
     */
    private void parseNoSupportWiFiCombine(String responseString,
        WifiBasicSettingsIoEntityModel wifiBasicSettingsIoEntityModel)
    {
        LogUtil.info(TAG, "parseNoSupportWiFiCombine");
        // Returns without change on a null model or response string.
        if (wifiBasicSettingsIoEntityModel == null || responseString == null) {
            return;
        }
        //解析errorCode
        List<Object> values = JsonParser.loadJsonToList(responseString, "NFD");
        // errorCode is taken from the last element of the parsed list, which relies on that list
        // being non-empty.
        wifiBasicSettingsIoEntityModel.errorCode = NumberParser.parseObjectNum(values.get(values.size() - 1));
        // The same response is parsed a second time as a map to read the top-level compatibility
        // and sync fields.
        Map<String, Object> enCodeKeyMapValue = JsonParser.loadJsonToMap(responseString, "NFD");
        wifiBasicSettingsIoEntityModel.setWifiCompat(
            ObjectConvertUtils.convertToString(enCodeKeyMapValue.get(GUIDE_WIFI_COMPAT)));
        wifiBasicSettingsIoEntityModel.setCanWifiCompat(
            ObjectConvertUtils.convertToBoolean(enCodeKeyMapValue.get(GUIDE_WIFI_COMPAT_ENABLE)));
        // wifiCompat, wifiCompatEnable and hideWithoutKick go through ObjectConvertUtils, as in
        // the combined parser.
        wifiBasicSettingsIoEntityModel
            .setHideWithoutKick(ObjectConvertUtils.convertToInteger(enCodeKeyMapValue.get(HIDE_WIFI_WITHOUT_KICK)));
        Object syncWifiPwd = enCodeKeyMapValue.get(SYNCHRONISE_WIFI_CIPHER);
        if (syncWifiPwd instanceof Integer) {
            wifiBasicSettingsIoEntityModel.setSyncWifiPwd((int) syncWifiPwd);
        } else {
            wifiBasicSettingsIoEntityModel.setSyncWifiPwd(SYNCHRONISE_CIPHER_NOT_SELECTED);
        }
        // The whole response string is parsed as an array of band items, appended to the existing
        // list only when non-empty.
        List<WifiBasicItem> basicList =
                FastJsonUtils.parseArray(responseString, WifiBasicSettingsIoEntityModel.WifiBasicItem.class);
        if (wifiBasicSettingsIoEntityModel.getWifiBasicConfigList() != null && basicList != null &&
                !basicList.isEmpty()) {
            wifiBasicSettingsIoEntityModel.getWifiBasicConfigList().addAll(basicList);
        }
    }
    
    /**
     * parse the response of a device with WiFi combine support
     *
     * @param responseString responseString
     * @param wifiBasicSettingsIoEntityModel wifiBasicSettingsIoEntityModel
     */
    private void parseSupportWifiCombine(String responseString,
        WifiBasicSettingsIoEntityModel wifiBasicSettingsIoEntityModel)
    {
        LogUtil.info(TAG, "parseSupportWifiCombine");
        Map<String, Object> map = JsonParser.loadJsonToMap(responseString, "NFD");
        // A null map or model ends parsing before any field is set.
        if (map == null || wifiBasicSettingsIoEntityModel == null) {
            return;
        }
        // Unlike the flat layout, errorCode here is read as a plain key of the response map.
        wifiBasicSettingsIoEntityModel.errorCode = NumberParser.parseObjectNum(map.get("errorCode"));
        wifiBasicSettingsIoEntityModel
            .setWifiCompat(ObjectConvertUtils.convertToString(map.get(GUIDE_WIFI_COMPAT)));
        wifiBasicSettingsIoEntityModel
            .setCanWifiCompat(ObjectConvertUtils.convertToBoolean(map.get(GUIDE_WIFI_COMPAT_ENABLE)));
        wifiBasicSettingsIoEntityModel
            .setHideWithoutKick(ObjectConvertUtils.convertToInteger(map.get(HIDE_WIFI_WITHOUT_KICK)));
        // DbhoEnable is true only when its string form is exactly true, which covers a Boolean
        // true or the string; a missing key becomes a single space and so false.
        String isBhoStr = (map.get(CONFIG_DBHO_ENABLE) != null) ? map.get(CONFIG_DBHO_ENABLE).toString() :
                " ";
        if ("true".equals(isBhoStr)) {
            wifiBasicSettingsIoEntityModel.setDbhoEnable(true);
        } else {
            wifiBasicSettingsIoEntityModel.setDbhoEnable(false);
        }
        Object syncWifiPwd = map.get(SYNCHRONISE_WIFI_CIPHER);
        if (syncWifiPwd instanceof Integer) {
            wifiBasicSettingsIoEntityModel.setSyncWifiPwd((int) syncWifiPwd);
        } else {
            wifiBasicSettingsIoEntityModel.setSyncWifiPwd(SYNCHRONISE_CIPHER_NOT_SELECTED);
        }
        // Without WifiConfig the status fields stay set but no band items are added.
        Object wifiConfig = map.get("WifiConfig");
        if (wifiConfig == null) {
            return;
        }
        // The WifiConfig value is serialised back to JSON so it can be parsed into typed band
        // items.
        String wifiConfigStr = FastJsonUtils.toJsonString(wifiConfig);
        List<WifiBasicItem> basicList =
                FastJsonUtils.parseArray(wifiConfigStr, WifiBasicSettingsIoEntityModel.WifiBasicItem.class);
        if (wifiBasicSettingsIoEntityModel.getWifiBasicConfigList() != null && basicList != null &&
                !basicList.isEmpty()) {
            wifiBasicSettingsIoEntityModel.getWifiBasicConfigList().addAll(basicList);
        }
    }
    
    /**
     * choose the parser by whether the response contains WifiConfig
     *
     * @param responseString responseString
     * @param wifiBasicSettingsIoEntityModel wifiBasicSettingsIoEntityModel
     */
    private void selectParseWifiFuc(String responseString,
        WifiBasicSettingsIoEntityModel wifiBasicSettingsIoEntityModel)
    {
        LogUtil.info(TAG, "selectParseWifiFuc");
        String finalString = responseString;
        Map<String, Object> map = JsonParser.loadJsonToMap(finalString, "NFD");
        // Presence of WifiConfig selects the combined layout; this relies on loadJsonToMap
        // returning a map.
        if (map.get("WifiConfig") != null) {
            LogUtil.info(TAG, "selectParseWifiFuc is parseSupportWifiCombine");
            parseSupportWifiCombine(responseString, wifiBasicSettingsIoEntityModel);
        } else {
            LogUtil.info(TAG, "selectParseWifiFuc is parseNoSupportWiFiCombine");
            parseNoSupportWiFiCombine(responseString, wifiBasicSettingsIoEntityModel);
        }
    }
    
    @Override
    public String makeRequestStream()
    {
        String postStr = "";
        if (entityModel == null) {
            return postStr;
        }
        Map<String, Object> listObj = new HashMap<>(MAP_SIZE);
        // DbhoEnable is sent only for combine-capable models and wifiCompatEnable only when
        // isSupportWifi5Compat holds; SyncWifiPwd is always sent.
        if (entityModel.isSupportWifiCombine()) {
            listObj.put(CONFIG_DBHO_ENABLE, entityModel.isDbhoEnable());
        }
        if (isSupportWifi5Compat()) {
            // getCanWifiCompat is sent under the same wifiCompatEnable key that the parsers read
            // back.
            listObj.put(GUIDE_WIFI_COMPAT_ENABLE, entityModel.getCanWifiCompat());
        }
        listObj.put("SyncWifiPwd", entityModel.getSyncWifiPwd());
        // A null item list still produces a body holding only the top-level flags.
        if (entityModel.getWifiBasicConfigList() != null) {
            List<WifiBasicItem> configList = entityModel.getWifiBasicConfigList();
            for (WifiBasicItem wifiBasicItem : configList) {
                if (wifiBasicItem == null) {
                    continue;
                }
                // Each band gets a fresh map, so a repeated band replaces the earlier one; two
                // 2.4GHz items leave only the second under config2g. Null items and unknown bands
                // add nothing.
                if (WIFI_FREQUENCY_2G.equals(wifiBasicItem.getFrequencyBand())) {
                    Map<String, Object> mcMap = new HashMap<>(MAP_SIZE);
                    // The update type decides which keys createSendData fills for this band.
                    createSendData(entityModel.getUpdateType(), wifiBasicItem, mcMap);
                    listObj.put(CONFIG_2G, mcMap);
                } else {
                    if (WIFI_FREQUENCY_5G.equals(wifiBasicItem.getFrequencyBand())) {
                        Map<String, Object> mcMap = new HashMap<>(MAP_SIZE);
                        createSendData(entityModel.getUpdateType(), wifiBasicItem, mcMap);
                        listObj.put(CONFIG_5G, mcMap);
                    } else if ("5GHz_2".equals(wifiBasicItem.getFrequencyBand())) {
                        Map<String, Object> mcMap = new HashMap<>(MAP_SIZE);
                        createSendData(entityModel.getUpdateType(), wifiBasicItem, mcMap);
                        listObj.put(CONFIG_5G2, mcMap);
                    } else {
                        LogUtil.debug(TAG, "makeRequestStream other");
                    }
                }
            }
        }
        // This runs after createSendData, so WMM and bandwidth data are built by their own methods
        // and only the label passed to JsonParser.toJson changes. It writes the shared model, so a
        // later call on the same builder builds SendSettings data instead.
        if ("WmmSettings".equals(entityModel.getUpdateType()) ||
                "BandwidthSettings".equals(entityModel.getUpdateType())) {
            // wmm and bandwidth changes are posted as SendSettings
            entityModel.setUpdateType("SendSettings");
        }
        
        // The possibly rewritten update type is passed to JsonParser.toJson together with the map.
        postStr = JsonParser.toJson(listObj, entityModel.getUpdateType()).toString();
        LogUtil.debug(TAG, "CommonUtil.getIsSupportEncrypt():", CommonUtil.getIsSupportEncrypt());
        // The encryption type is set before the body is swapped for its encrypted form; without
        // support the plain JSON is returned.
        if (CommonUtil.getIsSupportEncrypt()) {
            setPostEncryptType(1);
            postStr = CommonUtil.encryptRestful(postStr);
        }
        return postStr;
    }
    
    @Override
    public BaseEntityModel makeResponseEntity(String responseString)
    {
        // A fresh model is always returned; an empty or null response leaves it at its defaults.
        WifiBasicSettingsIoEntityModel wifiBasicSettingsIoEntityModel = new WifiBasicSettingsIoEntityModel();
        if (!TextUtils.isEmpty(responseString)) {
            // A builder holding a model sent a set request, so its response is parsed for status
            // only; otherwise the full read parse runs.
            if (entityModel != null) {
                parseEntityOne(responseString, wifiBasicSettingsIoEntityModel);
            } else {
                parseEntityTwo(responseString, wifiBasicSettingsIoEntityModel);
            }
        }
        return wifiBasicSettingsIoEntityModel;
    }
}
