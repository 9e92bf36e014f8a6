/*
 * Keeps process-wide static coin entrance state and turns it into navigation and analytics.
 * setCoinEntranceInfo stores the entrance data and copies its url into coinHomeUrl; getCoinHomeUrl
 * falls back to coinHomeDefaultUrl, which requestCoinHomeDefaultUrl fills asynchronously from
 * cloud control config. The check methods gate entry on error code and minimum version, the open
 * methods fire an ACTION_VIEW intent for the magichome package, and the report methods send fixed
 * event ids with small ordered maps. Nothing is synchronized, so each field holds whatever the
 * latest writer set.
 */
package com.hihonor.magichome.extrance;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.hihonor.magichome.cloudcontrolconfig.manager.CloudControlConfigSdk;
import com.hihonor.magichome.cointask.R;
import com.hihonor.magichome.utils.ApkUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.NumberUtils;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.UriUtil;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Set;

import org.json.JSONObject;

public class CoinEntranceManager {
    private static final String TAG = "CoinEntranceManager";

    /**
     * Set only from a non-null entrance info, but a null url in that info still overwrites it, and
     * getCoinHomeUrl then falls back to the default.
     */
    public static String coinHomeUrl;

    // 金币入口数据
    public static CoinEntranceInfo coinEntranceInfo;

    /**
     * Empty values are ignored by the setter, so once filled this keeps its url.
     */
    public static String coinHomeDefaultUrl;

    public static boolean coinSwitchEnable = false;

    /**
     * A null info leaves the previous coinHomeUrl in place instead of clearing it.
     */
    public static void setCoinHomeUrl(CoinEntranceInfo coinEntranceInfo) {
        if (coinEntranceInfo != null) {
            coinHomeUrl = coinEntranceInfo.getUrl();
        } else {
            LogUtil.logWarn(TAG, "setCoinHomeUrl coinEntranceInfo is null.");
        }
    }

    public static void setCoinSwitchEnable(boolean coinEnable) {
        CoinEntranceManager.coinSwitchEnable = coinEnable;
    }

    /**
     * Stores info even when null, so getCoinMenuInfos then returns null while coinHomeUrl keeps
     * its old value.
     */
    public static void setCoinEntranceInfo(CoinEntranceInfo info) {
        coinEntranceInfo = info;
        setCoinHomeUrl(coinEntranceInfo);
    }

    /**
     * Adds openTask=true and the given from value to the data object inside the
     * detailPageExtraData JSON, then rebuilds the url with the updated JSON as a newly encoded
     * parameter. A missing or non-JSON parameter or a missing data object makes a step throw; the
     * exception is logged and the original url is returned unchanged.
     */
    public static String transformHomeCoinUrl(String url, String from) {
        LogUtil.logInfo(TAG, "transformHomeCoinUrl originalUrl:" + url);
        Uri originUri = Uri.parse(url);
        try {
            String encodedDetailPageExtraData = UriUtil.getQueryParameterSafe(originUri, "detailPageExtraData");
            LogUtil.logInfo(TAG, "transformHomeCoinUrl encodedDetailPageExtraData:" + encodedDetailPageExtraData);
            String decodeOriginalUrl = URLDecoder.decode(url, "UTF-8");
            LogUtil.logDebug(TAG, "transformHomeCoinUrl decodeOriginalUrl:" + decodeOriginalUrl);
            // The old parameter is stripped from the decoded url by a literal text match, so the
            // fresh value appended below takes its place.
            String tempUrl = decodeOriginalUrl.replace("&detailPageExtraData=" + encodedDetailPageExtraData, "");
            LogUtil.logDebug(TAG, "transformHomeCoinUrl tempUrl:" + tempUrl);
            String decodeDetailPageExtraData = URLDecoder.decode(encodedDetailPageExtraData, "UTF-8");
            JSONObject jsonObject = new JSONObject(decodeDetailPageExtraData);
            JSONObject dataJSONObject = jsonObject.getJSONObject("data");
            // put overwrites same-named keys; for example data {"id":5} with from "home" gains
            // openTask true and from "home" beside id.
            dataJSONObject.put("openTask", true);
            dataJSONObject.put("from", from);
            jsonObject.put("data", dataJSONObject);
            String updateDecodeDetailPageExtraData = jsonObject.toString();
            LogUtil.logDebug(TAG, "transformHomeCoinUrl updated:" + updateDecodeDetailPageExtraData);
            url = Uri.parse(tempUrl).buildUpon()
                    .appendQueryParameter("detailPageExtraData", updateDecodeDetailPageExtraData).build()
                    .toString();
            LogUtil.logInfo(TAG, "transformHomeCoinUrl:" + url);
        } catch (Exception e) {
            LogUtil.logWarn(TAG, "transformHomeCoinUrl Exception:" + e);
        }
        return url;
    }

