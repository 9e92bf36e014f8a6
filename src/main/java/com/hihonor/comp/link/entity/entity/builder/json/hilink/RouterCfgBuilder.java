/*
 * Turns router configuration backups into RouterCfgModel objects, and builds the body that sends a
 * stored configuration back to the router. A backup can come from three places: a router response
 * passed to makeResponseEntity, a cloud JSON array passed to makeCloudResponse, or a cloud
 * key/value object passed to makeCloudKVResponse. Each payload is unpacked as needed (Base64, zlib
 * inflate, AES decryption keyed by the account id and backup salt) into maps. The public
 * configWan, configWifiFilter, configWifiConfig, configUserConfig, configBackupPwd and configIpv6
 * methods then copy typed fields from those maps. The flags set through setIsGuideConfig,
 * setIsPartEncrypt and setNewBackup must be set before makeRequestStream or makeResponseEntity is
 * called, because those methods read them to choose a format.
 */
package com.hihonor.comp.link.entity.entity.builder.json.hilink;

import android.text.TextUtils;
import android.util.Base64;

import com.hihonor.comp.common.lib.db.AccountManager;
import com.hihonor.comp.common.lib.except.TooBigZipDataException;
import com.hihonor.comp.common.lib.json.FastJsonUtils;
import com.hihonor.comp.common.lib.json.JsonParser;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.utils.CommonLibUtil;
import com.hihonor.comp.link.entity.builder.BaseBuilder;
import com.hihonor.comp.link.entity.entity.model.RouterCfgModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.hihonor.comp.link.entity.utils.CommonUtil;
import com.hihonor.comp.link.entity.utils.ObjectConvertUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.InflaterInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the "/api/system/backupcfg" request and parses its response. It also parses the two cloud
 * backup response formats into lists of RouterCfgModel.
 */
public class RouterCfgBuilder extends BaseBuilder {
    /**
     * A salt of exactly this many characters is split in two halves by decryptBackupCfgField: the
     * first 64 characters become the salt and the last 64 become the key input.
     */
    public static final int BACKUP_SALT_LEN = 128;

    public static final int BACKUP_VERSION_1 = 1;

    /**
     * Inclusive upper bound of the version range accepted by isNewDecryptBackupVersion.
     */
    public static final int BACKUP_VERSION_9 = 9;

    /**
     * Version used when the backup map has no Integer "version" entry. It is below
     * BACKUP_VERSION_1, so decryptBackupCfgField does not split the salt.
     */
    public static final int DEFAULT_BACKUP_VERSION = 0;

    /**
     * Divisor that gives the split point of a full-length salt: 128 / 2 = 64.
     */
    public static final int SALT_HALF = 2;

    private static final String BACKUP_ADDRESS = "IPv4StaticAddr";

    private static final String BACKUP_BEACON_TYPE = "BeaconType";

    private static final String BACKUP_CFG = "cfg";

    private static final String BACKUP_CLOUD_VALUE = "value";

    private static final String BACKUP_DBHO_ENABLE = "DbhoEnable";

    private static final String BACKUP_DNS_SERVER = "IPv4StaticDnsServers";

    private static final String BACKUP_ENABLE = "Enable";

    private static final String BACKUP_ENCMODE = "EncMode";

    private static final String BACKUP_ERRCODE = "errcode";

    private static final String BACKUP_FLAG = "flag";

    private static final String BACKUP_IPV6 = "Ipv6";

    /**
     * Same key text as BACKUP_ENABLE, but looked up inside the Ipv6 map rather than the BackCfg
     * map.
     */
    private static final String BACKUP_IPV6_ENABLE = "Enable";

    private static final String BACKUP_ISGAME = "isgame";

    private static final String BACKUP_ISUSERPASS = "isuserpass";

    private static final String BACKUP_IV = "iv";

    private static final String BACKUP_MAC_CLONE = "MACColone";

    private static final String BACKUP_MAC_CLONE_ENABLE = "MACColoneEnable";

    private static final String BACKUP_MASK = "IPv4StaticMask";

    private static final String BACKUP_POWER_MODE = "PowerMode";

    private static final String BACKUP_PRODUCT_ID = "prodId";

    private static final String BACKUP_PWD_CFG = "BackCfg";

    private static final String BACKUP_PWD_VALUE = "Password";

    private static final String BACKUP_PWD_VALUE_ENABLE = "PassEnable";

    private static final String BACKUP_RECORDID = "recordId";

    /**
     * localBackup value written for cloud sources when the localRouter field converts to -1.
     */
    private static final String BACKUP_ROUTER_CLOUD_VALUE = "0";

    private static final String BACKUP_ROUTER_LOCAL = "localRouter";

    /**
     * Sentinel compared against the converted localRouter value. When it matches,
     * configOtherBackup picks the value from the source instead.
     */
    private static final int BACKUP_ROUTER_LOCAL_EXCEPTION = -1;

    /**
     * localBackup value written for router (non-cloud) sources when the localRouter field converts
     * to -1.
     */
    private static final String BACKUP_ROUTER_LOCAL_VALUE = "1";

    private static final String BACKUP_ROUTER_NAME = "routername";

    private static final String BACKUP_SALT = "salt";

    private static final String BACKUP_SN = "sn";

    private static final String BACKUP_SSID = "ssid";

    private static final String BACKUP_STATIC_GATEWAY = "IPv4StaticGateway";

    private static final String BACKUP_TIMESTAMP = "timestamp";

    private static final String BACKUP_USER_CONFIG = "UserConfig";

    private static final String BACKUP_USER_NAME = "Username";

    private static final String BACKUP_UUID = "uuid";

    private static final String BACKUP_VERSION = "version";

    private static final String BACKUP_WAN = "WanConfig";

    private static final String BACKUP_WAN_TYPE = "Type";

    private static final String BACKUP_WIFI = "WifiConfig";

    private static final String BACKUP_WIFICOMPAT_ENABLE = "wifiCompatEnable";

    private static final String BACKUP_WIFI_2G = "WifiConfig2G";

    private static final String BACKUP_WIFI_5G = "WifiConfig5G";

    private static final String BACKUP_WIFI_5G_GAME = "WifiConfig5G_2";

    private static final String BACKUP_WIFI_FILTER = "WifiFilterConfig";

    private static final String BACKUP_WIFI_FILTER_ENABLE = "WifiFilterEnable";

    private static final String BACKUP_WIFI_FILTER_POLICE = "WifiFilterPolice";

    private static final String BACKUP_WIFI_GUEST = "Guest";

    private static final String BACKUP_WIFI_PWD = "WpaPreSharedKey";

    private static final String BACKUP_WIFI_SAME_WITH_USER = "SameWithUser";

    private static final String BACKUP_WIFI_SSID = "WifiSsid";

    private static final String BACKUP_WIFI_SSID_ENABLE = "WifiEnable";

    private static final String BACKUP_WIFI_SYNCWIFI = "SyncWifi";

    /**
     * Charset used both for the byte form of the input text and for decoding the inflated bytes in
     * unCompress.
     */
    private static final String CHINESE_TRANSCODING = "utf-8";

    private static final String CLOUD_RESPONSE_CODE = "code";

    /**
     * A cloud key/value response is processed only when its "code" field equals this string
     * exactly.
     */
    private static final String CLOUD_RESPONSE_CODE_OK = "0";

    private static final String CLOUD_RESPONSE_DATA = "data";

    /**
     * Serves as the 256-byte read buffer size in unCompress. It is also the value the decode loops
     * add to negative bytes.
     */
    private static final int DECODE_STREAM_UNIT = 256;

    /**
     * Cloud key/value entries are parsed only when their key has exactly this many characters.
     * getKeyFromValue also requires a matching value to have this length.
     */
    private static final int DEVICE_ID_LENGTH = 44;

    private static final String EMPTY_STR = "";

    private static final int INIT_SIZE = 10;

    /**
     * Initial capacity of the BackCfg map in the guide-config request, which holds three entries.
     */
    private static final int JSON_BACKUP_CONTENT_SIZE = 3;

    /**
     * Initial capacity of the guide-config result map, which holds only BackCfg. updateDate also
     * uses it as the minimum number of split parts.
     */
    private static final int JSON_BACKUP_INIT_SIZE = 1;

    private static final long serialVersionUID = 6786804567749195388L;

    private static final String TAG =
            RouterCfgBuilder.class.getSimpleName();

    /**
     * A timestamp that splits into at least two parts has both a date and a time part. With fewer
     * parts, the time is treated as empty.
     */
    private static final int BACKUP_TIME_SPLIT_ELEMENT_COUNT = 2;

    private static final String USER_SAME_WITH_WIFI = "UserSameWithWifi";

    /**
     * Both the parse pattern for incoming timestamps and the output pattern stored on the model.
     * The input date part must therefore use slashes.
     */
    private static final String TIMESTAMP_FORMATE = "yyyy/MM/dd HH:mm:ss";

    /**
     * Key length that getKeyFromValue requires when it searches the cloud data map.
     */
    private static final int UUID_LENGTH = 32;

    /**
     * Separator between the date part and the time part of a backup timestamp, as in
     * "<date>T<time>".
     */
    private static final String TIMESTAMP_INDEX = "T";

    /**
     * When true and a model is present, makeRequestStream sends only the BackCfg password settings
     * instead of the full stored cfg.
     */
    private boolean isGuideConfig;

    /**
     * Used only when encryption is supported. True means only the passwords inside the body are
     * encrypted (post type 2); false means the whole body is encrypted (post type 1).
     */
    private boolean isPartEncrypt;

    /**
     * Chooses how makeResponseEntity reads a router response: Base64 + zlib with a possibly
     * encrypted cfg when true, plain JSON when false.
     */
    private boolean isSupportNewBackup = false;

    /**
     * Source of the data for makeRequestStream. It stays null when the builder is made with no
     * model or with a model of another type, and makeRequestStream then returns an empty body.
     */
    private RouterCfgModel entityModel;

    /**
     * RouterCfgBuilder constructor
     *
     * @param model model
     */
    public RouterCfgBuilder(BaseEntityModel model) {
        // The base constructor receives the model as given. Only a RouterCfgModel is kept locally
        // for building requests.
        super(model);
        uri = "/api/system/backupcfg";
        if (model instanceof RouterCfgModel) {
            entityModel = (RouterCfgModel) model;
        }
    }

