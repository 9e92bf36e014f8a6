/*
 * Flattens download, install, detail, reward and base-ad objects into ordered string maps of
 * report keys. Each method builds a new LinkedHashMap, so keys come back in the order they were
 * put. Numeric getters become decimal text, and string getters are stored as they are, including
 * null. getSwitchFlag reports the current privacy switch as text and can be called on its own.
 */
package com.hihonor.adsdk.base.report.hianalytics.reportbuilder;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.bean.InstallNotifyBean;
import com.hihonor.adsdk.base.bean.RewardBean;
import com.hihonor.adsdk.base.deeplink.StartAppBean;
import com.hihonor.adsdk.base.download.AdDownloadInfo;
import com.hihonor.adsdk.base.util.PrivacyUtils2;

import java.util.LinkedHashMap;

public class ReportParamsMapper {
    /**
     * The widest map: position, package, version, index, both download modes and the landing page
     * type. For example, a sequence of 3 is stored as "3".
     */
    public static LinkedHashMap<String, String> fromDownloadTask(@NonNull AdDownloadInfo downloadInfo) {
        LinkedHashMap<String, String> dataMap = new LinkedHashMap<>();
        dataMap.put("item_pos", String.valueOf(downloadInfo.getSequence()));
        dataMap.put("app_package", downloadInfo.getAppPackage());
        dataMap.put("app_version", downloadInfo.getAppVersion());
        dataMap.put("index", String.valueOf(downloadInfo.getIndex()));
        dataMap.put("button_download_mode", String.valueOf(downloadInfo.getButtonDownloadMode()));
        dataMap.put("graphic_download_mode", String.valueOf(downloadInfo.getGraphicDownloadMode()));
        dataMap.put("new_landing_page_type", String.valueOf(downloadInfo.getNewLandingPageType()));
        return dataMap;
    }

    /**
     * Smallest map shape, the same keys as fromRewardBean: position, package and version only.
     */
    public static LinkedHashMap<String, String> fromInstallNotifyBean(@NonNull InstallNotifyBean installNotifyBean) {
        LinkedHashMap<String, String> dataMap = new LinkedHashMap<>();
        dataMap.put("item_pos", String.valueOf(installNotifyBean.getSequence()));
        dataMap.put("app_package", installNotifyBean.getAppPackage());
        dataMap.put("app_version", installNotifyBean.getAppVersion());
        return dataMap;
    }

    /**
     * The install-notify keys plus index, without the download-mode keys.
     */
    public static LinkedHashMap<String, String> fromAdDetail(@NonNull StartAppBean detail) {
        LinkedHashMap<String, String> dataMap = new LinkedHashMap<>();
        dataMap.put("item_pos", String.valueOf(detail.getSequence()));
        dataMap.put("app_package", detail.getAppPackage());
        dataMap.put("app_version", detail.getAppVersion());
        dataMap.put("index", String.valueOf(detail.getIndex()));
        return dataMap;
    }

    public static LinkedHashMap<String, String> fromRewardBean(@NonNull RewardBean rewardBean) {
        LinkedHashMap<String, String> dataMap = new LinkedHashMap<>();
        dataMap.put("item_pos", String.valueOf(rewardBean.getSequence()));
        dataMap.put("app_package", rewardBean.getAppPackage());
        dataMap.put("app_version", rewardBean.getAppVersion());
        return dataMap;
    }

    /**
     * Puts the identifying keys (ad unit, type, request and ad ids) before the app keys. The ad
     * type is turned into text by concatenating it with an empty string.
     */
    public static LinkedHashMap<String, String> fromBaseAd(@NonNull BaseAd baseAd) {
        LinkedHashMap<String, String> dataMap = new LinkedHashMap<>();
        dataMap.put("item_pos", String.valueOf(baseAd.getSequence()));
        dataMap.put("adunit_id", baseAd.getAdUnitId());
        dataMap.put("ad_type", baseAd.getAdType() + "");
        dataMap.put("request_id", baseAd.getRequestId());
        dataMap.put("ad_id", baseAd.getAdId());
        dataMap.put("app_package", baseAd.getAppPackage());
        dataMap.put("app_version", baseAd.getAppVersion());
        // This key is camelCase, unlike the snake_case keys above.
        dataMap.put("dataType", String.valueOf(baseAd.getDataType()));
        return dataMap;
    }

    // "1" when the switch is on, "0" otherwise
    public static String getSwitchFlag() {
        // Reads the switch state anew on every call, so the result can change between calls.
        return PrivacyUtils2.isSwitchOn() ? "1" : "0";
    }
}
