/*
 * Reads and writes the router's guided basic Wi-Fi setup on the WlanGuideBasic endpoint. A builder
 * created with a WifiGuideBasicIoEntityModel posts it: makeRequestStream adds top-level flags,
 * traverseWifiGuideBasicList fills one settings map per band through createSsidSettingsData, and
 * checkGetGuestWifiSsid derives the 2.4 GHz guest SSID. A builder created without that entity
 * reads the full setup instead, choosing between a list layout and a map layout from the bound
 * device's capability. The three boolean flags only affect the request when their setters are
 * called before makeRequestStream.
 */
package com.hihonor.comp.link.entity.entity.builder.json.wlan;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.base.Parser;
import com.hihonor.comp.common.lib.json.JsonParser;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.link.entity.builder.BaseBuilder;
import com.hihonor.comp.link.entity.device.Device;
import com.hihonor.comp.link.entity.device.HomeDeviceManager;
import com.hihonor.comp.link.entity.entity.model.GlobalModuleSwitchIoEntityModel;
import com.hihonor.comp.link.entity.entity.model.WifiGuideBasicIoEntityModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.hihonor.comp.link.entity.utils.CommonUtil;
import com.hihonor.comp.link.entity.utils.NumberParser;
import com.hihonor.comp.link.entity.utils.ObjectConvertUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Requires the basic configuration of WiFi
 *
 */
public class WifiGuideBasicBuilder extends BaseBuilder {
    /**
     * Default timeout.
     */
    private static final int DEFAULT_HTTP_TIMEOUT = 15000;

    /**
     * Sync Checked key.
     */
    private static final String SYNCHRONISE_WIFI_CIPHER = "syncChecked";

    /**
     * Beacon type as wpa2.
     */
    private static final String BEACON_TYPE_WPA2 = "11i";

    /**
     * Log tag taken from the class's simple name.
     */
    private static final String TAG = WifiGuideBasicBuilder.class.getSimpleName();

    /**
     * 5g 2 config.
     */
    private static final String CONFIG_5G2 = "config5g_2";

    /**
     * guide test network key.
     */
    private static final String GUIDE_TEST_WIFI_NAME_KEY = "wlanTest";

    /**
     * wifi联动key.
     */
    private static final String GUIDE_WIFI_COMPAT = "wifiCompat";

    /**
     * wifi联动开关key.
     */
    private static final String GUIDE_WIFI_COMPAT_ENABLE = "wifiCompatEnable";

    /**
     * DBho key.
     */
    private static final String DDHO_ENABLE = "DbhoEnable";

    /**
     * WEP key string.
     */
    private static final String WEP_KEY = "WepKey";

    /**
     * Default map accumulator.
     */
    private static final int INIT_SIZE = 10;

    /**
     * Wifi ssid max length.
     */
    private static final int GUEST_SSID_MAX_LENGTH = 32;

    private static final long serialVersionUID = -4418057832106186554L;

    /**
     * is guest wifi ssid back up.
     */
    private boolean mIsBackupGuestWifi;

    /**
     * is set encryption mode back up.
     */
    private boolean mIsBackupSetEncMode;

    /**
     * 是否支持标准高级模式配置.
     */
    private boolean mIsSupportWifiMode;

    /**
     * This is set only by the entity constructor when the type matches. While it is null,
     * makeRequestStream returns "" and makeResponseEntity does a full parse.
     */
    private WifiGuideBasicIoEntityModel mEntity = null;

    /**
     * Instantiates a new Wi fi guide basic builder.
     */
    public WifiGuideBasicBuilder() {
        uri = "/api/ntwk/WlanGuideBasic";
        // Both constructors apply the same longer timeout.
        setTimeout(DEFAULT_HTTP_TIMEOUT);
    }