    /**
     * RouterCfgBuilder constructor
     */
    public RouterCfgBuilder() {
        // Leaves entityModel null. A builder made this way can parse responses, but
        // makeRequestStream returns an empty string unless guide mode is off and a model is
        // somehow present.
        uri = "/api/system/backupcfg";
    }

    /**
     * config2gGuestWifi control function
     *
     * @param map map
     * @param wanModel model
     */
    private void config2gGuestWifi(Map<String, Object> map, RouterCfgModel wanModel) {
        // A null map means the 2.4 GHz guest band is absent, and the model's guest fields keep
        // their previous values.
        if (map == null) {
            LogUtil.info(TAG, "configGuestWifi config2gGuestWifi is null config 2g guest wifi return");
            return;
        }
        // Unlike the main-band methods, these setters go through ObjectConvertUtils converters
        // with no type or emptiness checks. The setters run for every key, even a missing one, and
        // receive whatever the converter returns.
        wanModel.setSsid2gGuest(ObjectConvertUtils.convertToString(map.get(BACKUP_WIFI_SSID)));
        wanModel.setSharedKey2gGuest(ObjectConvertUtils.convertToString(map.get(BACKUP_WIFI_PWD)));
        wanModel.setPowerMode2gGuest(ObjectConvertUtils.convertToString(map.get(BACKUP_POWER_MODE)));
        wanModel.setBeaconType2gGuest(ObjectConvertUtils.convertToString(map.get(BACKUP_BEACON_TYPE)));
        wanModel.setEncMode2gGuest(ObjectConvertUtils.convertToString(map.get(BACKUP_ENCMODE)));
        wanModel.setSsidEnable2gGuest(ObjectConvertUtils.convertToInteger(map.get(BACKUP_WIFI_SSID_ENABLE)));
    }

    /**
     * config5g2GuestWifi control function
     *
     * @param map          map
     * @param wanModel model
     */
    private void config5g2GuestWifi(Map<String, Object> map, RouterCfgModel wanModel) {
        // A null map means the second 5 GHz guest band is absent, and its guest fields on the
        // model are left unchanged.
        if (map == null) {
            LogUtil.info(TAG, "configGuestWifi map5g2GuestWifiConfigs is null config 5g2 guest wifi return");
            return;
        }
        wanModel.setSsid5g2Guest(ObjectConvertUtils.convertToString(map.get(BACKUP_WIFI_SSID)));
        wanModel.setSharedKey5g2Guest(ObjectConvertUtils.convertToString(map.get(BACKUP_WIFI_PWD)));
        wanModel.setPowerMode5g2Guest(ObjectConvertUtils.convertToString(map.get(BACKUP_POWER_MODE)));
        wanModel.setBeaconType5g2Guest(ObjectConvertUtils.convertToString(map.get(BACKUP_BEACON_TYPE)));
        wanModel.setEncMode5g2Guest(ObjectConvertUtils.convertToString(map.get(BACKUP_ENCMODE)));
        wanModel.setSsidEnable5g2Guest(ObjectConvertUtils.convertToInteger(map.get(BACKUP_WIFI_SSID_ENABLE)));
    }

    /**
     * config5gGuestWifi control function
     *
     * @param map          map
     * @param wanModel model
     */
    private void config5gGuestWifi(Map<String, Object> map, RouterCfgModel wanModel) {
        // A null map means the 5 GHz guest band is absent, and its guest fields on the model are
        // left unchanged.
        if (map == null) {
            LogUtil.info(TAG, "configGuestWifi config5gGuestWifi is null config 5g guest wifi return");
            return;
        }
        wanModel.setSsid5gGuest(ObjectConvertUtils.convertToString(map.get(BACKUP_WIFI_SSID)));
        wanModel.setSharedKey5gGuest(ObjectConvertUtils.convertToString(map.get(BACKUP_WIFI_PWD)));
        wanModel.setPowerMode5gGuest(ObjectConvertUtils.convertToString(map.get(BACKUP_POWER_MODE)));
        wanModel.setBeaconType5gGuest(ObjectConvertUtils.convertToString(map.get(BACKUP_BEACON_TYPE)));
        wanModel.setEncMode5gGuest(ObjectConvertUtils.convertToString(map.get(BACKUP_ENCMODE)));
        wanModel.setSsidEnable5gGuest(ObjectConvertUtils.convertToInteger(map.get(BACKUP_WIFI_SSID_ENABLE)));
    }

    /**
     * configBasicCloudBackup control function
     *
     * @param backupListModel model
     * @param cloudKeyValue   value
     */
    private void configBasicCloudBackup(RouterCfgModel backupListModel, Map<String, Object> cloudKeyValue) {
        // Copies the metadata of one entry in the cloud-array format. Each field is set only when
        // it has the expected type; a numeric prodId, for example, is ignored.
        Object prodIdValue = cloudKeyValue.get(BACKUP_PRODUCT_ID);
        if (prodIdValue instanceof String) {
            backupListModel.setProdId((String) prodIdValue);
        }
        Object prodRecordIdValue = cloudKeyValue.get(BACKUP_RECORDID);
        if (prodRecordIdValue instanceof String) {
            backupListModel.setRecordId((String) prodRecordIdValue);
        }
        // The cloud metadata uses the key "errcode". The decrypted backup body uses "errorCode",
        // which configOtherBackup reads.
        Object errCode = cloudKeyValue.get(BACKUP_ERRCODE);
        if (errCode instanceof Integer) {
            // Reads the map again rather than casting errCode. The result is the same Integer.
            backupListModel.errorCode = (Integer) cloudKeyValue.get(BACKUP_ERRCODE);
        }
    }

    /**
     * configBasicCloudKVBackup control function
     *
     * @param backupListModel model
     * @param cloudKeyValue   value
     * @param keyStr          device id
     */
    private void configBasicCloudKVBackup(RouterCfgModel backupListModel, Map<String, Object> cloudKeyValue,
            String keyStr) {
        // Key/value variant of configBasicCloudBackup. It has no recordId. The device id comes
        // from the map key of the entry rather than from a field inside it.
        Object prodIdValue = cloudKeyValue.get(BACKUP_PRODUCT_ID);
        if (prodIdValue instanceof String) {
            backupListModel.setProdId((String) prodIdValue);
        }
        Object errCode = cloudKeyValue.get(BACKUP_ERRCODE);
        if (errCode instanceof Integer) {
            backupListModel.errorCode = (Integer) cloudKeyValue.get(BACKUP_ERRCODE);
        }
        backupListModel.setDevId(keyStr);
    }

    /**
     * configCfgDesBackup control function
     *
     * @param cfgTextValue cfgTextValue
     * @param backUpModel  model
     * @param backupVersion backupVersion
     */
    private void configCfgDesBackup(String cfgTextValue, RouterCfgModel backUpModel, int backupVersion) {
        // Pulls the cfg section out as JSON text so that isCfgCipherText can test whether it is an
        // encrypted blob or a readable object.
        String cfgValue = JsonParser.extractFieldToJson(BACKUP_CFG, cfgTextValue, "NFD");
        if (isCfgCipherText(cfgValue)) {
            // The account id is the default key input for decryption. Without it, none of the cfg,
            // Wi-Fi or WAN fields are filled, and only the fields from configOtherBackup remain.
            String backupHwId = AccountManager.getInstance().getHonorId();
            if (TextUtils.isEmpty(backupHwId)) {
                LogUtil.warn(TAG, "backupHwId is null, not decrypt cfg field");
                return;
            }
            LogUtil.info(TAG, "decryptBackupCfg start");
            // Reads the salt from the model. configOtherBackup must have stored it before this
            // call, and both callers run configOtherBackup first.
            String cloudCfgValue =
                    decryptBackupCfgField(backupHwId, backUpModel.getBackupSalt(), backupVersion, cfgValue);
            // The decrypted text must be a JSON object. Anything else, including an empty result
            // from a wrong key, is logged and leaves the model without cfg data.
            if (!TextUtils.isEmpty(cloudCfgValue) && FastJsonUtils.isJsonObject(cloudCfgValue)) {
                LogUtil.info(TAG, "decryptBackupCfg end, decryptCfg =", !TextUtils.isEmpty(cloudCfgValue));
                Map<String, Object> cloudCfgMap = JsonParser.loadJsonToMap(cloudCfgValue, "NFD");
                configWan(cloudCfgMap, backUpModel);
                configWifiFilter(cloudCfgMap, backUpModel);
                configWifiConfig(cloudCfgMap, backUpModel);
                configUserConfig(cloudCfgMap, backUpModel);
                configBackupPwd(cloudCfgMap, backUpModel);
                configIpv6(cloudCfgMap, backUpModel);
                // The decrypted JSON is kept as the model's cfg. makeRequestStream later reloads
                // it from getCfg to send the configuration back.
                String tmpCfgValue = JsonParser.extractJson(cloudCfgValue, EMPTY_STR);
                backUpModel.setCfg(tmpCfgValue);
                backUpModel.setHwId(backupHwId);
            } else {
                LogUtil.warn(TAG, "decryptBackupCfg fail, not json Object");
            }
        } else {
            // Plaintext case: the cfg already holds BackCfg. Only the backup-password settings are
            // copied, and the cfg string itself is not stored on the model.
            LogUtil.info(TAG, "configCfgDesBackup router close backup switch");
            Map<String, Object> cloudCfgMap = JsonParser.loadJsonToMap(cfgValue);
            configBackupPwd(cloudCfgMap, backUpModel);
        }
    }

    /**
     * configCfgTable control function
     *
     * @param allJsonValue all
     * @param backupModel model
     */
    private void configCfgTable(String allJsonValue, RouterCfgModel backupModel) {
        // Old-format path: stores the cfg member as a string, with no decryption. It tags the
        // model with the current account id.
        if (allJsonValue != null) {
            try {
                LogUtil.info(TAG, "configCfgTable");
                JSONObject jsonObject = new JSONObject(allJsonValue);
                // getString throws JSONException when cfg is missing. The catch below logs it, and
                // the cfg and id are then left unset.
                backupModel.setCfg(jsonObject.getString(BACKUP_CFG));
                backupModel.setHwId(AccountManager.getInstance().getHonorId());
            } catch (JSONException exc) {
                LogUtil.error(TAG, "configCfgTable JSONException");
            } catch (ClassCastException exc) {
                LogUtil.error(TAG, "configCfgTable ClassCastException");
            }
        }
    }

