/*
 * Initializes the ads SDK once and loads splash ads. initAds writes environment preferences,
 * decrypts the app id and key from manifest metadata with AESUtils, and then registers lifecycle
 * tracking and initializes the SDK. loadSplashAd builds a slot for the device type and build, then
 * passes the caller's listener to the SDK. This class does not store load results itself. splashAd
 * and loadStatus are plain holders that callers fill through the setters and read back through the
 * getters.
 */
package com.hihonor.magichome.ads.splash;

import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.api.splash.SplashAdLoadListener;
import com.hihonor.adsdk.base.api.splash.SplashExpressAd;
import com.hihonor.adsdk.base.init.HnAdConfig;
import com.hihonor.adsdk.base.init.HnCustomController;
import com.hihonor.adsdk.splash.SplashAdLoad;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.utils.ActivityStackManager;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.MetaDataUtil;
import com.hihonor.magichome.utils.SysUtil;

/**
 * ads sdk管理器
 *
 */
public class AdsSplashManager {

    private static final String TAG = "AdsSplashManager";
    /**
     * This flag becomes true only after SDK init returns without throwing, so a failed attempt is
     * tried again on the next call.
     */
    public boolean adsInitialized = false;

    public SplashExpressAd splashAd;
    /**
     * Stays -1 until a caller sets it with setLoadStatus.
     */
    public int loadStatus= -1;

    public static class Holder {
        public static final AdsSplashManager INSTANCE = new AdsSplashManager();

        public static AdsSplashManager getInstance() {
            return INSTANCE;
        }
    }

    public static AdsSplashManager getInstance() {
        return AdsSplashManager.Holder.getInstance();
    }

    /**
     * 构建广告上下文环境信息，包括是否允许个性化广告
     *
     * @param agreePrivacy 是否允许个性化广告
     * @return json数据
     */
    public String buildAdContext(boolean agreePrivacy) {
        JSONObject adContext = new JSONObject();
        adContext.put("mediaLmt", agreePrivacy ? 0 : 1);
        return adContext.toJSONString();
    }

    public SplashExpressAd getSplashAd() {
        return splashAd;
    }

    public int getLoadStatus() {
        return loadStatus;
    }

    public void initAds() {
        if (adsInitialized) {
            return;
        }

        long startTime = SystemClock.elapsedRealtime();
        try {
            boolean isPrd = BuildConfigUtil.getInstance().isCommercialVersion();
            LogUtil.info(TAG, "initAds isPrd:" + isPrd);
            // Mode 0 is Context.MODE_PRIVATE. These environment keys are written before SDK init,
            // so they are in place when the SDK starts.
            SharedPreferences adSp = LibContext.getInstance().getAppInfo().getContext().getSharedPreferences("honor_ad_pref", 0);
            adSp.edit()
                    .putString("key_flavor", isPrd ? "env_prod" : "env_uat")
                    .putString("key_site", "drcn")
                    .apply();

            String encryptedAdsAppId = isPrd
                    ? MetaDataUtil.getMetaData("prd_ads_app_id")
                    : MetaDataUtil.getMetaData("ads_app_id");

            String encryptedAdsAppKey = isPrd
                    ? MetaDataUtil.getMetaData("prd_ads_app_key")
                    : MetaDataUtil.getMetaData("ads_app_key");

            // decrypt returns null on any failure, and that null is passed to the config builder
            // unchanged.
            String mAdsAppId = AESUtils.decrypt(encryptedAdsAppId);
            String mAdsAppKey = AESUtils.decrypt(encryptedAdsAppKey);

            //hnadssdk: 初始化SDK时，传入Application
            HnAds.get().initActivityLifecycle(Server.appInfo.get().getApplication());
            //hnadssdk: 初始化SDK
            HnAdConfig hnAdConfig = new HnAdConfig.Builder().setAppId(mAdsAppId).setAppKey(mAdsAppKey)
                    .setSupportMultiProcess(false).setDebug(BuildConfigUtil.getInstance().isDebugVersion())
                    .setCustomController(new HnCustomController() {
                        @Override
                        public boolean isCanUseLocation() {
                            return false;
                        }
                        @Override
                        public boolean isCanGetAllPackages() {
                            return false;
                        }
                    }).build();
            HnAds.get().init(Server.appInfo.get().getContext(), hnAdConfig);
            // Catching Throwable also covers Errors such as a missing SDK class, which keeps init
            // failures from crashing the caller.
            adsInitialized = true;
        } catch (Throwable e) {
            LogUtil.warn(TAG, "initAds failed :" + e.getMessage());
        }
        // Elapsed time is logged on both the success and the failure path.
        final long useTime = SystemClock.elapsedRealtime() - startTime;
        LogUtil.warn(TAG, "initAds time is " + useTime + ",debug:" + BuildConfigUtil.getInstance().isDebugVersion());
    }

    /**
     * 开屏加载
     */
    public void loadSplashAd(SplashAdLoadListener listener, boolean isHotLaunch, String source) {
        //个性化广告
        String agreePrivacy = PrefManager.getString(HonorApplicationUtil.getContext(), PrefType.PREF_MSG_PUSH_PERSONAL_AD);
        // Uses the same consent rule as the reward loader: only the value "2" turns personalized
        // ads off.
        boolean agree = (TextUtils.isEmpty(agreePrivacy) || !"2".equals(agreePrivacy));
        // Two flags pick one of four metadata keys. For example, a commercial build on a fold
        // device reads prd_ads_splash_slot_fold, and a test build on a phone reads
        // ads_splash_slot_phone.
        String mSlotId = BuildConfigUtil.getInstance().isCommercialVersion()
                ? (SysUtil.hasFoldDisplayConfig() ? MetaDataUtil.getMetaData("prd_ads_splash_slot_fold") : MetaDataUtil.getMetaData("prd_ads_splash_slot_phone"))
                : (SysUtil.hasFoldDisplayConfig() ? MetaDataUtil.getMetaData("ads_splash_slot_fold") : MetaDataUtil.getMetaData("ads_splash_slot_phone"));

        AdSlot adSlot = new AdSlot.Builder()
                .setSlotId(mSlotId)
                .setLoadType(2)
                .setTimeOutMillis(1500L)
                .setAdContext(AdsSplashManager.getInstance().buildAdContext(agree))
                .build();
        SplashAdLoad splashAdLoad = new SplashAdLoad.Builder()
                .setSplashAdLoadListener(listener)
                .setAdSlot(adSlot).build();
        LogUtil.info(TAG, "SplashAdLoad loadAd source:"+source);
        splashAdLoad.loadAd();
        //发送广告请求数据上报
        HAUtil.reportSplashAdRequestNumber("2",isHotLaunch?"1":"0",source,isHotLaunch ? "HotStartSplashActivity" : ActivityStackManager.getInstance().getTopActivity().getClass().getSimpleName());
    }

    public void setSplashAd(SplashExpressAd splashAd) {
        this.splashAd = splashAd;
    }

    public void setLoadStatus(int loadStatus) {
        this.loadStatus = loadStatus;
    }
}