    /**
     * Instantiates a new Wi fi guide basic builder.
     *
     * @param entity the entity of BaseEntityModel
     */
    public WifiGuideBasicBuilder(BaseEntityModel entity) {
        super(entity);
        uri = "/api/ntwk/WlanGuideBasic";
        setTimeout(DEFAULT_HTTP_TIMEOUT);
        if (entity instanceof WifiGuideBasicIoEntityModel) {
            mEntity = (WifiGuideBasicIoEntityModel) entity;
        }
    }

    /**
     * Get the guest wifi ssid.
     *
     * @param ssid the base wifi ssid
     * @return wifi ssid string of guest wifi ssid.
     */
    private String checkGetGuestWifiSsid(String ssid) {
        // A stored backup guest SSID takes priority, but only when backupGuestWifi(true) was
        // called and backup info exists.
        String guestWifiSsid = "";
        if (mIsBackupGuestWifi && mEntity != null && mEntity.getBackupInfo() != null) {
            guestWifiSsid = mEntity.getBackupInfo().parseGuestWifiSsid();
        }
        // The name is derived only when there is no backup value and the base SSID is non-empty.
        // Otherwise the backup value or "" is returned.
        if (TextUtils.isEmpty(guestWifiSsid) && !TextUtils.isEmpty(ssid)) {
            try {
                byte[] guestNameBytes = "_Guest".getBytes("UTF-8");
                byte[] ssidBytes = ssid.getBytes("UTF-8");
                // The limit applies to the UTF-8 byte length. Example: "_Guest" is 6 bytes, so a
                // 30-byte SSID gives restLen 30 + 6 - 32 = 4, and the base must shrink to 26
                // bytes.
                int restLen = guestNameBytes.length + ssidBytes.length - GUEST_SSID_MAX_LENGTH;
                if (restLen > 0) {
                    // drop trailing characters until the UTF-8 length fits
                    String base = ssid;
                    // Characters are removed one at a time and the bytes are measured again after
                    // each removal, because a multibyte character can free more than one byte. A
                    // 30-character ASCII SSID ends with 26 characters.
                    while (!base.isEmpty()
                            && base.getBytes("UTF-8").length + guestNameBytes.length > GUEST_SSID_MAX_LENGTH) {
                        base = base.substring(0, base.length() - 1);
                    }
                    guestWifiSsid = base + "_Guest";
                } else {
                    guestWifiSsid = ssid + "_Guest";
                }
            } catch (UnsupportedEncodingException exc) {
                // UTF-8 is a charset every Java runtime must support, so this branch does not run
                // in practice. If it did, guestWifiSsid would stay "".
                LogUtil.error(TAG, "checkGetGuestWifiSsid Exception");
            }
        }
        LogUtil.debug(TAG, "checkGetGuestWifiSsid guestWifiSsid:", guestWifiSsid);
        return guestWifiSsid;
    }

    /**
     * Writes one band's SSID and security fields into the given map. A null item leaves the map
     * untouched.
     */
    private void createSsidSettingsData(WifiGuideBasicIoEntityModel.WifiGuideBasicItem item,
            Map<String, Object> data) {
        if (item == null) {
            return;
        }
        LogUtil.debug(TAG, "createSsidSettingsData beaconType frequency= ", item.getFrequencyBand(),
                item.getBeaconType(), "--ssidenable = ", item.isWifiSsidEnable(), "---isSyncChecked = ",
                item.isSyncChecked(), "---mixedEncryptionModes = ", item.getMixedEncryptionModes(),
                "---isBackupSetEncMode = ", mIsBackupSetEncMode);
        // Open ("None") and "Basic" beacon types send basicencmode None and no WPA mode or key.
        if ("None".equals(item.getBeaconType()) || "Basic".equals(item.getBeaconType())) {
            data.put("beacontype", item.getBeaconType());
            data.put("basicencmode", "None");
        } else {
            data.put("beacontype", item.getBeaconType());
            // For WPA2 ("11i"), the item's own WPA encryption mode is sent only after
            // backupSetEncMode(true). Every other secured case sends the mixed encryption modes.
            if (mIsBackupSetEncMode && (BEACON_TYPE_WPA2.equals(item.getBeaconType()))) {
                data.put("wpaencmode", item.getWpaEncryptionMode());
            } else {
                data.put("wpaencmode", item.getMixedEncryptionModes());
            }
            data.put("wpakey", item.getWpaPreSharedKey());
        }
        data.put(SYNCHRONISE_WIFI_CIPHER, item.isSyncChecked());
        data.put("ID", item.getId());
        data.put("ssid", item.getWifiSsid());
        // Without the backup flag the SSID is always sent as enabled, whatever the item says.
        if (mIsBackupSetEncMode) {
            data.put("ssidenable", item.isWifiSsidEnable());
        } else {
            data.put("ssidenable", true);
        }
    }