    /**
     * configCloudBackup control function
     *
     * @param outList outList
     * @param response response.
     */
    private void configCloudBackup(List<RouterCfgModel> outList, String response) {
        // A cloud-array response must parse to a JSONArray. Any other shape yields no models and
        // leaves outList empty.
        Object cloudValue = JsonParser.extractStringToJson(response, EMPTY_STR);
        if (cloudValue instanceof JSONArray) {
            JSONArray cloudJsonArray = (JSONArray) cloudValue;
            // The try block sits inside the loop, so one bad entry is skipped while the remaining
            // entries are still parsed.
            for (int deviceIndex = 0; deviceIndex < cloudJsonArray.length(); deviceIndex++) {
                RouterCfgModel tmpBackupModel = new RouterCfgModel();
                try {
                    // Array elements that are not objects, such as strings or numbers, are skipped
                    // silently.
                    if (cloudJsonArray.get(deviceIndex) instanceof JSONObject) {
                        JSONObject cloudObject = (JSONObject) cloudJsonArray.get(deviceIndex);
                        Map<String, Object> cloudKeyValue = JsonParser.loadJsonToMap(cloudObject.toString());
                        configBasicCloudBackup(tmpBackupModel, cloudKeyValue);
                        // The "value" member holds the backup body in Base64 + zlib form. If it is
                        // missing, getString throws and this entry is dropped.
                        String cloudJsonValue = cloudObject.getString(BACKUP_CLOUD_VALUE);
                        configValueCloudBackup(tmpBackupModel, cloudJsonValue);
                        // A model is added only after its metadata and value have both been parsed
                        // without an exception.
                        outList.add(tmpBackupModel);
                    }
                } catch (JSONException exc) {
                    LogUtil.error(TAG, "configCloudBackup JSONException");
                } catch (ClassCastException exc) {
                    LogUtil.error(TAG, "configCloudBackup ClassCastException");
                }
            }
        } else {
            LogUtil.error(TAG, "cloud backup json exception");
        }
    }

    /**
     * configGuestWifi control function
     *
     * @param map          map
     * @param wanModel model
     */
    private void configGuestWifi(Map<String, Object> map, RouterCfgModel wanModel) {
        // Called from configWifiConfig with the WifiConfig map, after that map has already been
        // checked for null. Guest settings sit under WifiConfig.Guest, and each band below is
        // optional.
        Map<String, Object> mapGuestWifiConfigs = null;
        if (map.get(BACKUP_WIFI_GUEST) instanceof Map) {
            mapGuestWifiConfigs = ObjectConvertUtils.convertToMapObject(map.get(BACKUP_WIFI_GUEST));
        }
        if (mapGuestWifiConfigs == null) {
            LogUtil.info(TAG, "configGuestWifi mapGuestWifiConfigs is null config return");
            return;
        }
        Map<String, Object> map2gGuestWifiConfigs = null;
        if (mapGuestWifiConfigs.get(BACKUP_WIFI_2G) instanceof Map) {
            map2gGuestWifiConfigs =
                    ObjectConvertUtils.convertToMapObject(mapGuestWifiConfigs.get(BACKUP_WIFI_2G));
        }
        Map<String, Object> map5gGuestWifiConfigs = null;
        if (mapGuestWifiConfigs.get(BACKUP_WIFI_5G) instanceof Map) {
            map5gGuestWifiConfigs =
                    ObjectConvertUtils.convertToMapObject(mapGuestWifiConfigs.get(BACKUP_WIFI_5G));
        }
        Map<String, Object> map5g2GuestWifiConfigs = null;
        if (mapGuestWifiConfigs.get(BACKUP_WIFI_5G_GAME) instanceof Map) {
            map5g2GuestWifiConfigs =
                    ObjectConvertUtils.convertToMapObject(mapGuestWifiConfigs.get(BACKUP_WIFI_5G_GAME));
        }
        // Each band handler returns early on a null map, so a Guest section with only some bands
        // fills only those bands.
        config2gGuestWifi(map2gGuestWifiConfigs, wanModel);
        config5gGuestWifi(map5gGuestWifiConfigs, wanModel);
        config5g2GuestWifi(map5g2GuestWifiConfigs, wanModel);
    }

    /**
     * configKVCloudBackup control function
     *
     * @param outList outList
     * @param response response.
     */
    private void configKVCloudBackup(List<RouterCfgModel> outList, String response) {
        // Expects an object of the form {"code": ..., "data": ...}. Arrays, plain strings and
        // unparsable text are logged and produce no models.
        Object cloudValue = JsonParser.extractStringToJson(response, EMPTY_STR);
        if (!(cloudValue instanceof JSONObject)) {
            LogUtil.error(TAG, "cloud backup json kv exception");
            return;
        }
        try {
            JSONObject cloudJsonObject = (JSONObject) cloudValue;
            if (!TextUtils.equals(cloudJsonObject.getString(CLOUD_RESPONSE_CODE), CLOUD_RESPONSE_CODE_OK)) {
                LogUtil.error(TAG, "get data from cloud is error");
                return;
            }
            // "data" holds JSON text that parses into a map. Its keys include device ids, each
            // mapped to an encoded backup.
            Map<String, Object> cloudJsonMap =
                    JsonParser.loadJsonToMap(cloudJsonObject.getString(CLOUD_RESPONSE_DATA));
            int cloudIndex = 0;
            for (Map.Entry<String, Object> entry : cloudJsonMap.entrySet()) {
                // The key is logged only in fuzzed form. The value appears only as its length.
                LogUtil.info(TAG, "[" + cloudIndex + "]entry.key and value length: " + CommonLibUtil.fuzzyData(entry
                        .getKey()) + "," + entry.getValue().toString().length());
                cloudIndex++;
                RouterCfgModel tmpBackupModel = new RouterCfgModel();
                // Only keys of exactly 44 characters are treated as device entries. Keys of other
                // lengths, such as the 32-character keys that getKeyFromValue looks for, are
                // skipped.
                if (entry.getKey().length() == DEVICE_ID_LENGTH) {
                    // The entry value is Base64 only. It decodes to a JSON object whose own
                    // "value" member is again Base64 + zlib and is unpacked below.
                    String dencodeStr = decode(entry.getValue().toString());
                    Object cloudValueObject = JsonParser.extractStringToJson(dencodeStr, EMPTY_STR);
                    if (cloudValueObject instanceof JSONObject) {
                        Map<String, Object> cloudKeyValue =
                                JsonParser.loadJsonToMap(cloudValueObject.toString());
                        configBasicCloudKVBackup(tmpBackupModel, cloudKeyValue, entry.getKey());
                        configValueCloudKVBackup(tmpBackupModel,
                                decodeAndUnzip(((JSONObject) cloudValueObject).getString(BACKUP_CLOUD_VALUE)));
                        outList.add(tmpBackupModel);
                    }
                }
            }
        } catch (JSONException exc) {
            LogUtil.error(TAG, "configCloudBackup JSONException");
        } catch (ClassCastException exc) {
            LogUtil.error(TAG, "configCloudBackup ClassCastException");
        }
    }

    /**
     * configOldBackup control function
     *
     * @param backUpModel backupModel.
     */
    private void configOldBackup(RouterCfgModel backUpModel, String allString) {
        // Old local format: the whole response is plain JSON, with no Base64, zlib or encryption.
        Map<String, Object> backUpCenter = JsonParser.loadJsonToMap(allString, "NFD");
        // Passes isCloud false, so a missing or unreadable localRouter value becomes "1".
        configOtherBackup(backUpCenter, backUpModel, false);
        // In this format cfg is a nested object rather than encrypted text, so its sections are
        // read directly into the model.
        if (backUpCenter.get(BACKUP_CFG) instanceof Map) {
            Map<String, Object> cloudCfgMap =
                    ObjectConvertUtils.convertToMapObject(backUpCenter.get(BACKUP_CFG));
            configWan(cloudCfgMap, backUpModel);
            configWifiFilter(cloudCfgMap, backUpModel);
            configWifiConfig(cloudCfgMap, backUpModel);
            configUserConfig(cloudCfgMap, backUpModel);
            configBackupPwd(cloudCfgMap, backUpModel);
            configIpv6(cloudCfgMap, backUpModel);
        }
        // These parse the raw response again to store the ssid object and the raw cfg string,
        // which makeRequestStream later sends back.
        configSsidTable(allString, backUpModel);
        configCfgTable(allString, backUpModel);
    }