    /**
     * Returns false, after showing the error toast, only when both arguments are non-null and the
     * error code is exactly "1"; a null context or info returns true.
     */
    public static boolean checkNotCoinErrorCode(Context context, CoinEntranceInfo coinEntranceInfo) {

        if (context != null && coinEntranceInfo != null) {
            String errorCode = coinEntranceInfo.getErrorCode();
            if (TextUtils.equals(errorCode, "1")) {
                LogUtil.logWarn(TAG, "checkNotCoinErrorCode errorCode: " +errorCode);
                ToastUtil.showToast(context, R.string.smart_coins_error_tips);
                return false;
            }
        }
        return true;
    }

    /**
     * True means the installed version is below the server minimum. Example: minSupport "120" and
     * versionCode 110 give true; if either parse yields 0, the check returns false.
     */
    public static boolean checkVersionUpdate(Context context, CoinEntranceInfo coinEntranceInfo) {

        if (context != null && coinEntranceInfo != null) {

            int minSupport = NumberUtils.parseInteger(coinEntranceInfo.getMinSupport(), 0);
            int versionCode = NumberUtils.parseInteger(ApkUtil.getVersionCodeString(context), 0);
            LogUtil.logDebug(TAG, "checkVersionUpdate versionCode: " + versionCode
                    + " ,minSupport: " + minSupport);
            if (versionCode != 0 && minSupport != 0 && versionCode < minSupport) {
                // 当前版本低于服务端配置的最低版本
                return true;
            }
        }
        return false;
    }

    /**
     * May still return null when coinHomeUrl is empty and the default fetch has not finished.
     */
    public static String getCoinHomeUrl() {
        if (TextUtils.isEmpty(coinHomeUrl)) {
            LogUtil.logWarn(TAG, "getCoinHomeUrl coinHomeUrl is null. get coinHomeDefaultUrl");
            return coinHomeDefaultUrl;
        } else {
            return coinHomeUrl;
        }
    }

    /**
     * Returns the stored list itself, or null when no info is stored.
     */
    public static ArrayList<MenuInfo> getCoinMenuInfos() {
        ArrayList<MenuInfo> menuInfos = null;
        if (coinEntranceInfo != null) {
            menuInfos = coinEntranceInfo.getMenuInfos();
        }
        return menuInfos;
    }

    public static CoinEntranceInfo getCoinEntranceInfo() {
        return coinEntranceInfo;
    }

    public static void goSmartCoinsHome(Context context, CoinEntranceInfo coinEntranceInfo) {
        if (coinEntranceInfo != null) {
            openCoinsUrl(context, coinEntranceInfo.getUrl());
        } else {
            LogUtil.logWarn(TAG, "goSmartCoinsHome smartCoinsInfo is null.");
        }
    }