    /**
     * Chooses how to parse the reply from the bound device's capability. A missing device or
     * missing capability falls back to the list layout.
     */
    private void parseEntityData(String response, WifiGuideBasicIoEntityModel entity) {
        Device bindDevice = HomeDeviceManager.getInstance().getBindDevice();
        GlobalModuleSwitchIoEntityModel capability = null;
        if (bindDevice != null) {
            capability = bindDevice.getDeviceCapability();
        } else {
            LogUtil.debug(TAG, "capability is null");
        }
        if (capability != null && capability.isSupportWiFiCombine()) {
            parseSupportWifiCombine(response, entity);
        } else {
            parseNoSupportWifiCombine(response, entity);
        }
    }

    private void parseNoSupportWifiCombine(String response, WifiGuideBasicIoEntityModel entity) {
        // List layout: band items appear as maps, and the last element carries the error code.
        List<Object> list = JsonParser.loadJsonToList(response, "NFD");
        if (list.isEmpty()) {
            return;
        }
        // errorCode comes from the final element. An empty list returns earlier and leaves
        // errorCode at its default.
        entity.errorCode = NumberParser.parseObjectNum(list.get(list.size() - 1));
        for (Object object : list) {
            if (!(object instanceof Map)) {
                continue;
            }
            final WifiGuideBasicIoEntityModel.WifiGuideBasicItem item = new WifiGuideBasicIoEntityModel.WifiGuideBasicItem();
            try {
                Map<String, Object> map = (Map<String, Object>) object;
                Parser.setJsonEntityValue(map, item);
                Object wepObject = map.get(WEP_KEY);
                // An item whose WepKey is not a map is skipped and never added, even though its
                // other fields were already parsed.
                if (!(wepObject instanceof Map)) {
                    continue;
                }
                item.setWepKey((Map) wepObject);
                entity.getWifiGuideBasicList().add(item);
            } catch (ClassCastException exc) {
                LogUtil.warn(TAG, "parseNoSupportWifiCombine Exception");
            }
        }
    }