    /**
     * configOtherBackup control function
     *
     * @param backUpCenter backUpCenter
     * @param backupListModel backupListModel
     * @param isCloud isCloud
     */
    private void configOtherBackup(Map<String, Object> backUpCenter, RouterCfgModel backupListModel,
            boolean isCloud) {
        // Shared metadata copy for every format. Each key is applied only when its value has the
        // expected Java type; otherwise the model keeps its default.
        if (backUpCenter.get(BACKUP_TIMESTAMP) instanceof String) {
            // The timestamp is normalized by updateDate, so the model holds "yyyy/MM/dd HH:mm:ss"
            // text or an empty string.
            backupListModel.setBackupTime(updateDate((String) backUpCenter.get(BACKUP_TIMESTAMP)));
        }
        if (backUpCenter.get(BACKUP_FLAG) instanceof Integer) {
            // The Integer flag is stored as its decimal string. For example, 1 becomes "1".
            backupListModel.setBackupFlag(String.valueOf(backUpCenter.get(BACKUP_FLAG)));
        }
        Object backSalt = backUpCenter.get(BACKUP_SALT);
        if (backSalt instanceof String) {
            backupListModel.setBackupSalt((String) backSalt);
        }
        Object backIv = backUpCenter.get(BACKUP_IV);
        if (backIv instanceof String) {
            backupListModel.setBackupIv((String) backIv);
        }
        Object backProd = backUpCenter.get(BACKUP_PRODUCT_ID);
        if (backProd instanceof String) {
            backupListModel.setProdId((String) backProd);
        }
        if (backUpCenter.get(BACKUP_ISUSERPASS) instanceof Integer) {
            backupListModel.setIsUserPass((Integer) backUpCenter.get(BACKUP_ISUSERPASS));
        }
        Object backUuid = backUpCenter.get(BACKUP_UUID);
        if (backUuid instanceof String) {
            backupListModel.setUuid((String) backUuid);
        }
        if (backUpCenter.get(BACKUP_ISGAME) instanceof Integer) {
            backupListModel.setRouterGameValue(String.valueOf(backUpCenter.get(BACKUP_ISGAME)));
        }
        // Key spelled "errorCode" here, unlike "errcode" in the cloud entry metadata.
        if (backUpCenter.get("errorCode") instanceof Integer) {
            backupListModel.errorCode = (Integer) backUpCenter.get("errorCode");
        }
        Object backSN = backUpCenter.get(BACKUP_SN);
        if (backSN instanceof String) {
            backupListModel.setSn((String) backSN);
        }
        if (backUpCenter.get(BACKUP_ROUTER_NAME) instanceof String) {
            backupListModel.setRouterName(String.valueOf(backUpCenter.get(BACKUP_ROUTER_NAME)));
        }
        // If localRouter converts to -1, the source decides: cloud gives "0" and the router gives
        // "1". Any other number is stored as-is; for example, 2 becomes "2".
        int identifyLocalBackup = ObjectConvertUtils.convertToInteger(backUpCenter.get(BACKUP_ROUTER_LOCAL));
        LogUtil.info(TAG, "identify localBackup = ", identifyLocalBackup);
        if (identifyLocalBackup == BACKUP_ROUTER_LOCAL_EXCEPTION) {
            backupListModel.setLocalBackup(isCloud ? BACKUP_ROUTER_CLOUD_VALUE : BACKUP_ROUTER_LOCAL_VALUE);
        } else {
            backupListModel.setLocalBackup(String.valueOf(identifyLocalBackup));
        }
        // The record id is logged only in fuzzed form.
        LogUtil.info(TAG, "main thread get cloud model data flag = ", backupListModel.getBackupFlag(),
                "--record = ", CommonLibUtil.fuzzyData(backupListModel.getRecordId()), "---gameValue = "
                , backupListModel.getRouterGameValue(), "---local backup = ", backupListModel.getLocalBackup());
    }

    /**
     * configSsidTable control function
     *
     * @param allJsonValue value.
     * @param backupModel model
     */
    private void configSsidTable(String allJsonValue, RouterCfgModel backupModel) {
        // Stores the ssid member only when it is a JSON object, and keeps it as JSON text in the
        // Bssid field.
        if (allJsonValue != null) {
            try {
                JSONObject jsonObject = new JSONObject(allJsonValue);
                // JSONObject.get throws JSONException when ssid is absent. The exception is caught
                // and logged, and Bssid is left unset.
                Object ssid = jsonObject.get(BACKUP_SSID);
                if (ssid instanceof JSONObject) {
                    backupModel.setBssid(((JSONObject) ssid).toString());
                    LogUtil.debug(TAG, "configSsidTable");
                }
            } catch (JSONException exc) {
                LogUtil.error(TAG, "configSsidTable JSONException");
            } catch (ClassCastException exc) {
                LogUtil.error(TAG, "configSsidTable ClassCastException");
            }
        }
    }

    /**
     * configValueCloudBackup control function
     *
     * @param backupListModel backupListModel
     * @param cloudJsonValue cloudJsonValue
     */
    private void configValueCloudBackup(RouterCfgModel backupListModel, String cloudJsonValue) {
        LogUtil.info(TAG, "configValueCloudBackup configValueCloudBackup enter");
        // The cloud-array "value" is Base64 text wrapping zlib-deflated JSON. An empty result
        // means decoding or inflating failed, and the model keeps only its metadata.
        String cloudJsonStr = decodeAndUnzip(cloudJsonValue);
        if (TextUtils.isEmpty(cloudJsonStr)) {
            LogUtil.debug(TAG, "configValueCloudBackup cloudJsonValue unCompress fail");
            return;
        }
        Map<String, Object> cloudDataMap = JsonParser.loadJsonToMap(cloudJsonStr);
        // An empty JSON object is treated the same as a parse failure.
        if (cloudDataMap == null || cloudDataMap.isEmpty()) {
            LogUtil.debug(TAG, "configValueCloudBackup cloud data is null");
            return;
        }
        // Order matters: configOtherBackup puts the salt on the model before configCfgDesBackup
        // reads it for decryption.
        configOtherBackup(cloudDataMap, backupListModel, true);
        // The version comes from the top-level "version" field and decides whether
        // decryptBackupCfgField splits the salt.
        configCfgDesBackup(cloudJsonStr, backupListModel, getBackupVersion(cloudDataMap));
        configSsidTable(cloudJsonStr, backupListModel);
    }

    /**
     * configValueCloudKVBackup control function
     *
     * @param backupListModel backupListModel
     * @param cloudJsonValue cloudJsonValue
     */
    private void configValueCloudKVBackup(RouterCfgModel backupListModel, String cloudJsonValue) {
        LogUtil.info(TAG, "configValueCloudKVBackup configValueCloudBackup enter");
        // The caller has already decoded and inflated the value, so the text is parsed directly.
        // The log messages reuse the cloud-array wording.
        String cloudJsonStr = cloudJsonValue;
        if (TextUtils.isEmpty(cloudJsonStr)) {
            LogUtil.warn(TAG, "configValueCloudBackup cloudJsonValue unCompress fail");
            return;
        }
        Map<String, Object> cloudDataMap = JsonParser.loadJsonToMap(cloudJsonStr);
        if (cloudDataMap == null || cloudDataMap.isEmpty()) {
            LogUtil.warn(TAG, "configValueCloudBackup cloud data is null");
            return;
        }
        // Same sequence and ordering rule as configValueCloudBackup: metadata and salt first, then
        // the cfg, then the ssid.
        configOtherBackup(cloudDataMap, backupListModel, true);
        configCfgDesBackup(cloudJsonStr, backupListModel, getBackupVersion(cloudDataMap));
        configSsidTable(cloudJsonStr, backupListModel);
    }

    /**
     * configWifi2g control function
     *
     * @param backupListModel backupListModel
     * @param backUpCenter backUpCenter
     */
    private void configWifi2g(Map<String, Object> backUpCenter, RouterCfgModel backupListModel) {
        // Reads the WifiConfig2G section. An SSID, key or beacon type that is empty is skipped, so
        // an earlier non-empty value on the model survives.
        Map<String, Object> wifi2gConfig = null;
        if (backUpCenter.get(BACKUP_WIFI_2G) instanceof Map) {
            // Unchecked cast: only the outer type is tested, so keys or values of other types are
            // found out only at the later instanceof checks.
            wifi2gConfig = (Map<String, Object>) backUpCenter.get(BACKUP_WIFI_2G);
        }
        if (wifi2gConfig != null) {
            if (wifi2gConfig.get(BACKUP_WIFI_SSID) instanceof String) {
                String ssid2gValue = (String) wifi2gConfig.get(BACKUP_WIFI_SSID);
                if (!TextUtils.isEmpty(ssid2gValue)) {
                    backupListModel.setSsid2G(ssid2gValue);
                }
            }
            if (wifi2gConfig.get(BACKUP_WIFI_PWD) instanceof String) {
                String wifi2gPwd = (String) wifi2gConfig.get(BACKUP_WIFI_PWD);
                if (!TextUtils.isEmpty(wifi2gPwd)) {
                    backupListModel.setSharedKey2G(wifi2gPwd);
                }
            }
            // PowerMode must be an Integer here, while the guest handlers take any value through
            // convertToString.
            if (wifi2gConfig.get(BACKUP_POWER_MODE) instanceof Integer) {
                backupListModel.setPowerMode2G((Integer) wifi2gConfig.get(BACKUP_POWER_MODE));
            }
            if (wifi2gConfig.get(BACKUP_BEACON_TYPE) instanceof String) {
                String beaconType2gValue = (String) wifi2gConfig.get(BACKUP_BEACON_TYPE);
                if (!TextUtils.isEmpty(beaconType2gValue)) {
                    backupListModel.setBeaconType2G(beaconType2gValue);
                }
            }
            Object wifi2gSameWithUser = wifi2gConfig.get(BACKUP_WIFI_SAME_WITH_USER);
            if (wifi2gSameWithUser instanceof Integer) {
                backupListModel.setSameWithUser2g((Integer) wifi2gSameWithUser);
            }
            if (wifi2gConfig.get(BACKUP_WIFI_SYNCWIFI) instanceof Integer) {
                backupListModel.setWifiSync2g((Integer) wifi2gConfig.get(BACKUP_WIFI_SYNCWIFI));
            }
            if (wifi2gConfig.get(BACKUP_WIFI_SSID_ENABLE) instanceof Integer) {
                backupListModel.setWifiSsidEnable2g((Integer) wifi2gConfig.get(BACKUP_WIFI_SSID_ENABLE));
            }
            Object backupEncMode = wifi2gConfig.get(BACKUP_ENCMODE);
            if (backupEncMode instanceof String) {
                backupListModel.setWifiEnMode2g((String) backupEncMode);
            }
        }
    }

