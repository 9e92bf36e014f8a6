/*
 * Records the user's consent for personal content recommendations, marketing services and
 * personalized ads, storing each in PrefManager and reporting it as an HAUtil event. Three static
 * flags track which consents have been reported in the current process: the setters raise them,
 * and checkReported reports from stored preferences whatever is still unreported.
 * syncPersonalAdStatus reconciles the ad setting with the server. It either uploads the locally
 * stored value, or queries the server, whose answer goes to syncPersonalAdStatusResult and from
 * there to setPersonalAd.
 */
package com.hihonor.magichome.activity.setting.util;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ReRequestUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.sceneservice.client.ability.SceneAbility;

public class RecommendManager {

    /**
     * Lazily created by getInstance; only syncPersonalAdStatus needs an instance, since every
     * other method is static.
     */
    public static RecommendManager instance;
    public boolean personalEnabled = true;

    public static String tag = RecommendManager.class.getSimpleName();
    /**
     * These flags start false each time the class is loaded, so checkReported sends each event
     * once per process unless a setter already sent it.
     */
    public static boolean contentReported;
    public static boolean serviceReported;
    public static boolean isAdReported;

    /**
     * 检查是否有数据没有上报，有则上报
     */
    public static void checkReported() {
        // Content and service are reported together: if only serviceReported is false, both events
        // are still sent again.
        if (!contentReported || !serviceReported) {
            LogUtil.o(tag,
                    "checkReported content: " + contentReported + " ,service: " + serviceReported);
            // A preference that was never stored reads as false, so it is reported as "false".
            boolean contentAccepted = PrefManager.getBooleanPref(HonorApplicationUtil.getContext(),
                    PrefType.PREF_MSG_PUSH_CONTENT_ACCEPTED, false);
            boolean productAccepted = PrefManager.getBooleanPref(HonorApplicationUtil.getContext(),
                    PrefType.PREF_MSG_PUSH_PRODUCT_ACCEPTED, false);

            HAUtil.reportEventWithAccountAndKey("020000803",
                    "acceptPersonalContentOfInterest", "acceptPersonalContentOfInterest",
                    "" + contentAccepted);
            HAUtil.reportEventWithAccountAndKey("020000804",
                    "acceptPersonalProductOrService", "acceptPersonalProductOrService",
                    "" + productAccepted);

            contentReported = true;
            serviceReported = true;
        }
        if (!isAdReported) {
            LogUtil.o(tag, "checkReported ad isAdReported: " + isAdReported);
            // The stored string is reported as read, with no check for an empty value.
            String personalAd = PrefManager.getString(HonorApplicationUtil.getContext(),
                    PrefType.PREF_MSG_PUSH_PERSONAL_AD);
            HAUtil.reportEventWithAccountAndKey("020000809", "acceptPersonalAd", "acceptPersonalAd", personalAd);
            isAdReported = true;
        }
    }

    /**
     * synchronized so that concurrent first callers share one instance.
     */
    public static synchronized RecommendManager getInstance() {
        if (instance == null) {
            instance = new RecommendManager();
        }
        return instance;
    }

    public static void setPersonalRecommendAccepted(boolean isChecked, Context context) {
        SceneAbility.setPersonalRecommendAcceptedState(isChecked, context);
    }

    /**
     * Callback for queryAdStatus. A non-empty server value wins and is stored locally. If the
     * server value is empty, the local value is uploaded instead, defaulting to and storing "1"
     * when nothing is cached; for example, server "" and local "2" uploads "2" and leaves local
     * unchanged.
     */
    public static void syncPersonalAdStatusResult(String personalAd) {
        LogUtil.F(tag, "syncPersonalAdStatus22 server result: " + personalAd);
        if (TextUtils.isEmpty(personalAd)) {
            String localPersonalAd = PrefManager.getString(HonorApplicationUtil.getContext(),
                    PrefType.PREF_MSG_PUSH_PERSONAL_AD);
            LogUtil.F(tag, "syncPersonalAdStatus22 local result: " + localPersonalAd);
            // 本地也没缓存，缓存本地为开启
            if (TextUtils.isEmpty(localPersonalAd)) {
                localPersonalAd = "1";
                setPersonalAd(HonorApplicationUtil.getContext(), localPersonalAd);
            }
            ReRequestUtil.upLoadPersonalAdStatus(localPersonalAd);
        } else {
            setPersonalAd(HonorApplicationUtil.getContext(), personalAd);
        }
    }