    private void parseSupportWifiCombine(String response, WifiGuideBasicIoEntityModel entity) {
        // Map layout: top-level fields sit beside a WifiConfig array of band items.
        Map<String, Object> map = JsonParser.loadJsonToMap(response, "NFD");
        entity.errorCode = NumberParser.parseObjectNum(map.get("errorCode"));
        entity.setTestWifiName(ObjectConvertUtils.convertToString(map.get(
                GUIDE_TEST_WIFI_NAME_KEY)));
        entity.setWifiCompat(ObjectConvertUtils.convertToString(map.get(GUIDE_WIFI_COMPAT)));
        entity.setCanWifiCompat(ObjectConvertUtils.convertToBoolean(map.get(GUIDE_WIFI_COMPAT_ENABLE)));
        // DbhoEnable is true only when the value's string form is exactly "true". A missing value
        // is compared as " " and gives false.
        entity.setDbhoEnable("true".equals(map.get(DDHO_ENABLE) != null ? map.get(DDHO_ENABLE).toString() : " "));

        Object object = map.get("WifiConfig");
        // When WifiConfig is missing or not a list, the top-level fields are still set and the
        // band list stays empty.
        if (!(object instanceof List)) {
            return;
        }
        List list = (List) object;
        if (list.isEmpty()) {
            return;
        }
        for (Object subObj : list) {
            if (!(subObj instanceof Map)) {
                continue;
            }
            final WifiGuideBasicIoEntityModel.WifiGuideBasicItem subItem = new WifiGuideBasicIoEntityModel.WifiGuideBasicItem();
            try {
                Map<String, Object> mapItem = (Map<String, Object>) subObj;
                Parser.setJsonEntityValue(mapItem, subItem);
                Object wepKeyObject = mapItem.get(WEP_KEY);
                // Unlike the list layout, the item is added even when WepKey is absent, because
                // the conversion accepts any object.
                subItem.setWepKey(ObjectConvertUtils.convertToMapString(wepKeyObject));
                entity.getWifiGuideBasicList().add(subItem);
            } catch (ClassCastException exc) {
                LogUtil.warn(TAG, "parseSupportWifiCombine Exception");
            }
        }
    }

    /**
     * Needs mEntity to be non-null, which makeRequestStream checks before calling this.
     */
    private void traverseWifiGuideBasicList(Map<String, Object> requestBody,
            Map<String, Object> guest2g) {
        if (mEntity.getWifiGuideBasicList() == null) {
            return;
        }
        // Each band map is created once. If two items share a band, they write into the same map
        // and the later item's values win.
        Map<String, Object> paramConfig2g = new HashMap<>(INIT_SIZE);
        Map<String, Object> paramConfig5g = new HashMap<>(INIT_SIZE);
        Map<String, Object> paramConfig5g2 = new HashMap<>(INIT_SIZE);
        for (WifiGuideBasicIoEntityModel.WifiGuideBasicItem item : mEntity.getWifiGuideBasicList()) {
            // A null item ends the whole loop, so bands listed after it are not sent.
            if (item == null) {
                return;
            }
            if ("2.4GHz".equals(item.getFrequencyBand())) {
                createSsidSettingsData(item, paramConfig2g);
                // The upassword field is added only to the 2.4 GHz settings.
                paramConfig2g.put("upassword", mEntity.getUpassword());
                requestBody.put("config2g", paramConfig2g);
                // The guest SSID is derived from the 2.4 GHz SSID. Without a 2.4 GHz item, guest2g
                // keeps only ID and setGuestSsid.
                guest2g.put("WifiSsid",checkGetGuestWifiSsid(item.getWifiSsid()));
            } else if ("5GHz".equals(item.getFrequencyBand())) {
                createSsidSettingsData(item, paramConfig5g);
                requestBody.put("config5g", paramConfig5g);
            } else if ("5GHz_2".equals(item.getFrequencyBand())) {
                createSsidSettingsData(item, paramConfig5g2);
                requestBody.put(CONFIG_5G2, paramConfig5g2);
            } else {
                // Bands other than these three are not sent.
                LogUtil.debug(TAG, "other case");
            }
        }
    }

    /**
     * set  guest wifi ssid back up.
     *
     * @param isBackupGuest true-guest wifi ssid back up, false-not back up.
     */
    public void backupGuestWifi(boolean isBackupGuest) {
        LogUtil.debug(TAG, "isBackupGuest is = ", isBackupGuest);
        // Read by checkGetGuestWifiSsid, so it must be set before makeRequestStream.
        mIsBackupGuestWifi = isBackupGuest;
    }

    /**
     * set encryption mode back up.
     *
     * @param isBackupSetEncMode true-back up, otherwise false.
     */
    public void backupSetEncMode(boolean isBackupSetEncMode) {
        LogUtil.debug(TAG, "backupSetEncMode is = ", isBackupSetEncMode);
        // Read by createSsidSettingsData for the encryption mode and ssidenable choices.
        mIsBackupSetEncMode = isBackupSetEncMode;
    }