    /**
     * configWifi5g control function
     *
     * @param backupListModel backupListModel
     * @param backUpCenter    backup list
     */
    private void configWifi5g(Map<String, Object> backUpCenter, RouterCfgModel backupListModel) {
        // Reads the WifiConfig5G section with the same rules as configWifi2g: empty strings are
        // skipped and the other fields need an exact type.
        Map<String, Object> wifi5gConfig =
                backUpCenter.get(BACKUP_WIFI_5G) instanceof Map
                        ? (Map<String, Object>) backUpCenter.get(BACKUP_WIFI_5G)
                        : null;
        if (wifi5gConfig != null) {
            if (wifi5gConfig.get(BACKUP_WIFI_SSID) instanceof String) {
                String ssid5gvalue = (String) wifi5gConfig.get(BACKUP_WIFI_SSID);
                if (!TextUtils.isEmpty(ssid5gvalue)) {
                    backupListModel.setSsid5G(ssid5gvalue);
                }
            }
            if (wifi5gConfig.get(BACKUP_WIFI_PWD) instanceof String) {
                String wifi5gPwd = (String) wifi5gConfig.get(BACKUP_WIFI_PWD);
                if (!TextUtils.isEmpty(wifi5gPwd)) {
                    backupListModel.setSharedKey5G(wifi5gPwd);
                }
            }
            if (wifi5gConfig.get(BACKUP_POWER_MODE) instanceof Integer) {
                backupListModel.setPowerMode5G((Integer) wifi5gConfig.get(BACKUP_POWER_MODE));
            }
            if (wifi5gConfig.get(BACKUP_BEACON_TYPE) instanceof String) {
                String beaconType5gValue = (String) wifi5gConfig.get(BACKUP_BEACON_TYPE);
                if (!TextUtils.isEmpty(beaconType5gValue)) {
                    backupListModel.setBeaconType5G(beaconType5gValue);
                }
            }
            Object wifi5gSameWithUser = wifi5gConfig.get(BACKUP_WIFI_SAME_WITH_USER);
            if (wifi5gSameWithUser instanceof Integer) {
                backupListModel.setSameWithUser5g((Integer) wifi5gSameWithUser);
            }
            if (wifi5gConfig.get(BACKUP_WIFI_SYNCWIFI) instanceof Integer) {
                backupListModel.setWifiSync5g((Integer) wifi5gConfig.get(BACKUP_WIFI_SYNCWIFI));
            }
            if (wifi5gConfig.get(BACKUP_WIFI_SSID_ENABLE) instanceof Integer) {
                backupListModel.setWifiSsidEnable5g((Integer) wifi5gConfig.get(BACKUP_WIFI_SSID_ENABLE));
            }
            Object backupEncMode = wifi5gConfig.get(BACKUP_ENCMODE);
            if (backupEncMode instanceof String) {
                backupListModel.setWifiEnMode5g((String) backupEncMode);
            }
        }
    }

    /**
     * confingWifi5gGame control function
     *
     * @param backupListModel backupListModel
     * @param backUpCenter    backUpCenter
     */
    private void confingWifi5gGame(Map<String, Object> backUpCenter, RouterCfgModel backupListModel) {
        // Reads the WifiConfig5G_2 section. Its SyncWifi and WifiEnable values go to the 5g2
        // setters, while the SSID, key, power and beacon values go to the 5gGame setters.
        Map<String, Object> wifi5gGameConfig =
                backUpCenter.get(BACKUP_WIFI_5G_GAME) instanceof Map
                        ? (Map<String, Object>) backUpCenter.get(BACKUP_WIFI_5G_GAME)
                        : null;
        if (wifi5gGameConfig != null) {
            if (wifi5gGameConfig.get(BACKUP_WIFI_SSID) instanceof String) {
                String ssid5gGameValue = (String) wifi5gGameConfig.get(BACKUP_WIFI_SSID);
                if (!TextUtils.isEmpty(ssid5gGameValue)) {
                    backupListModel.setSsid5gGame(ssid5gGameValue);
                }
            }
            if (wifi5gGameConfig.get(BACKUP_WIFI_PWD) instanceof String) {
                String wifi5gValue = (String) wifi5gGameConfig.get(BACKUP_WIFI_PWD);
                if (!TextUtils.isEmpty(wifi5gValue)) {
                    backupListModel.setSharedKey5gGame(wifi5gValue);
                }
            }
            if (wifi5gGameConfig.get(BACKUP_POWER_MODE) instanceof Integer) {
                backupListModel.setPowerMode5gGame((Integer) wifi5gGameConfig.get(BACKUP_POWER_MODE));
            }
            if (wifi5gGameConfig.get(BACKUP_BEACON_TYPE) instanceof String) {
                String type5gValue = (String) wifi5gGameConfig.get(BACKUP_BEACON_TYPE);
                if (!TextUtils.isEmpty(type5gValue)) {
                    backupListModel.setBeaconType5gGame(type5gValue);
                }
            }
            if (wifi5gGameConfig.get(BACKUP_WIFI_SAME_WITH_USER) instanceof Integer) {
                backupListModel
                        .setSameWithUser5gGame((Integer) wifi5gGameConfig.get(BACKUP_WIFI_SAME_WITH_USER));
            }
            if (wifi5gGameConfig.get(BACKUP_WIFI_SYNCWIFI) instanceof Integer) {
                backupListModel.setWifiSync5g2((Integer) wifi5gGameConfig.get(BACKUP_WIFI_SYNCWIFI));
            }
            if (wifi5gGameConfig.get(BACKUP_WIFI_SSID_ENABLE) instanceof Integer) {
                backupListModel.setWifiSsidEnable5g2((Integer) wifi5gGameConfig.get(BACKUP_WIFI_SSID_ENABLE));
            }
            Object backupEncMode = wifi5gGameConfig.get(BACKUP_ENCMODE);
            if (backupEncMode instanceof String) {
                backupListModel.setWifiEnMode5g2((String) backupEncMode);
            }
        }
    }