    public void syncPersonalAdStatus() {
        LogUtil.F(tag, "syncPersonalAdStatus.");
        // Nothing happens unless SysUtil.isHonorDevice() is true and the user is logged in.
        if (!SysUtil.isHonorDevice()) {
            return;
        }
        if (!LoginManager.getInstance().isLogin()) {
            LogUtil.F(tag, "syncPersonalAdStatus,not login.");
            return;
        }
        // The upload path is taken only when the uploaded flag is false or absent and a local
        // value exists; it returns without querying the server.
        if (!PrefManager.getBooleanPref(HonorApplicationUtil.getContext(),
                PrefType.PREF_PERSONAL_AD_UPLOADED, false)) {
            String personalAd = PrefManager.getString(HonorApplicationUtil.getContext(),
                    PrefType.PREF_MSG_PUSH_PERSONAL_AD);
            LogUtil.F(tag, "syncPersonalAdStatus getStringPref personalAd： " + personalAd);
            if (!TextUtils.isEmpty(personalAd)) {
                ReRequestUtil.upLoadPersonalAdStatus(personalAd);
                return;
            }
        }
        // Reached when the value was already uploaded or nothing is stored locally; the server
        // result arrives through the method reference.
        ReRequestUtil.queryAdStatus(HonorApplicationUtil.getContext(), RecommendManager::syncPersonalAdStatusResult);
    }

    /**
     * 设置营销服务
     *
     * @param context context
     * @param isChecked isChecked
     */
    public static void setMarketingService(Context context,
                                           boolean isChecked) {
        // The flag is raised before storing, so checkReported skips the service event unless
        // content is still unreported.
        serviceReported = true;
        LogUtil.o(tag, "setMarketingService isChecked: " + isChecked);
        PrefManager.putBoolean(context,
                PrefType.PREF_MSG_PUSH_PRODUCT_ACCEPTED,
                isChecked);
        HAUtil.reportEventWithAccountAndKey("020000804",
                "acceptPersonalProductOrService",
                "acceptPersonalProductOrService", "" + isChecked);
    }

    /**
     * 设置个性广告
     * @param context ctx
     * @param personalAd string "1":开启、 "2":关闭
     */
    public static void setPersonalAd(Context context,
                                     String personalAd) {
        LogUtil.o(tag, "setPersonalAd : " + personalAd);
        // An empty or null value changes nothing: no store, no event, and isAdReported keeps its
        // value.
        if (!TextUtils.isEmpty(personalAd)) {
            isAdReported = true;
            PrefManager.putString(context,
                    PrefType.PREF_MSG_PUSH_PERSONAL_AD,
                    personalAd);
            HAUtil.reportEventWithAccountAndKey("020000809",
                    "acceptPersonalAd",
                    "acceptPersonalAd", personalAd);
        }
    }

    /**
     * 设置个性推荐
     */
    public static void setPersonalRecommend(Context context,
                                            boolean isChecked) {
        // Same pattern as setMarketingService, for the content-of-interest consent.
        contentReported = true;
        LogUtil.o(tag, "setPersonalRecommend isChecked: " + isChecked);
        PrefManager.putBoolean(context,
                PrefType.PREF_MSG_PUSH_CONTENT_ACCEPTED,
                isChecked);
        HAUtil.reportEventWithAccountAndKey("020000803",
                "acceptPersonalContentOfInterest",
                "acceptPersonalContentOfInterest", "" + isChecked);
        // The SceneAbility update runs on a pool thread, after the preference and event have
        // already been written on the calling thread.
        ThreadPoolManager.getInstance().execute(() -> setPersonalRecommendAccepted(isChecked, context));
    }

}