    @Override
    public String makeRequestStream() {
        if (mEntity == null) {
            return "";
        }
        JSONObject obj;
        Map<String, Object> requestParam = new HashMap<>(INIT_SIZE);
        requestParam.put("guide", true);
        requestParam.put("setGuestSsid", true);
        // DbhoEnable is sent only when the entity reports Wi-Fi combine support.
        if (mEntity.isSupportWifiCombine()) {
            requestParam.put(DDHO_ENABLE, mEntity.isDbhoEnable());
        }
        LogUtil.debug(TAG, "isDbhoEnable:", mEntity.isDbhoEnable(),", supportWifiComp=", mEntity.isCanSupportWifiCompat(),", canWifiCompat = ", mEntity.getCanWifiCompat());
        if (mEntity.isCanSupportWifiCompat()) {
            requestParam.put(GUIDE_WIFI_COMPAT_ENABLE, mEntity.getCanWifiCompat());
        }
        if (!TextUtils.isEmpty(mEntity.getTestWifiName())) {
            requestParam.put(GUIDE_TEST_WIFI_NAME_KEY, mEntity.getTestWifiName());
        }
        // powerMode is added only after setSupportWifiMode(true).
        if (mIsSupportWifiMode) {
            requestParam.put("powerMode", mEntity.getPowerMode());
        }
        // 桥接模式下，只下发2.4G的信息，不下发5G相关信息
        if (mEntity.isLineBridged()) {
            // Only this flag is added here. traverseWifiGuideBasicList below still adds every band
            // it finds, including the 5 GHz ones.
            requestParam.put("isLineBridged", true);
        }
        Map<String, Object> guest2g = new HashMap<>(INIT_SIZE);
        guest2g.put("ID", mEntity.getGuestId());
        guest2g.put("setGuestSsid", true);
        traverseWifiGuideBasicList(requestParam, guest2g);

        // guest2g is stored after the traversal, so it includes the derived WifiSsid when a 2.4
        // GHz item was present.
        requestParam.put("guest2g", guest2g);

        obj = JsonParser.toJson(requestParam, mEntity.getUpdateType());
        // the request carries wifi passwords, so only its size is logged
        LogUtil.debug(TAG, "requestParam keys: ", requestParam.size());

        String retString = obj.toString();
        // check need encrypt the request parameters
        if (CommonUtil.getIsSupportEncrypt()) {
            // The post encryption type is set before the body is replaced by the encrypted text,
            // and only on this path.
            this.setPostEncryptType(1);
            retString = CommonUtil.encryptRestful(obj.toString());
        }
        return retString;
    }

/**
 * Read the BasicBuild response data and wrap it into an entity.
 *
 * @param response the response data.
 * @return the basic data.
 */
@Override
public BaseEntityModel makeResponseEntity(String response) {
    // A fresh entity is always returned. An empty reply leaves it at its defaults.
    final WifiGuideBasicIoEntityModel entity = new WifiGuideBasicIoEntityModel();
    if (TextUtils.isEmpty(response)) {
        return entity;
    }
    // With an entity, this builder sent a setting, so only the result code is read. Without one,
    // the full setup is parsed.
    if (mEntity != null) {
        Map<String, Object> json = JsonParser.loadJsonToMap(response, "NFD");
        entity.errorCode = NumberParser.parseObjectNum(json.get("errorCode"));
    } else {
        parseEntityData(response, entity);
    }
    return entity;
}

    /**
     * 设置高级模式解析标识.
     *
     * @param mode the supportWifiMode again
     */
    public void setSupportWifiMode(boolean mode) {
        // Controls whether makeRequestStream adds powerMode.
        this.mIsSupportWifiMode = mode;
    }

    public void setUri(String uri) {
        // Replaces the WlanGuideBasic path for every later request made through this builder.
        this.uri = uri;
    }
}