    /**
     * decode control function
     *
     * @param response response.
     * @return decoded string
     */
    private static String decode(String response) {
        // Turns Base64 text into plain text without inflating it. An empty input returns "" at
        // once.
        if (TextUtils.isEmpty(response)) {
            LogUtil.warn(TAG, "decodeAndUnzip response is null ");
            return EMPTY_STR;
        }
        String decodeStr = EMPTY_STR;
        byte[] base64Byte = new byte[0];
        try {
            base64Byte = response.getBytes(CHINESE_TRANSCODING);
            // Android Base64 with DEFAULT flags accepts line breaks and throws
            // IllegalArgumentException on malformed input. That exception is caught below.
            base64Byte = Base64.decode(response, Base64.DEFAULT);
            if (base64Byte == null) {
                return EMPTY_STR;
            }
            for (int index = 0; index < base64Byte.length; ++index) {
                if (base64Byte[index] < 0) {
                    base64Byte[index] += DECODE_STREAM_UNIT;
                }
            }
        } catch (IllegalArgumentException exc) {
            LogUtil.error(TAG, "bad base-64");
        } catch (UnsupportedEncodingException exc) {
            LogUtil.error(TAG, "decodeAndUnzip unSupport utf-8");
        }
        InputStream byteArrayInputStream = new ByteArrayInputStream(base64Byte);
        StringBuilder strBuffer = new StringBuilder();
        // readLine strips line terminators, so a multi-line decoded text is joined into one line
        // with no separators.
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(byteArrayInputStream));
        try {
            String content;
            while ((content = bufferedReader.readLine()) != null) {
                strBuffer.append(content);
            }
            decodeStr = strBuffer.toString();
        } catch (IOException ioException) {
            LogUtil.error(TAG, "decode base64 io exception");
        } finally {
            // Each stream is closed in its own try block, so a failure closing the reader still
            // lets the byte stream be closed.
            try {
                bufferedReader.close();
            } catch (IOException exc) {
                LogUtil.error(TAG, "bufferedReader finally io exception");
            }

            try {
                byteArrayInputStream.close();
            } catch (IOException exc) {
                LogUtil.error(TAG, "decodeStr finally IOException");
            }
        }
        return decodeStr;
    }

    /**
     * decodeAndUnzip control function
     *
     * @param response response.
     * @return decoded and inflated string
     */
    private static String decodeAndUnzip(String response) {
        // Base64-decodes the text and then inflates it with unCompress. Callers treat an empty
        // result as failure.
        if (TextUtils.isEmpty(response)) {
            LogUtil.warn(TAG, "decodeAndUnzip response is null ");
            return EMPTY_STR;
        }
        byte[] base64Byte = new byte[0];
        try {
            base64Byte = response.getBytes(CHINESE_TRANSCODING);
            base64Byte = Base64.decode(response, Base64.DEFAULT);
            if (base64Byte == null) {
                return EMPTY_STR;
            }
            for (int index = 0; index < base64Byte.length; ++index) {
                if (base64Byte[index] < 0) {
                    base64Byte[index] += DECODE_STREAM_UNIT;
                }
            }
        } catch (IllegalArgumentException exc) {
            LogUtil.error(TAG, "bad base-64");
        } catch (UnsupportedEncodingException exc) {
            LogUtil.error(TAG, "decodeAndUnzip unSupport utf-8");
        }
        byte[] bufferBase64Len =
                base64Byte;
        InputStream byteArrayInputStream = new ByteArrayInputStream(bufferBase64Len);
        // An empty result is logged but still returned. Both callers check it with
        // TextUtils.isEmpty before parsing.
        String unzipStr = unCompress(byteArrayInputStream);
        if (TextUtils.isEmpty(unzipStr)) {
            LogUtil.error(TAG, "unzip fail");
        }
        return unzipStr;
    }

    /**
     * Picks the key input and salt for AES decryption. For version 1 or higher with a
     * 128-character salt, the last 64 salt characters replace the account id and the first 64
     * remain as the salt. For example, version 0, or a 100-character salt, passes the account id
     * and the full salt unchanged.
     */
    private String decryptBackupCfgField(String devId, String salt, int backupVersion, String encryptArg) {
        // a full-length salt carries the salt in its first half and the key material in its second half
        if (backupVersion >= BACKUP_VERSION_1 && !TextUtils.isEmpty(salt)
                && salt.length() == BACKUP_SALT_LEN) {
            String saltHead = salt.substring(0, BACKUP_SALT_LEN / SALT_HALF);
            devId = salt.substring(BACKUP_SALT_LEN / SALT_HALF);
            salt = saltHead;
            LogUtil.info(TAG, "decryptBackupCfgField, saltSize is " + BACKUP_SALT_LEN + ".");
        }

        // An empty or non-JSON result is treated as a failed decryption by configCfgDesBackup.
        return CommonUtil.getAesDecryptForBackup(devId, salt, encryptArg);
    }

    /**
     * getBackupVersion control function
     *
     * @param cloudDataMap cloudDataMap
     * @return backupVersion backupVersion
     */
    private int getBackupVersion(Map<String, Object> cloudDataMap) {
        // Only an Integer counts. For example, "version": 3 gives 3, while "version": "3" or a
        // missing key gives 0.
        Object backupVersion = cloudDataMap.get(BACKUP_VERSION);
        if (backupVersion instanceof Integer) {
            return (Integer) backupVersion;
        } else {
            return DEFAULT_BACKUP_VERSION;
        }
    }

    /**
     * Searches the "data" map of a {code, data} cloud response for an entry whose key has 32
     * characters and whose value has 44 characters and equals cloudValue. It returns that key, or
     * "" on no match, a bad shape or a non-"0" code.
     */
    private String getKeyFromValue(String cloudValue, String response) {
        Object cloudValueObject = JsonParser.extractStringToJson(response, EMPTY_STR);
        if (!(cloudValueObject instanceof JSONObject)) {
            LogUtil.error(TAG, "getKeyFromValue, cloud backup json kv exception");
            return "";
        }
        try {
            JSONObject cloudJsonObject = (JSONObject) cloudValueObject;
            if (!TextUtils.equals(cloudJsonObject.getString(CLOUD_RESPONSE_CODE), CLOUD_RESPONSE_CODE_OK)) {
                LogUtil.error(TAG, "getKeyFromValue, get data from cloud is error");
                return "";
            }
            Map<String, Object> cloudJsonMap =
                    JsonParser.loadJsonToMap(cloudJsonObject.getString(CLOUD_RESPONSE_DATA));
            int cloudIndex = 0;
            // The first entry that meets all three conditions wins, and any later match is
            // ignored.
            for (Map.Entry<String, Object> entry : cloudJsonMap.entrySet()) {
                LogUtil.debug(TAG, "getKeyFromValue[" + cloudIndex + "]entry.key and value length: "
                        + CommonLibUtil.fuzzyData(entry.getKey()) + "," + entry.getValue().toString().length());
                cloudIndex++;
                if (entry.getKey().length() == UUID_LENGTH
                        && entry.getValue().toString().length() == DEVICE_ID_LENGTH
                        && TextUtils.equals(entry.getValue().toString(), cloudValue)) {
                    return entry.getKey();
                }
            }
        } catch (JSONException exc) {
            LogUtil.error(TAG, "configCloudBackup JSONException");
        } catch (ClassCastException exc) {
            LogUtil.error(TAG, "configCloudBackup ClassCastException");
        }
        return "";
    }

    /**
     * isCfgCipherText
     *
     * @param cfgStr cfgStr
     * @return boolean true -- Cipher Text , false -- Plain Text
     */
    private boolean isCfgCipherText(String cfgStr) {
        // Returns true when cfg cannot be loaded as a map or has no BackCfg member. For example, a
        // cfg object that holds BackCfg counts as plaintext.
        Map<String, Object> cfgMap = JsonParser.loadJsonToMap(cfgStr);
        return cfgMap == null || !cfgMap.containsKey(BACKUP_PWD_CFG);
    }

    /**
     * is new decrypt interface
     *
     * @param backupVersion backup version
     * @return true is  new decrypt interface backup
     */
    public static boolean isNewDecryptBackupVersion(int backupVersion) {
        // The range is inclusive: versions 1 through 9 return true, while 0 and 10 return false.
        return backupVersion >= BACKUP_VERSION_1 && backupVersion <= BACKUP_VERSION_9;
    }

    /**
     * Changes resultMap in place before it is serialized. The WAN password and every Wi-Fi
     * pre-shared key, main and guest, are replaced by encryptRestful output, and the rest of the
     * body stays plain JSON.
     */
    private void partEncryptPacket(Map<String, Object> resultMap) {
        LogUtil.debug(TAG, "partEncryptPacket enter start time = ", System.currentTimeMillis());
        // The BackCfg password is converted to a string and put back without encryption, unlike
        // the WAN and Wi-Fi passwords below.
        Map<String, Object> wanCfgMap = ObjectConvertUtils.convertToNotEmptyMapObject(resultMap.get(BACKUP_PWD_CFG));
        String originalPwd = ObjectConvertUtils.convertToString(wanCfgMap.get(BACKUP_PWD_VALUE));
        wanCfgMap.put(BACKUP_PWD_VALUE, originalPwd);
        resultMap.put(BACKUP_PWD_CFG, wanCfgMap);
        // Each nested map is put back under its key after it is edited, so the result holds
        // whatever map the converter returned.
        Map<String, Object> wanMap = ObjectConvertUtils.convertToNotEmptyMapObject(resultMap.get(BACKUP_WAN));
        originalPwd = ObjectConvertUtils.convertToString(wanMap.get(BACKUP_PWD_VALUE));
        String wanPwd = CommonUtil.encryptRestful(originalPwd);
        wanMap.put(BACKUP_PWD_VALUE, wanPwd);
        resultMap.put(BACKUP_WAN, wanMap);
        // The main bands sit directly under WifiConfig, and the guest bands sit one level lower
        // under WifiConfig.Guest.
        Map<String, Object> wifiMap = ObjectConvertUtils.convertToNotEmptyMapObject(resultMap.get(BACKUP_WIFI));
        Map<String, Object> wifi2gMap =
                ObjectConvertUtils.convertToNotEmptyMapObject(wifiMap.get(BACKUP_WIFI_2G));
        originalPwd = ObjectConvertUtils.convertToString(wifi2gMap.get(BACKUP_WIFI_PWD));
        String wifi2gPwd = CommonUtil.encryptRestful(originalPwd);
        wifi2gMap.put(BACKUP_WIFI_PWD, wifi2gPwd);
        Map<String, Object> wifi5gMap =
                ObjectConvertUtils.convertToNotEmptyMapObject(wifiMap.get(BACKUP_WIFI_5G));
        originalPwd = ObjectConvertUtils.convertToString(wifi5gMap.get(BACKUP_WIFI_PWD));
        String wifi5gPwd = CommonUtil.encryptRestful(originalPwd);
        wifi5gMap.put(BACKUP_WIFI_PWD, wifi5gPwd);
        Map<String, Object> wifi5gGameMap =
                ObjectConvertUtils.convertToNotEmptyMapObject(wifiMap.get(BACKUP_WIFI_5G_GAME));
        originalPwd = ObjectConvertUtils.convertToString(wifi5gGameMap.get(BACKUP_WIFI_PWD));
        String wifi5gGamePwd = CommonUtil.encryptRestful(originalPwd);
        wifi5gGameMap.put(BACKUP_WIFI_PWD, wifi5gGamePwd);
        wifiMap.put(BACKUP_WIFI_2G, wifi2gMap);
        wifiMap.put(BACKUP_WIFI_5G, wifi5gMap);
        wifiMap.put(BACKUP_WIFI_5G_GAME, wifi5gGameMap);
        // The guest section repeats the same 2G, 5G and 5G_2 handling as the main bands, one
        // nesting level deeper.
        Map<String, Object> guestMap =
                ObjectConvertUtils.convertToNotEmptyMapObject(wifiMap.get(BACKUP_WIFI_GUEST));
        Map<String, Object> guestWifi2gMap =
                ObjectConvertUtils.convertToNotEmptyMapObject(guestMap.get(BACKUP_WIFI_2G));
        originalPwd = ObjectConvertUtils.convertToString(guestWifi2gMap.get(BACKUP_WIFI_PWD));
        wifi2gPwd = CommonUtil.encryptRestful(originalPwd);
        guestWifi2gMap.put(BACKUP_WIFI_PWD, wifi2gPwd);
        Map<String, Object> guestWifi5gMap =
                ObjectConvertUtils.convertToNotEmptyMapObject(guestMap.get(BACKUP_WIFI_5G));
        originalPwd = ObjectConvertUtils.convertToString(guestWifi5gMap.get(BACKUP_WIFI_PWD));
        wifi5gPwd = CommonUtil.encryptRestful(originalPwd);
        guestWifi5gMap.put(BACKUP_WIFI_PWD, wifi5gPwd);
        Map<String, Object> guestWifi5gGameMap =
                ObjectConvertUtils.convertToNotEmptyMapObject(guestMap.get(BACKUP_WIFI_5G_GAME));
        originalPwd = ObjectConvertUtils.convertToString(guestWifi5gGameMap.get(BACKUP_WIFI_PWD));
        wifi5gGamePwd = CommonUtil.encryptRestful(originalPwd);
        guestWifi5gGameMap.put(BACKUP_WIFI_PWD, wifi5gGamePwd);
        guestMap.put(BACKUP_WIFI_2G, guestWifi2gMap);
        guestMap.put(BACKUP_WIFI_5G, guestWifi5gMap);
        guestMap.put(BACKUP_WIFI_5G_GAME, guestWifi5gGameMap);
        wifiMap.put(BACKUP_WIFI_GUEST, guestMap);
        resultMap.put(BACKUP_WIFI, wifiMap);
        LogUtil.debug(TAG, "partEncryptPacket enter end time = ", System.currentTimeMillis());
    }

    /**
     * unCompress control function
     *
     * @param inputStream inputStream.
     * @return outputString outputString.
     */
    private static String unCompress(InputStream inputStream) {
        // Inflates zlib-wrapped deflate data, the format InflaterInputStream expects with its
        // default Inflater, and decodes the result as UTF-8. Returns "" on any failure.
        if (inputStream == null) {
            return EMPTY_STR;
        }
        String outputString = EMPTY_STR;
        ByteArrayOutputStream byteArrOutPutStream = new ByteArrayOutputStream();
        InflaterInputStream inflateInptiSream = new InflaterInputStream(inputStream);
        byte[] buffer = new byte[DECODE_STREAM_UNIT];
        int readLength = 0;
        int totalLength = 0;
        try {
            // read returns -1 at the end of the stream. A zero-length read adds nothing, and the
            // loop continues.
            while ((readLength = inflateInptiSream.read(buffer)) >= 0) {
                totalLength += readLength;
                // inflated data is capped at 50 MB
                if (totalLength > 52428800) {
                    // The exception is caught below. Because outputString is set only after the
                    // loop finishes, an oversized input yields "".
                    throw new TooBigZipDataException("zip is too big");
                }
                byteArrOutPutStream.write(buffer, 0, readLength);
            }
            // If the inflated bytes are not valid UTF-8, the decoder replaces the bad sequences
            // rather than throwing.
            outputString = byteArrOutPutStream.toString(CHINESE_TRANSCODING);
        } catch (IOException ioException) {
            LogUtil.error(TAG, "gzipInputStream io exception");
        } catch (TooBigZipDataException exc) {
            LogUtil.error(TAG, "unzipData--fail: zip too big");
        } finally {
            try {
                inflateInptiSream.close();
            } catch (IOException exc) {
                LogUtil.error(TAG, "gzipInputStream finally io exception");
            }

            try {
                byteArrOutPutStream.close();
            } catch (IOException exc2) {
                LogUtil.error(TAG, "ByteArrayOutputStream finally IOException");
            }
        }
        return outputString;
    }

    /**
     * update Date
     *
     * @param oldBackupDate old backup file
     * @return result
     */
    private static String updateDate(String oldBackupDate) {
        // Normalizes a "<date>T<time>" timestamp to the "yyyy/MM/dd HH:mm:ss" pattern. Empty input
        // returns "".
        if (TextUtils.isEmpty(oldBackupDate)) {
            return EMPTY_STR;
        }
        // Any timestamp text that contains "1970" anywhere is rejected and returns "".
        if (oldBackupDate.contains("1970")) {
            LogUtil.warn(TAG, "updateDate except backupDate =", oldBackupDate);
            return EMPTY_STR;
        }
        String[] oldBackupTimes = oldBackupDate.split(TIMESTAMP_INDEX);
        // This check matters: splitting the text "T" alone gives an empty array, which returns ""
        // here.
        if (oldBackupTimes.length < JSON_BACKUP_INIT_SIZE) {
            return EMPTY_STR;
        }
        String date = oldBackupTimes[0];
        // A value with no "T" has no time part. It is parsed as the date followed by a single
        // space.
        String time = oldBackupTimes.length >= BACKUP_TIME_SPLIT_ELEMENT_COUNT ? oldBackupTimes[1] : EMPTY_STR;
        Date backupDate = new Date();
        SimpleDateFormat backupFormat = new SimpleDateFormat(TIMESTAMP_FORMATE, Locale.ENGLISH);
        try {
            // The date part must already use slashes to match the pattern. If parsing throws,
            // backupDate keeps its new Date() value and the current time is formatted.
            backupDate = backupFormat.parse(date + " " + time);
        } catch (ParseException exc) {
            LogUtil.error(TAG, "updateDate ParseException");
        }
        return backupFormat.format(backupDate);
    }

    /**
     * configBackupPwd control function
     *
     * @param map  map
     * @param wanModel wanModel
     */
    public void configBackupPwd(Map<String, Object> map, RouterCfgModel wanModel) {
        // Public entry point, also used from configCfgDesBackup on both the encrypted and
        // plaintext paths. A null map or model does nothing.
        if (map == null || wanModel == null) {
            LogUtil.debug(TAG, "configBackupPwd map or wanModel is null");
            return;
        }
        Map<String, Object> mapBackupConfigs = null;
        if (map.get(BACKUP_PWD_CFG) != null && map.get(BACKUP_PWD_CFG) instanceof Map) {
            mapBackupConfigs = (Map<String, Object>) map.get(BACKUP_PWD_CFG);
        }
        if (mapBackupConfigs != null) {
            if (mapBackupConfigs.get(BACKUP_ENABLE) != null
                    && mapBackupConfigs.get(BACKUP_ENABLE) instanceof Integer) {
                wanModel.setEnable((Integer) mapBackupConfigs.get(BACKUP_ENABLE));
            }
            if (mapBackupConfigs.get(BACKUP_PWD_VALUE) != null
                    && mapBackupConfigs.get(BACKUP_PWD_VALUE) instanceof String) {
                // The password is kept as a char array. makeRequestStream turns it back into a
                // string with String.valueOf.
                wanModel.setBackupPwd(((String) mapBackupConfigs.get(BACKUP_PWD_VALUE)).toCharArray());
            }
            if (mapBackupConfigs.get(BACKUP_PWD_VALUE_ENABLE) != null
                    && mapBackupConfigs.get(BACKUP_PWD_VALUE_ENABLE) instanceof Integer) {
                wanModel.setPwdEnable((Integer) mapBackupConfigs.get(BACKUP_PWD_VALUE_ENABLE));
            }
        }
    }

    /**
     * configIpv6 control function
     *
     * @param map  map
     * @param wanModel wanModel
     */
    public void configIpv6(Map<String, Object> map, RouterCfgModel wanModel) {
        // Only Ipv6.Enable is read, and only when it is an Integer. A missing or non-map Ipv6
        // section leaves the model unchanged.
        if (map == null || wanModel == null) {
            LogUtil.debug(TAG, "configBackupPwd map or wanModel is null");
            return;
        }
        Map<String, Object> mapIpv6Configs = null;
        if (map.get(BACKUP_IPV6) instanceof Map) {
            mapIpv6Configs = ObjectConvertUtils.convertToMapObject(map.get(BACKUP_IPV6));
        }
        if (mapIpv6Configs == null) {
            return;
        }
        if (mapIpv6Configs.get(BACKUP_IPV6_ENABLE) instanceof Integer) {
            wanModel.setIpv6Enable((Integer) mapIpv6Configs.get(BACKUP_IPV6_ENABLE));
        }
    }

    /**
     * configUserConfig control function
     *
     * @param map  map
     * @param wanModel wanModel
     */
    public void configUserConfig(Map<String, Object> map, RouterCfgModel wanModel) {
        // Copies only UserConfig.UserSameWithWifi, and only when it is an Integer.
        if (map == null || wanModel == null) {
            return;
        }
        Map<String, Object> mapUserConfigs = null;
        if (map.get(BACKUP_USER_CONFIG) instanceof Map) {
            mapUserConfigs = (Map<String, Object>) map.get(BACKUP_USER_CONFIG);
        }
        if (mapUserConfigs == null) {
            return;
        }
        if (mapUserConfigs.get(USER_SAME_WITH_WIFI) instanceof Integer) {
            wanModel.setUserSameWithWifi((Integer) mapUserConfigs.get(USER_SAME_WITH_WIFI));
        }
    }

    /**
     * configWan control function
     *
     * @param map  map
     * @param wanModel wanModel
     */
    public void configWan(Map<String, Object> map, RouterCfgModel wanModel) {
        // Every WAN field is optional. The string fields need String values, and MACColoneEnable
        // needs an Integer.
        if (map == null || wanModel == null) {
            return;
        }
        Map<String, Object> mapWanConfigs = null;
        if (map.get(BACKUP_WAN) instanceof Map) {
            mapWanConfigs = (Map<String, Object>) map.get(BACKUP_WAN);
        }
        if (mapWanConfigs == null) {
            return;
        }
        if (mapWanConfigs.get(BACKUP_MASK) instanceof String) {
            wanModel.setIpMask((String) mapWanConfigs.get(BACKUP_MASK));
        }
        if (mapWanConfigs.get(BACKUP_ADDRESS) instanceof String) {
            wanModel.setIpAddr((String) mapWanConfigs.get(BACKUP_ADDRESS));
        }
        if (mapWanConfigs.get(BACKUP_MAC_CLONE_ENABLE) instanceof Integer) {
            wanModel.setMacCloneEnable((Integer) mapWanConfigs.get(BACKUP_MAC_CLONE_ENABLE));
        }
        if (mapWanConfigs.get(BACKUP_WAN_TYPE) instanceof String) {
            wanModel.setType((String) mapWanConfigs.get(BACKUP_WAN_TYPE));
        }
        if (mapWanConfigs.get(BACKUP_MAC_CLONE) instanceof String) {
            wanModel.setMacClone((String) mapWanConfigs.get(BACKUP_MAC_CLONE));
        }
        if (mapWanConfigs.get(BACKUP_DNS_SERVER) instanceof String) {
            wanModel.setIpServer((String) mapWanConfigs.get(BACKUP_DNS_SERVER));
        }
        if (mapWanConfigs.get(BACKUP_STATIC_GATEWAY) instanceof String) {
            wanModel.setIpGateway((String) mapWanConfigs.get(BACKUP_STATIC_GATEWAY));
        }
        if (mapWanConfigs.get(BACKUP_USER_NAME) instanceof String) {
            wanModel.setUsername((String) mapWanConfigs.get(BACKUP_USER_NAME));
        }
        if (mapWanConfigs.get(BACKUP_PWD_VALUE) instanceof String) {
            // This WAN Password is the value that partEncryptPacket encrypts when the body is sent
            // back.
            wanModel.setPassword((String) mapWanConfigs.get(BACKUP_PWD_VALUE));
        }
    }

    /**
     * configWifiConfig control function
     *
     * @param map  map
     * @param wanModel wanModel
     */
    public void configWifiConfig(Map<String, Object> map, RouterCfgModel wanModel) {
        if (map == null || wanModel == null) {
            return;
        }
        Map<String, Object> mapWifiConfigs = null;
        if (map.get(BACKUP_WIFI) instanceof Map) {
            mapWifiConfigs = (Map<String, Object>) map.get(BACKUP_WIFI);
        }
        if (mapWifiConfigs == null) {
            return;
        }
        if (mapWifiConfigs.get(BACKUP_DBHO_ENABLE) instanceof Integer) {
            wanModel.setDbhoEnable((Integer) mapWifiConfigs.get(BACKUP_DBHO_ENABLE));
        }
        // wifiCompatEnable produces a tri-state string: "" when the key is absent, otherwise
        // "true" or "false" from the boolean converter.
        if (mapWifiConfigs.get(BACKUP_WIFICOMPAT_ENABLE) == null) {
            wanModel.setWifi5Compat(EMPTY_STR);
        } else {
            wanModel.setWifi5Compat(
                    String.valueOf(
                            ObjectConvertUtils.convertToBoolean(mapWifiConfigs.get(BACKUP_WIFICOMPAT_ENABLE))));
        }
        // All four band handlers read from the same WifiConfig map. Each one skips itself when its
        // section is missing.
        configWifi5g(mapWifiConfigs, wanModel);
        configWifi2g(mapWifiConfigs, wanModel);
        confingWifi5gGame(mapWifiConfigs, wanModel);
        configGuestWifi(mapWifiConfigs, wanModel);
    }

    /**
     * configWifiFilter control function
     *
     * @param map  map
     * @param wanModel wanModel
     */
    public void configWifiFilter(Map<String, Object> map, RouterCfgModel wanModel) {
        if (map == null || wanModel == null) {
            return;
        }
        Map<String, Object> mapWifiFilterConfigs = null;
        if (map.get(BACKUP_WIFI_FILTER) instanceof Map) {
            mapWifiFilterConfigs = (Map<String, Object>) map.get(BACKUP_WIFI_FILTER);
        }
        if (mapWifiFilterConfigs == null) {
            return;
        }
        // mapWifiFilterConfigs2G holds the WifiConfig5G section and feeds the 5G setters. The next
        // block reads WifiConfig2G into the 2G setters.
        Map<String, Object> mapWifiFilterConfigs2G = null;
        if (mapWifiFilterConfigs.get(BACKUP_WIFI_5G) instanceof Map) {
            mapWifiFilterConfigs2G = (Map<String, Object>) mapWifiFilterConfigs.get(BACKUP_WIFI_5G);
        }
        if (mapWifiFilterConfigs2G != null) {
            if (mapWifiFilterConfigs2G.get(BACKUP_WIFI_FILTER_POLICE) instanceof Integer) {
                wanModel.setWifiPolice5G((Integer) mapWifiFilterConfigs2G.get(BACKUP_WIFI_FILTER_POLICE));
            }
            if (mapWifiFilterConfigs2G.get(BACKUP_WIFI_FILTER_ENABLE) instanceof Integer) {
                wanModel.setWifiFilterEnable5G((Integer) mapWifiFilterConfigs2G.get(BACKUP_WIFI_FILTER_ENABLE));
            }
        }
        Map<String, Object> mapWifiFilterConfigs5G = null;
        if (mapWifiFilterConfigs.get(BACKUP_WIFI_2G) instanceof Map) {
            mapWifiFilterConfigs5G = (Map<String, Object>) mapWifiFilterConfigs.get(BACKUP_WIFI_2G);
        }
        if (mapWifiFilterConfigs5G != null) {
            if (mapWifiFilterConfigs5G.get(BACKUP_WIFI_FILTER_POLICE) instanceof Integer) {
                wanModel.setWifiPolice2G((Integer) mapWifiFilterConfigs5G.get(BACKUP_WIFI_FILTER_POLICE));
            }
            if (mapWifiFilterConfigs5G.get(BACKUP_WIFI_FILTER_ENABLE) instanceof Integer) {
                wanModel.setWifiFilterEnable2G((Integer) mapWifiFilterConfigs5G.get(BACKUP_WIFI_FILTER_ENABLE));
            }
        }
    }

    /**
     * get key from cloud response by value
     *
     * @param cloudValue cloudValue
     * @param response   response
     * @return Object
     */
    public String getKeyWithValueFromCloud(String cloudValue, String response) {
        // An empty value returns "" without parsing the response.
        if (TextUtils.isEmpty(cloudValue)) {
            LogUtil.error(TAG, "getKeyWithValueFromCloud, input value is error");
            return "";
        }

        // All lookup failures return "" inside getKeyFromValue. The key is logged only in fuzzed
        // form.
        String keyFromValue = getKeyFromValue(response, cloudValue);
        LogUtil.info(TAG, "getKeyWithValueFromCloud, key is " + CommonLibUtil.fuzzyData(keyFromValue));
        return keyFromValue;
    }

    /**
     * get model from new cloud backup response. cloud kv backup (support new backup).
     *
     * @param response response
     * @return list
     */
    public List<RouterCfgModel> makeCloudKVResponse(String response) {
        // Never returns null. An empty response, or a failure before any entry is parsed, gives an
        // empty list.
        List<RouterCfgModel> outList = new ArrayList<>(INIT_SIZE);
        if (TextUtils.isEmpty(response)) {
            return outList;
        }
        configKVCloudBackup(outList, response);
        return outList;
    }

    /**
     * get model from cloud response. cloud backup
     *
     * @param response response
     * @return list
     */
    public List<RouterCfgModel> makeCloudResponse(String response) {
        // Never returns null. An empty response or a non-array payload gives an empty list.
        List<RouterCfgModel> outList = new ArrayList<>(INIT_SIZE);
        if (TextUtils.isEmpty(response)) {
            return outList;
        }
        configCloudBackup(outList, response);
        return outList;
    }

    /**
     * MakeRequestStream
     *
     * @return request body
     */
    @Override
    public String makeRequestStream() {
        // Guide mode sends only the BackCfg map with Enable, PassEnable and Password, not the
        // stored cfg.
        if (isGuideConfig && entityModel != null) {
            Map<String, Object> resultMap = new HashMap<>(JSON_BACKUP_INIT_SIZE);
            Map<String, Object> wanCfgMap = new HashMap<>(JSON_BACKUP_CONTENT_SIZE);
            resultMap.put(BACKUP_PWD_CFG, wanCfgMap);
            wanCfgMap.put(BACKUP_ENABLE, entityModel.getEnable());
            wanCfgMap.put(BACKUP_PWD_VALUE_ENABLE, entityModel.getPwdEnable());
            if (entityModel.getBackupPwd() != null) {
                // A null password is sent as an empty string, so the Password key is always
                // present.
                wanCfgMap.put(BACKUP_PWD_VALUE, String.valueOf(entityModel.getBackupPwd()));
            } else {
                wanCfgMap.put(BACKUP_PWD_VALUE, EMPTY_STR);
            }
            // The map is serialized with the "update" argument to JsonParser.toJson.
            String requestStr = JsonParser.toJson(resultMap, "update").toString();
            // When encryption is supported, the whole body is encrypted and post type 1 is set
            // before returning.
            if (CommonUtil.getIsSupportEncrypt()) {
                this.setPostEncryptType(1);
                requestStr = CommonUtil.encryptRestful(requestStr);
            }
            return requestStr;
        } else {
            if (entityModel == null) {
                return EMPTY_STR;
            }
            // The stored cfg JSON, put on the model by configCfgDesBackup or configCfgTable, is
            // reloaded as the body to send back.
            Map<String, Object> resultMap = JsonParser.loadJsonToMap(entityModel.getCfg(), "NFD");
            if (CommonUtil.getIsSupportEncrypt()) {
                // Post type 2 marks a body whose passwords alone are encrypted. The JSON structure
                // stays readable.
                if (isPartEncrypt) {
                    LogUtil.info(TAG, "makeRequestStream partEncryptPacket enter");
                    this.setPostEncryptType(2);
                    partEncryptPacket(resultMap);
                    String requestStr = JsonParser.toJson(resultMap, "update").toString();
                    return requestStr;
                } else {
                    LogUtil.info(TAG, "makeRequestStream encrypt all packet enter");
                    this.setPostEncryptType(1);
                    String requestStr = JsonParser.toJson(resultMap, "update").toString();
                    requestStr = CommonUtil.encryptRestful(requestStr);
                    return requestStr;
                }
            } else {
                // Without encryption support, the post type is not set here, so any value set
                // earlier on this builder remains.
                String requestStr = JsonParser.toJson(resultMap, "update").toString();
                return requestStr;
            }
        }
    }

    /**
     * get model from response. local backup and 'logging in during guiding'
     *
     * @param allString allString
     * @return model
     */
    @Override
    public BaseEntityModel makeResponseEntity(String allString) {
        // Always returns a model. An empty input, or a failed decode in the new format, gives a
        // model with default fields.
        RouterCfgModel backupListModel = new RouterCfgModel();
        LogUtil.debug(TAG, "makeResponseEntity isSupportNewBackup = ", isSupportNewBackup);
        if (!TextUtils.isEmpty(allString)) {
            if (isSupportNewBackup) {
                // New format: the whole response is Base64 + zlib, and its cfg may be encrypted,
                // like a cloud value.
                String dencodeStr = decodeAndUnzip(allString);
                if (TextUtils.isEmpty(dencodeStr)) {
                    return backupListModel;
                }
                Map<String, Object> backUpCenter = JsonParser.loadJsonToMap(dencodeStr);
                // errorCode is copied here and again inside configOtherBackup. Both copies read
                // the same key.
                if (backUpCenter.get("errorCode") instanceof Integer) {
                    backupListModel.errorCode =
                            (Integer) backUpCenter.get("errorCode");
                }
                // isCloud is false, so a missing localRouter becomes "1". This call also stores
                // the salt before configCfgDesBackup uses it.
                configOtherBackup(backUpCenter, backupListModel, false);
                configCfgDesBackup(dencodeStr, backupListModel, getBackupVersion(backUpCenter));
                configSsidTable(dencodeStr, backupListModel);
            } else {
                // Old format: plain JSON with an unencrypted nested cfg object.
                configOldBackup(backupListModel, allString);
            }
        }
        return backupListModel;
    }

    /**
     * setIsGuideConfig
     *
     * @param isGuideConfig guide page
     */
    public void setIsGuideConfig(boolean isGuideConfig) {
        // Must be set before makeRequestStream to choose the password-only body.
        this.isGuideConfig = isGuideConfig;
    }

    /**
     * setIsPartEncrypt
     *
     * @param isPartEncrypt isPartEncrypt
     */
    public void setIsPartEncrypt(boolean isPartEncrypt) {
        // Read by makeRequestStream only when encryption is supported and guide mode is off.
        this.isPartEncrypt = isPartEncrypt;
    }

    /**
     * set support new backup
     *
     * @param isNewBackup isNewBackup
     */
    public void setNewBackup(boolean isNewBackup) {
        // Must be set before makeResponseEntity, because it chooses between the encoded and the
        // plain response formats.
        isSupportNewBackup = isNewBackup;
    }

    /**
     * setUri
     *
     * @param tmpUri tmpUri
     */
    public void setUri(String tmpUri) {
        // Replaces the "/api/system/backupcfg" path set by the constructors.
        uri = tmpUri;
    }
}
