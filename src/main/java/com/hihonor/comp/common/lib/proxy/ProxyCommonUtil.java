/*
 * Builds JSON requests for the plugin's calls into the host and turns their string replies into
 * typed values, falling back to defaults when a reply is empty. Each public helper starts from
 * getCommonJsonObject, adds its own keys from PluginConstants, then passes the object to
 * getDataFromHost or, for writes, ends in setDataToHost. Since getDataFromHost returns an empty
 * string, callers take their empty-reply branch: isLogin gives false, getWifiInfo an empty map,
 * getMosLoginInfo null, and getPublicCipherKeys reads its key through WhiteBoxUtil. The JSON
 * readers at the top return a fixed default when the text does not parse to an object.
 */
package com.hihonor.comp.common.lib.proxy;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.hihonor.comp.common.lib.base.App;
import com.hihonor.comp.common.lib.db.dbtable.MosLoginInfoTable;
import com.hihonor.comp.common.lib.json.FastJsonUtils;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.utils.CommonLibUtil;
import com.hihonor.comp.common.lib.utils.HonorRouterSharePreferenceUtil;
import com.hihonor.comp.common.lib.utils.WhiteBoxUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * ProxyCommonUtil
 *
 */
public class ProxyCommonUtil {
    private static final String TAG = "ProxyCommonUtil";

    private static final String ERROR_MESSAGE = ",errMsg:";

    /**
     * 请求宿主接口时，需要监听，响应数据需要处理的消息
     */
    private static ArrayList<String> sMessageIdList;

    static {
        // The capacity of 10 matches the ten ids added below, so the backing array never has to
        // grow; the list is filled once, when the class loads.
        sMessageIdList = new ArrayList<>(10);
        sMessageIdList.add(PluginConstants.MessageId.HILINK_HOME_GUIDE_SAVE);
        sMessageIdList.add(PluginConstants.MessageId.HILINK_MBB_GUIDE_COMPLETE);
        sMessageIdList.add(PluginConstants.MessageId.DEVICES_CHANGED);
        sMessageIdList.add(PluginConstants.MessageId.HILINK_GUIDE_FAIL);
        sMessageIdList.add(PluginConstants.MessageId.HILINK_GUIDE_NET_CHANGE);
        sMessageIdList.add(PluginConstants.MessageId.HILINK_GUIDE_COMPLETE);
        sMessageIdList.add(PluginConstants.MessageId.HILINK_WIFI_CHANGED);
        sMessageIdList.add(PluginConstants.MessageId.CONFIG_MPS_OVER);
        sMessageIdList.add(PluginConstants.MessageId.USER_DEVICE_CHANGE);
        sMessageIdList.add(PluginConstants.MessageId.HOME_MBB_SAVE_CARD_AFTER_LOGIN);
    }

    private ProxyCommonUtil() {}

    /**
     * getJSONValueFromString
     *
     * @param jsonValue jsonValue
     * @param key key
     * @return String
     */
    public static String getStringFromJson(String jsonValue, String key) {
        // When the text parses to null (for example null input) the result is the empty string;
        // text that is not valid JSON makes fastjson throw, and nothing here catches it. A missing
        // key gives null from getString, not the empty string.
        JSONObject jsonObj = JSON.parseObject(jsonValue);
        if (jsonObj == null) {
            return "";
        }
        return jsonObj.getString(key);
    }

    /**
     * getJSONValueFromString, get integer
     *
     * @param jsonValue jsonValue
     * @param key key
     * @return int
     */
    public static int getIntFromJson(String jsonValue, String key) {
        // Null text and an absent key both give 0, so a caller cannot tell them apart.
        JSONObject jsonObj = JSON.parseObject(jsonValue);
        if (jsonObj == null) {
            return 0;
        }
        return jsonObj.getIntValue(key);
    }

    /**
     * getJSONValueFromString, get long
     *
     * @param jsonValue jsonValue
     * @param key key
     * @return long
     */
    public static long getLongFromJson(String jsonValue, String key) {
        // The -1 default separates a null object from an absent key, which getLongValue reports as
        // 0: the text "{}" gives 0, while null gives -1.
        JSONObject jsonObj = JSON.parseObject(jsonValue);
        if (jsonObj == null) {
            return -1L;
        }
        return jsonObj.getLongValue(key);
    }