    /**
     * 跳转金币首页，同时触发签到
     * @param isAutoSign 是否触发签到
     */
    public static void goSmartCoinsHomeWithAutoSign(Context context, CoinEntranceInfo coinEntranceInfo, boolean isAutoSign) {
        // The do/while(false) runs once: break skips the null warning after a non-null info was
        // handled, and a null info falls through to it.
        if(isAutoSign) {
            do {
                if (coinEntranceInfo != null) {
                    try {
                        Uri smartCoinsUri = Uri.parse(coinEntranceInfo.getUrl());

                        //detailPageExtraData
                        String detailPageExtraDataStr = UriUtil.getQueryParameterSafe(smartCoinsUri, "detailPageExtraData");
                        // The parameter is parsed without the extra decode used in
                        // transformHomeCoinUrl; data is read as a string and reparsed, so it may
                        // be a JSON object or a string holding one.
                        JSONObject jsonObject = new JSONObject(detailPageExtraDataStr);
                        String dataStr = jsonObject.getString("data");
                        JSONObject dataJSON = new JSONObject(dataStr);
                        // Example: data {"a":1} becomes {"a":1,"isSign":"1"}, and an existing
                        // isSign is overwritten.
                        dataJSON.put("isSign", "1");
                        jsonObject.put("data", dataJSON);
                        String newDetailPageExtraDataStr = jsonObject.toString();

                        // detailPageExtraData 处理
                        Uri.Builder builder = smartCoinsUri.buildUpon();
                        // The query is rebuilt from the original names so only detailPageExtraData
                        // changes; each name is listed once, so a repeated parameter keeps a
                        // single value.
                        builder.clearQuery();
                        Set<String> parameterNames = smartCoinsUri.getQueryParameterNames();
                        for (String key : parameterNames) {
                            if (key.equals("detailPageExtraData")) {
                                builder.appendQueryParameter(key, newDetailPageExtraDataStr);
                            } else {
                                builder.appendQueryParameter(key, UriUtil.getQueryParameterSafe(smartCoinsUri, key));
                            }
                        }
                        openCoinsUrl(context, builder.build().toString());
                    } catch (Throwable e) {
                        LogUtil.logWarn(TAG, "goSmartCoinsHome smartCoinsInfo parse failed, throwable: " + e);
                    }
                    break;
                }
                LogUtil.logWarn(TAG, "goSmartCoinsHome smartCoinsInfo autoSign is null.");
            } while (false);
        } else {
            goSmartCoinsHome(context, coinEntranceInfo);
        }

    }

