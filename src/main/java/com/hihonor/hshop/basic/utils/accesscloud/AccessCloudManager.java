/*
 * Sends analytics events to AccessCloudSDK with shared device, channel and session fields.
 * setEnabled must run first: its first call initializes the SDK and loads or creates a persisted
 * TID, and it sets the flag both report methods check. Each report builds the common map, adds
 * actionCode and content, attaches cached A/B strategies for codes in BatchReportActionCodes and
 * passes the map on; nothing is sent while disabled or offline.
 */
package com.hihonor.hshop.basic.utils.accesscloud;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.bd.accesscloud.AccessCloudSDK;
import com.hihonor.hshop.basic.config.HShopBasicConfig;
import com.hihonor.hshop.basic.utils.CookieUtil;
import com.hihonor.hshop.basic.utils.EnvConstants;
import com.hihonor.hshop.basic.utils.HShopUtil;
import com.hihonor.hshop.basic.utils.SPUtil;
import com.hihonor.hshop.basic.utils.StringUtilEx;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AccessCloudManager {
    /**
     * Guards the one-time setup in setEnabled and is never reset.
     */
    public static boolean isInitialized = false;
    public static boolean isEnabled = false;
    /**
     * Null until the first setEnabled call; buildCommonParams puts whatever it holds.
     */
    public static String tid;

    public static Map<String, Object> createEmptyParams() {
        return new HashMap<>();
    }

    public static Map<String, Object> buildCommonParams() {
        Map<String, Object> PVParams = new HashMap<>();
        CookieUtil.Companion cookieUtil = CookieUtil.Companion;
        // uid is added only when a value exists; the other keys are put unconditionally.
        if (cookieUtil.getCookieDomain() != null) {
            PVParams.put("uid", cookieUtil.getCookieDomain());
        }
        StringUtilEx stringUtilEx = StringUtilEx.INSTANCE;
        HShopUtil hShopUtil = HShopUtil.INSTANCE;
        HShopBasicConfig.Companion companion = HShopBasicConfig.Companion;
        // deviceId carries the device UUID without hyphens, while udid below carries the same UUID
        // as returned.
        PVParams.put("deviceId", stringUtilEx.removeHyphens(hShopUtil.getDeviceUuid(companion.getApplicationContext())));
        PVParams.put("appVersionName", hShopUtil.getVersionName(companion.getApplicationContext()));
        PVParams.put("tid", tid);
        PVParams.put("cpsId", companion.getCidValue());
        PVParams.put("cid", companion.getCidValue());
        PVParams.put("wi", companion.getWiValue());
        PVParams.put("nid", companion.getNidValue());
        PVParams.put("nwi", companion.getNwiValue());
        PVParams.put("channel", "honorMarket");
        PVParams.put("ln", companion.getApplicationContext().getResources().getConfiguration().locale.getLanguage());
        PVParams.put("udid", hShopUtil.getDeviceUuid(companion.getApplicationContext()));
        PVParams.put("ac", "CNQX");
        // The region value is added under oaid only when switch_recommendation_app in share_data
        // equals 1; a missing value reads as 0.
        boolean openRecommendation = HShopBasicConfig.Companion.getApplicationContext().getSharedPreferences(
                "share_data",
                Context.MODE_PRIVATE
        ).getInt("switch_recommendation_app", 0) == 1;
        if (openRecommendation){
            String region = companion.getRegion();
            PVParams.put("oaid", region);
        }
        String dc = companion.getDc();
        PVParams.put("dc", dc);
        return PVParams;
    }

    public static void reportAction(String actionCode, Map content) {
        if (!isEnabled) {
            return;
        }
        HShopUtil hShopUtil = HShopUtil.INSTANCE;
        HShopBasicConfig.Companion companion = HShopBasicConfig.Companion;
        if (!hShopUtil.isNetworkConnected(companion.getApplicationContext())) {
            return;
        }

        Map<String, Object> params = buildCommonParams();
        // dc is written into the caller's own map, so it must be mutable; nothing is added when
        // content is null or isDcTwelve is true.
        if (content != null) {
            if (!companion.isDcTwelve()) {
                String dc = companion.getDc();
                content.put("dc", dc);
            }
        }
        params.put("actionCode", actionCode);
        params.put("content", content);
        addStrategies(actionCode, params);
        // hand the event to the reporting SDK
        AccessCloudSDK.report(params);
    }

    /**
     * Same path as reportAction, except content is sent as given with no dc added.
     */
    public static void reportSimpleAction(String actionCode, Object content) {
        if (!isEnabled) {
            return;
        }
        HShopUtil hShopUtil = HShopUtil.INSTANCE;
        HShopBasicConfig.Companion companion = HShopBasicConfig.Companion;
        if (!hShopUtil.isNetworkConnected(companion.getApplicationContext())) {
            return;
        }
        Map<String, Object> params = buildCommonParams();
        params.put("actionCode", actionCode);
        params.put("content", content);
        addStrategies(actionCode, params);
        // hand the event to the reporting SDK
        AccessCloudSDK.report(params);
    }

    public static void initSdk() {
        // set up the reporting SDK with its endpoint and batch settings
        AccessCloudSDK.init(
                EnvConstants.batchReportUrl,
                HShopBasicConfig.Companion.getApplicationContext(),
                10,
                3,
                true
        );
        if (HShopBasicConfig.Companion.isDebug()) {
            // turn on SDK logging in debug builds
            AccessCloudSDK.setLogEnabled(true);
        }
    }

    public static void addStrategies(String actionCode, Map<String, Object> params) {
        // Strategies come from the cache_product_ab_test_strategies preference, defaulting to an
        // empty string.
        if (BatchReportActionCodes.actionCodes.contains(actionCode)) {
            params.put("strategies", SPUtil.Companion.getInstance().getPreference("cache_product_ab_test_strategies", ""));
        }
    }

    public static void setEnabled(boolean isEnabled) {
        if (!isInitialized) {
            initSdk();
            isInitialized = true;
            // 初始化TID
            SPUtil.Companion spUtil = SPUtil.Companion;
            tid = (String) spUtil.getInstance().getPreference("TID", "");
            if (TextUtils.isEmpty(tid)) {
                // The TID is the UUID without hyphens followed by the current millisecond
                // timestamp digits, so the outer removeHyphens has nothing left to remove.
                tid = StringUtilEx.INSTANCE.removeHyphens(UUID.randomUUID()
                        .toString().replaceAll("-", "")) + System.currentTimeMillis();
                spUtil.getInstance().putPreference("TID", tid);
            }
        }
        // Set on every call, so disabling later stops reporting without undoing the SDK setup.
        AccessCloudManager.isEnabled = isEnabled;
    }
}