    /**
     * getJSONValueFromString, get boolean
     *
     * @param jsonValue jsonValue
     * @param key key
     * @return boolean
     */
    public static boolean getBooleanFromJson(String jsonValue, String key) {
        // Null text and an absent key both read as false.
        JSONObject jsonObj = JSON.parseObject(jsonValue);
        if (jsonObj == null) {
            return false;
        }
        return jsonObj.getBooleanValue(key);
    }

    /**
     * Shortcut for requests that need nothing beyond the access id and function name; the null
     * request makes the two-argument form build that object itself.
     */
    private static String getDataFromHost(String functionName) {
        return getDataFromHost(functionName, null);
    }

    /**
     * Stores args under a key equal to the function name itself, then calls the no-argument
     * setDataToHost, whose only effect is a warning log.
     */
    private static void setDataToHost(String functionName, String args) {
        JSONObject jsonRequest = getCommonJsonObject(functionName);
        jsonRequest.put(functionName, args);
        setDataToHost();
    }

    // No host is connected here: the request is built but the result is always empty
    private static String getDataFromHost(String functionName, JSONObject jsonRequest) {
        // A null request is replaced by the common object, which lets getDataFromHost(String) pass
        // only a function name.
        if (jsonRequest == null) {
            jsonRequest = getCommonJsonObject(functionName);
        }
        String resultStr = "";
        return resultStr;
    }

    /**
     * host call is not supported, only logs a warning
     *
     */
    private static void setDataToHost() {
        LogUtil.warn(TAG, "no function");
    }

    /**
     * getCommonJsonObject
     *
     * @param functionName functionName
     * @return JSONObject
     */
    private static JSONObject getCommonJsonObject(String functionName) {
        JSONObject jsonRequest = new JSONObject();
        // A null or empty name gets a bare object without ACCESS_ID or FUNCTION_NAME; every public
        // caller here passes a non-empty HostInterfaces constant, so their requests always carry
        // both keys.
        if (TextUtils.isEmpty(functionName)) {
            return jsonRequest;
        }
        jsonRequest.put(PluginConstants.ACCESS_ID, PluginConstants.ACCESS_ID_VALUE);
        jsonRequest.put(PluginConstants.FUNCTION_NAME, functionName);
        return jsonRequest;
    }

    /**
     * setAfterHiLinkGuideToAdd
     *
     * @param arg arg
     */
    public static void setAfterHiLinkGuideToAdd(String arg) {
        // Write path: the arg is stored under the function-name key, and the call ends in
        // setDataToHost's warning log with nothing returned.
        setDataToHost(PluginConstants.HostInterfaces.SET_AFTER_HILINK_GUIDE_TO_ADD, arg);
    }

    /**
     * setHiLinkGuiding
     *
     * @param arg arg
     */
    public static void setHiLinkGuiding(String arg) {
        setDataToHost(PluginConstants.HostInterfaces.SET_HILINK_GUIDING, arg);
    }

    /**
     * getWifiInfo
     *
     * @return HashMap
     */
    public static HashMap<String, String> getWifiInfo() {
        String wifiInfo = getDataFromHost(PluginConstants.HostInterfaces.GET_USER_WIFI_INFO);
        // An empty reply skips parsing and returns a new empty map, so in that case callers get a
        // non-null map they can read without checks.
        if (!TextUtils.isEmpty(wifiInfo)) {
            return FastJsonUtils.parseObject(wifiInfo, new TypeReference<HashMap<String, String>>() {});
        }
        return new HashMap<>();
    }

    /**
     * isLogin
     *
     * @return boolean
     */
    public static boolean isLogin() {
        // Boolean.parseBoolean is true only for the text "true" in any letter case, so an empty or
        // any other reply reads as not logged in.
        return Boolean.parseBoolean(getDataFromHost(PluginConstants.HostInterfaces.IS_LOGIN));
    }