    /**
     * A null context or an empty url only logs a warning; otherwise the intent is pinned to
     * com.hihonor.magichome and started through IntentHelper.
     */
    public static void openCoinsUrl(Context context, String smartCoinsUrl) {
        if (context != null && !TextUtils.isEmpty(smartCoinsUrl)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(smartCoinsUrl));
            IntentHelper.setPackageSafe(intent, "com.hihonor.magichome");
            IntentHelper.startActivitySafe(context, intent, TAG);
        } else {
            LogUtil.logWarn(TAG, "goSmartCoinsHome context or url is null.");
        }
    }

    public static boolean isCoinSwitchEnable() {
        LogUtil.logInfo(TAG, "isCoinSwitchEnable " + coinSwitchEnable);
        return coinSwitchEnable;
    }

    public static void setCoinHomeDefaultUrl(String value) {
        if (!TextUtils.isEmpty(value)) {
            LogUtil.logInfo(TAG, "requestCoinsHomeDefaultUrl success.");
            CoinEntranceManager.coinHomeDefaultUrl = value;
        } else {
            LogUtil.logWarn(TAG, "requestCoinsHomeDefaultUrl value is null.");
        }

    }

    /**
     * Each report method fills a LinkedHashMap, which keeps keys in insertion order, and hands it
     * to HAUtil with a fixed event id and name; null values from callers are stored as given.
     */
    public static void reportBrowseTaskFloatWindowBack(String taskId, String taskContent) {
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
        hashMap.put("taskId", taskId);
        hashMap.put("taskContent", taskContent);
        HAUtil.reportEventWithMap("030003011", "coin_browse_task_float_window_click_back", hashMap);
    }

    public static void reportEarnCoinFloatWindowBack(String taskId, String taskContent) {
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
        hashMap.put("taskId", taskId);
        hashMap.put("taskContent", taskContent);
        HAUtil.reportEventWithMap("030003012", "coin_earn_coin_float_window_click_back", hashMap);
    }

    public static void reportEarnCoinFloatWindowClose(String taskId, String taskContent) {
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
        hashMap.put("taskId", taskId);
        hashMap.put("taskContent", taskContent);
        HAUtil.reportEventWithMap("030003013", "coin_earn_coin_float_window_click_close", hashMap);
    }

    public static void reportSmartCoinsEntranceClick(String pageNameValue, String errorCode) {
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
        hashMap.put("page_name", pageNameValue);
        hashMap.put("error_code", errorCode);
        HAUtil.reportEventWithMap("030003001", "smart_coins_entrance_click", hashMap);
    }

    public static void reportSmartCoinsEntranceExpose(String pageNameValue) {
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
        hashMap.put("page_name", pageNameValue);
        HAUtil.reportEventWithMap("030003000", "smart_coins_entrance_expose", hashMap);
    }

    public static void reportCoinMenuClick() {
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
        // The map is sent empty because this event carries no parameters.
        HAUtil.reportEventWithMap("030003007", "coin_menu_click", hashMap);
    }

    public static void reportCoinMenuItemClick(int position, String name) {
        LinkedHashMap hashMap = new LinkedHashMap();
        // Concatenation turns the int into text, for example 3 becomes "3".
        hashMap.put("position", "" + position);
        hashMap.put("name", name);
        HAUtil.reportEventWithMap("030003008", "coin_menu_item_click", hashMap);
    }

    public static void reportCoinsRewardAdSource(String from) {
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
        hashMap.put("source", from);
        HAUtil.reportEventWithMap("030003135", "coins_reward_ad_source", hashMap);
    }

    public static void reportSmartCoinsSwitch(boolean coinEnable) {
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
        // Enabled is sent as "1" and disabled as "0".
        hashMap.put("switch", coinEnable ? "1" : "0");
        HAUtil.reportEventWithMap("030003003", "smart_coins_switch", hashMap);
    }

    public static void reportBrowseTaskPageExposure(String taskId, String taskContent) {
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
        hashMap.put("taskId", taskId);
        hashMap.put("taskContent", taskContent);
        HAUtil.reportEventWithMap("030003009", "coin_browse_task_page_exposure", hashMap);
    }

    public static void reportBrowseTaskClickBack(String taskId, String taskContent) {
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
        hashMap.put("taskId", taskId);
        hashMap.put("taskContent", taskContent);
        HAUtil.reportEventWithMap("030003010", "coin_browse_task_click_back", hashMap);
    }

    public static void reportSmartCoinsUpdateLater(String pageNameValue) {
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
        hashMap.put("page_name", pageNameValue);
        HAUtil.reportEventWithMap("030003006", "smart_coins_update_later", hashMap);
    }

    public static void reportSmartCoinsUpdateUpdate(String pageNameValue) {
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
        hashMap.put("page_name", pageNameValue);
        HAUtil.reportEventWithMap("030003005", "smart_coins_update_update", hashMap);
    }

    public static void reportSmartCoinsUpdateExpose(String pageNameValue) {
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
        hashMap.put("page_name", pageNameValue);
        HAUtil.reportEventWithMap("030003004", "smart_coins_update_expose", hashMap);
    }

    public static void requestCoinHomeDefaultUrl() {
        // Requests only while no default url is stored; the callback arrives later, and repeated
        // calls before it lands each start their own request.
        if(TextUtils.isEmpty(coinHomeDefaultUrl)) {
            CloudControlConfigSdk.getInstance().getConfigValueAsync("coin_home_url", "url", value -> {
                CoinEntranceManager.setCoinHomeDefaultUrl(value);
            });
        }
    }
}