    /**
     * getDeviceListTableByProductId
     *
     * @param productId productId
     * @return String
     */
    public static String getDeviceListTableByProductId(String productId) {
        JSONObject info = getCommonJsonObject(PluginConstants.HostInterfaces.GET_MAIN_HELP_INFO);
        // PLUGIN_HOMEMBB_COMMON_PRODUCT_ID is used twice, as the action value naming the kind of
        // lookup and as the key holding the id, giving for example {action:"productId",
        // productId:<id>} beside the common keys.
        info.put(PluginConstants.ACTION, PluginConstants.PLUGIN_HOMEMBB_COMMON_PRODUCT_ID);
        info.put(PluginConstants.PLUGIN_HOMEMBB_COMMON_PRODUCT_ID, productId);
        return getDataFromHost(PluginConstants.HostInterfaces.GET_MAIN_HELP_INFO, info);
    }

    /**
     * getDeviceListTableByDeviceModel
     *
     * @param deviceModel deviceModel
     * @param isOtherIdentifyArray isOtherIdentifyArray
     * @return String
     */
    public static String getDeviceListTableByDeviceModel(String deviceModel, boolean isOtherIdentifyArray) {
        JSONObject info = getCommonJsonObject(PluginConstants.HostInterfaces.GET_MAIN_HELP_INFO);
        info.put(PluginConstants.ACTION, PluginConstants.PLUGIN_HOMEMBB_COMMON_DEVICE_MODEL);
        // MAIN_HELP_TYPE is set to "otherMainHelp" only when isOtherIdentifyArray is true;
        // otherwise the request has no MAIN_HELP_TYPE key at all.
        if (isOtherIdentifyArray) {
            info.put(PluginConstants.Parameters.MAIN_HELP_TYPE,
                    PluginConstants.PLUGIN_HOMEMBB_OTHER_MAIN_HELP);
        }
        info.put(PluginConstants.PLUGIN_HOMEMBB_COMMON_DEVICE_MODEL, deviceModel);
        return getDataFromHost(PluginConstants.HostInterfaces.GET_MAIN_HELP_INFO, info);
    }

    /**
     * getToken
     *
     * @return String
     */
    public static String getToken() {
        JSONObject info = getCommonJsonObject(PluginConstants.HostInterfaces.SYNC_HTTP_PARAMETERS);
        // The literals equal PLUGIN_HOMEMBB_HTTP_PARAMETER_TOKEN_TYPE and Actions.GET; getSession
        // differs only in sending the type "loginSession".
        info.put(PluginConstants.Parameters.HTTP_PARAMETER_TYPE, "loginToken");
        info.put(PluginConstants.Parameters.HTTP_PARAMETER_ACTION, "get");
        return getDataFromHost(PluginConstants.HostInterfaces.SYNC_HTTP_PARAMETERS, info);
    }

    /**
     * getSession
     *
     * @return String
     */
    public static String getSession() {
        JSONObject info = getCommonJsonObject(PluginConstants.HostInterfaces.SYNC_HTTP_PARAMETERS);
        info.put(PluginConstants.Parameters.HTTP_PARAMETER_TYPE, "loginSession");
        info.put(PluginConstants.Parameters.HTTP_PARAMETER_ACTION, "get");
        return getDataFromHost(PluginConstants.HostInterfaces.SYNC_HTTP_PARAMETERS, info);
    }

    /**
     * 获取当前登陆用户的家庭id
     *
     * @return hilink family id, always empty
     */
    public static String getCurrentHomeId() {
        return "";
    }

    /**
     * getCurrentGatewayId
     *
     * @return String
     */
    public static String getCurrentGatewayId() {
        // Sends only the common keys and returns the reply string unparsed.
        return getDataFromHost(PluginConstants.HostInterfaces.GET_CURRENT_GATEWAY_ID);
    }

    /**
     * 获取 loginToken 是否 availableAuth
     *
     * @param token token
     * @return boolean
     */
    public static boolean isTokenAvailable(String token) {
        JSONObject info = getCommonJsonObject(PluginConstants.HostInterfaces.SYNC_HTTP_PARAMETERS);
        info.put(PluginConstants.Parameters.HTTP_PARAMETER_TYPE, "loginToken");
        info.put(PluginConstants.Parameters.HTTP_PARAMETER_ACTION, "available");
        // The token goes under HOME_MBB_TOKEN; any reply other than "true" in some letter case, an
        // empty one included, means the token is not available.
        info.put(PluginConstants.Parameters.HOME_MBB_TOKEN, token);
        return Boolean.parseBoolean(getDataFromHost(PluginConstants.HostInterfaces.SYNC_HTTP_PARAMETERS, info));
    }

    /**
     * getWhiteBoxKeys
     *
     * @return byte[]
     */
    public static byte[] getPublicCipherKeys() {
        JSONObject jsonObject = getCommonJsonObject(PluginConstants.HostInterfaces.GET_WHITE_BOX_KEYS);
        jsonObject.put(PluginConstants.ACTION, PluginConstants.PLUGIN_HOMEMBB_WHITE_BOX_KEY);
        String keysString = getDataFromHost(PluginConstants.HostInterfaces.GET_WHITE_BOX_KEYS, jsonObject);
        // An empty reply falls back to the key WhiteBoxUtil reads with the app context; a
        // non-empty reply is converted to bytes by CommonLibUtil.parseHexStrToByte.
        if (TextUtils.isEmpty(keysString)) {
            return WhiteBoxUtil.getKeyFromSo(App.getAppContext());
        }
        return CommonLibUtil.parseHexStrToByte(keysString);
    }

    /**
     * getHwId
     *
     * @return hw id
     */
    public static String getHwId() {
        // getMosLoginInfo returns null for an empty reply, so this getter and the three like it
        // below return "" rather than dereferencing null.
        MosLoginInfoTable mosLoginInfoTable = getMosLoginInfo();
        if (mosLoginInfoTable == null) {
            return "";
        }
        return mosLoginInfoTable.getUid();
    }

    /**
     * getAccessToken
     *
     * @return access token
     */
    public static String getAccessToken() {
        MosLoginInfoTable mosLoginInfoTable = getMosLoginInfo();
        if (mosLoginInfoTable == null) {
            return "";
        }
        return mosLoginInfoTable.getAccessToken();
    }

    /**
     * getHwNickName
     *
     * @return hw nick name
     */
    public static String getHwNickName() {
        MosLoginInfoTable mosLoginInfoTable = getMosLoginInfo();
        if (mosLoginInfoTable == null) {
            return "";
        }
        return mosLoginInfoTable.getDisplayName();
    }

    /**
     * getHwHeaderUrl
     *
     * @return logo url
     */
    public static String getHwHeaderUrl() {
        MosLoginInfoTable mosLoginInfoTable = getMosLoginInfo();
        if (mosLoginInfoTable == null) {
            return "";
        }
        return mosLoginInfoTable.getPhotoUrl();
    }

    /**
     * 从帐号读取登录信息
     *
     * @return 返回帐号信息
     */
    public static MosLoginInfoTable getMosLoginInfo() {
        JSONObject info = getCommonJsonObject(PluginConstants.HostInterfaces.GET_HW_ID_INFO);
        String result = getDataFromHost(PluginConstants.HostInterfaces.GET_HW_ID_INFO, info);
        // Only a non-empty reply is parsed into MosLoginInfoTable; an empty one gives null, which
        // every caller in this class checks for.
        if (!TextUtils.isEmpty(result)) {
            return FastJsonUtils.parseObject(result, MosLoginInfoTable.class);
        }
        return null;
    }

    /**
     * 获取云配置链接
     *
     * @return String
     */
    public static String getCloudUrlConfig() {
        return getDataFromHost(PluginConstants.HostInterfaces.GET_CLOUD_URL_CONFIG);
    }

    /**
     * 获取登录cipher
     *
     * @param cs userSn
     * @return String
     */
    public static String getCipher(char[] cs) {
        JSONObject jsonObject = getCommonJsonObject(PluginConstants.HostInterfaces.GET_LOGIN_CIPHER);
        // String.valueOf(char[]) copies the characters into a new String, which is put under
        // Parameters.SN; a null array throws NullPointerException.
        jsonObject.put(PluginConstants.Parameters.SN, String.valueOf(cs));
        return getDataFromHost(PluginConstants.HostInterfaces.GET_LOGIN_CIPHER, jsonObject);
    }

    /**
     * getCurrentHiLinkDeviceInfo
     *
     * @return String
     */
    public static String getCurrentHiLinkDeviceInfo() {
        // Reads the stored device info from the shared-preference key "cur_device_info" instead of
        // asking the host, and returns "" when the key is unset.
        return HonorRouterSharePreferenceUtil.getString("cur_device_info", "");
    }

    /**
     * getAgreementRecord
     *
     * @return jsonString
     */
    public static String getAgreementRecord() {
        return getDataFromHost(PluginConstants.HostInterfaces.GET_AGREEMENT_RECORD);
    }

    /**
     * getHiLinkDevice
     *
     * @param deviceId deviceId
     * @return String
     */
    public static String getHiLinkDevice(String deviceId) {
        JSONObject info = getCommonJsonObject(PluginConstants.HostInterfaces.GET_HILINK_DEVICE);
        info.put(PluginConstants.Parameters.DEVICE_ID, deviceId);
        return getDataFromHost(PluginConstants.HostInterfaces.GET_HILINK_DEVICE, info);
    }

    /**
     * getPublicResIds
     *
     * @return map of resource name to id
     */
    public static Map<String, Integer> getPublicResIds() {
        // Nine resource names are mapped to their resource type, eight as "anim" and the app logo
        // as "drawable"; the map is sent as one JSON string under RESOURCE_LIST.
        Map<String, String> map = new HashMap<>();
        map.put(PublicResources.ANIM_ACT_ANIM_CLOSE_EXIT, PublicResources.RES_TYPE_ANIM);
        map.put(PublicResources.ANIM_ACT_ANIM_OPEN_ENTER, PublicResources.RES_TYPE_ANIM);
        map.put(PublicResources.ANIM_SLIDE_IN_FORM_RIGHT, PublicResources.RES_TYPE_ANIM);
        map.put(PublicResources.ANIM_SLIDE_IN_FORM_LEFT, PublicResources.RES_TYPE_ANIM);
        map.put(PublicResources.ANIM_SLIDE_OUT_TO_LEFT, PublicResources.RES_TYPE_ANIM);
        map.put(PublicResources.ANIM_SLIDE_OUT_TO_RIGHT, PublicResources.RES_TYPE_ANIM);
        map.put(PublicResources.ANIM_NO_ANIM, PublicResources.RES_TYPE_ANIM);
        map.put(PublicResources.ANIM_CLOSE_EXIT, PublicResources.RES_TYPE_ANIM);
        map.put(PublicResources.DRAWABLE_APP_LOGO, PublicResources.RES_TYPE_DRAWABLE);
        JSONObject info = getCommonJsonObject(PluginConstants.HostInterfaces.GET_PUBLIC_RES_ID);
        info.put(PluginConstants.Parameters.RESOURCE_LIST, FastJsonUtils.toJsonString(map));
        String result = getDataFromHost(PluginConstants.HostInterfaces.GET_PUBLIC_RES_ID, info);
        // Unlike getWifiInfo, there is no empty-reply branch here, so the result is whatever
        // FastJsonUtils.parseObject gives for the reply; PublicResources.getIdByName treats a null
        // or empty map as having no ids.
        return FastJsonUtils.parseObject(result, new TypeReference<Map<String, Integer>>() {
        });
    }

    /**
     * updateSharePreference
     *
     * @param key key
     * @param value value
     * @param action action
     * @param type type
     * @param fileName file
     * @return String
     */
    public static String updateSharePreference(String key, Object value, String action, String type, String fileName) {
        JSONObject info = getCommonJsonObject(PluginConstants.HostInterfaces.UPDATE_SHARE_PREFERENCE);
        info.put(PluginConstants.Parameters.PLUGIN_HOME_MBB_COMMON_KEY, key);
        // A null value is sent as "", so on the write path null and empty look the same; other
        // values go through toString, so an Integer 5 is sent as "5".
        info.put(PluginConstants.Parameters.PLUGIN_HOME_MBB_COMMON_VALUE, value != null ? value.toString() : "");
        info.put(PluginConstants.ACTION, action);
        info.put(PluginConstants.Parameters.SHARE_PREFERENCE_TYPE, type);
        info.put(PluginConstants.Parameters.SHARE_PREFERENCE_FILENAME, fileName);
        // Only GET reads from the host; any other action, null included, calls setDataToHost() and
        // returns the empty string.
        if (PluginConstants.Actions.GET.equals(action)) {
            return getDataFromHost(PluginConstants.HostInterfaces.UPDATE_SHARE_PREFERENCE, info);
        }
        setDataToHost();
        return "";
    }
}
