/*
 * Connects the cloud control config SDK to the app's lifecycle, login state and local storage.
 * initCacheManager points the SDK at the bundled config file. initNetwork starts the SDK with base
 * urls from the current server config, then registers SDK callbacks, a front/back listener and an
 * account listener. Refreshes run through getAllConfig, which builds user id, token and app uuid
 * params and either requests now or, when a background request is throttled, only stores the
 * params. When a refresh reports operating config, setPrefManagerConfig copies selected values
 * into prefs and MMKV and refreshes dependent features. The singleton's context and background
 * flag are shared by all these callbacks.
 */
package com.hihonor.magichome.configManager;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.cloudcontrolconfig.manager.BaseParamInfo;
import com.hihonor.magichome.cloudcontrolconfig.manager.CloudConfigParam;
import com.hihonor.magichome.cloudcontrolconfig.manager.CloudControlConfigSdk;
import com.hihonor.magichome.cloudcontrolconfig.manager.ParamBuilder;
import com.hihonor.magichome.extras.lifecycle.LifecycleObserverManager;
import com.hihonor.magichome.extras.lifecycle.OnAppFrontBackChanged;
import com.hihonor.magichome.launcher.WidgetBadgeDotController;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.mmkv.HnMMKVConfig;
import com.hihonor.magichome.mmkv.HnMMKVManager;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.scene.ui.util.CloudGetSpeakersUtil;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HAOpsUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PackageUtils;
import com.hihonor.magichome.utils.SysUtil;

import java.util.LinkedHashMap;

@Keep
public class CloudConfigSdkManager {
    private static final String TAG = "CloudConfigSdkManager";
    /**
     * 12 hours in milliseconds: 12 × 60 × 60 × 1000 = 43,200,000.
     */
    private static final long MIN_REQUEST_INTERVAL = 43200000;
    /**
     * Set by initCacheManager and initNetwork and read by getAllConfig, isStartRequest and
     * setPrefManagerConfig, so one of those init methods must run first.
     */
    private Context mContext;
    private static CloudConfigSdkManager sManager;

    /**
     * Set from SysUtil in initNetwork, then updated by the front/back listener until that listener
     * removes itself. It decides throttling and whether a request time is recorded.
     */
    private boolean isBackground = false;

    private CloudConfigSdkManager() {
    }


    /**
     * Lazy creation is synchronized, but the instance's fields are not guarded.
     */
    public static synchronized CloudConfigSdkManager getInstance() {
        if (sManager == null) {
            LogUtil.logInfo(TAG, "getInstance new CloudConfigSdkManager");
            sManager = new CloudConfigSdkManager();
        }
        return sManager;
    }


    // In background, only request again once MIN_REQUEST_INTERVAL has passed since the last request
    private boolean isStartRequest() {
        if (isBackground) {
            long tempLastTime = PrefManager.getLongPref(mContext, PrefType.PREF_LAST_REQUEST_ALL_CONFIG_TIME);
            long currentTime = System.currentTimeMillis();
            long spaceTime = currentTime - tempLastTime;
            LogUtil.logDebug(TAG, "space time " + Math.abs(spaceTime));

            // The check is a strict greater-than on the absolute gap, so a stored time later than
            // now still counts by distance. For example, last 1,000 and now 43,201,001 gives
            // 43,200,001, so the request goes ahead. A gap of exactly 43,200,000 does not.
            return Math.abs(spaceTime) > MIN_REQUEST_INTERVAL;
        } else {
            return true;
        }
    }

    private void registerAccount() {
        LoginManager.getInstance().registerAccountListener((honorAccountInfo, isLogin) -> {
            // The user id comparison only feeds the log line. Every callback with isLogin true
            // triggers a refresh, whether the user is the same or not.
            boolean isFirstLogin = !TextUtils.equals(CloudConfigParam.getInstance().getUserId(), honorAccountInfo.getUserId());
            LogUtil.logWarn(TAG, "isLogin： " + isLogin + "isDifferentUser：" + isFirstLogin);
            if (isLogin) {
                getAllConfig(honorAccountInfo);
            }

        });
    }

    private void registerAppFrontBackChange() {
        LifecycleObserverManager.getInstance().addFrontBackListener(new OnAppFrontBackChanged() {
            @Override
            public void onChange(boolean isFront) {
                LogUtil.logInfo(TAG, "CloudConfigSdkManager LifecycleObserverManager front = " + isFront);
                isBackground = !isFront;
                // The state is copied into CloudConfigParam as well as the local field, so both
                // hold the same background value.
                CloudConfigParam.getInstance().setBackground(isBackground);
                HonorAccountInfo honorAccountInfo = LoginManager.getInstance().getAccountInfo6();
                // On the first foreground event with an account present, config is fetched and
                // this anonymous listener removes itself via this. After that, front/back changes
                // no longer update isBackground.
                if (honorAccountInfo != null && isFront) {
                    getAllConfig(honorAccountInfo);
                    LifecycleObserverManager.getInstance().removeFrontBackListener(this);
                }


            }
        });
    }

    private void setListen() {
        CloudControlConfigSdk.getInstance().addRequestCallback(requestStateBean -> {
            LogUtil.logWarn(TAG, "requestStateBean is null：" + (requestStateBean == null));
            if (requestStateBean == null) {
                return;
            }
            LogUtil.logWarn(TAG, "hasOperatingConfig：" + requestStateBean.isHasOperatingConfig() + "；hasDevConfig：" + requestStateBean.isHasDevConfig());
            // Only operating config leads to the prefs copy. A result with only dev config is
            // logged and nothing is stored.
            if (requestStateBean.isHasOperatingConfig()) {
                setPrefManagerConfig();
            }
        });

        CloudControlConfigSdk.getInstance().addHaEventCallback(cloudControlHAEventInfo -> {
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("host", TextUtils.isEmpty(cloudControlHAEventInfo.getHost()) ? "" : cloudControlHAEventInfo.getHost());
            map.put("interfaceName", TextUtils.isEmpty(cloudControlHAEventInfo.getInterfaceName()) ? "" : cloudControlHAEventInfo.getInterfaceName());
            map.put("method", TextUtils.isEmpty(cloudControlHAEventInfo.getMethod()) ? "" : cloudControlHAEventInfo.getMethod());
            map.put("type", TextUtils.isEmpty(cloudControlHAEventInfo.getContentType()) ? "" : cloudControlHAEventInfo.getContentType());
            map.put("code", String.valueOf(cloudControlHAEventInfo.getCode()));
            map.put("duration", String.valueOf(cloudControlHAEventInfo.getDuration()));
            map.put("dnsDuration", String.valueOf(cloudControlHAEventInfo.getDnsDuration()));
            map.put("connectDuration", String.valueOf(cloudControlHAEventInfo.getConnectDuration()));
            // Reported wait minus connect and dns durations. For example, wait 300, connect 80 and
            // dns 20 give 200.
            map.put("waitDuration", String.valueOf((cloudControlHAEventInfo.getWaitDuration()) - cloudControlHAEventInfo.getConnectDuration() - cloudControlHAEventInfo.getDnsDuration()));
            map.put("frontDesk", String.valueOf(cloudControlHAEventInfo.isCallEndFront() ? 1 : 0));
            // frontDesk is 1 when the call ended in the foreground. front is 1 only when it both
            // started and ended in the foreground.
            map.put("front", String.valueOf(cloudControlHAEventInfo.isCallStartFront() && cloudControlHAEventInfo.isCallEndFront() ? 1 : 0));
            map.put("errMsg", !TextUtils.isEmpty(cloudControlHAEventInfo.getErrMsg()) ? cloudControlHAEventInfo.getErrMsg() : "");
            // Only code 200 counts as success. Any other code, including other 2xx codes, is
            // reported as fail.
            map.put("status", cloudControlHAEventInfo.getCode() == 200 ? "success" : "fail");
            HAOpsUtil.reportHttpInfo(map);
        });
    }


    public void deleteCache() {
        CloudControlConfigSdk.getInstance().clearCache();
    }

    /**
     * The account must be non-null. isStartRequest is evaluated twice, once for the log and once
     * for the branch. A throttled call stores the params in CloudConfigParam and sends no request.
     */
    public void getAllConfig(HonorAccountInfo honorAccountInfo) {
        ParamBuilder paramBuilder = new ParamBuilder();
        paramBuilder.setUserId(honorAccountInfo.getUserId());
        paramBuilder.setToken(honorAccountInfo.getAccessToken());
        paramBuilder.setKeyId(SysUtil.getAppUuid(mContext));
        LogUtil.logWarn(TAG, "getAllConfig：" + isStartRequest());
        if (isStartRequest()) {
            CloudControlConfigSdk.getInstance().refreshWithParams(paramBuilder);
        } else {
            CloudConfigParam.getInstance().setBuilderParams(paramBuilder);
        }
    }

    private void setPrefManagerConfig() {
        // The time is recorded only for refreshes that complete in the background, so foreground
        // refreshes do not restart the 12-hour throttle.
        if (isBackground) {
            PrefManager.putLongPref(mContext, PrefType.PREF_LAST_REQUEST_ALL_CONFIG_TIME, System.currentTimeMillis());
        }
        String cnApkDownLoadUrl = CloudControlConfigSdk.getInstance().getConfigValue("get_cnapk_H5link", "cn_apk_link");
        // The SDK value is stored as returned, in a secure pref written through the LibContext app
        // context rather than mContext.
        PrefManager.putSecureStringPref(LibContext.getInstance().getAppInfo().getContext(), PrefType.PREF_CN_APK_DOWNLOAD_URL, cnApkDownLoadUrl);
        ConfigSwitch.getInstance().saveConfigSwitch(mContext);
        CloudGetSpeakersUtil.getSpeakers();
        WidgetBadgeDotController.getInstance().refreshBadgeSwitchConfig();
        HnMMKVConfig.MMKVFile widgetProcessFileName = HnMMKVConfig.MMKVFile.OLD_MMKV_FILE;
        // Each config value is read by a pair of strings and written unchanged under a fixed key,
        // one into the old MMKV file and one into the MMKV store backing the pref manager file.
        HnMMKVManager.getInstance().getMMKV(widgetProcessFileName).putString("MMKV_KEY_WIDGET_PROCESS_SWITCH", CloudControlConfigSdk.getInstance().getConfigValue("widget_process_config", "switch_widget_lite_process"));
        HnMMKVConfig.SpFile mmkvFileKey = HnMMKVConfig.SpFile.PREF_MGR_FILE;
        HnMMKVManager.getInstance().getMMKVFromSpFile(mmkvFileKey)
                .putString(PrefType.PREF_NO_LOGIN_SUPPORT_RN_FRAGMENT.getPrefKey(),
                        CloudControlConfigSdk.getInstance().getConfigValue("support_rn_fragment_switch", "mode"));
    }

    public void initCacheManager(Context context) {
        LogUtil.logWarn(TAG, "initCacheManager");
        mContext = context;
        // Stores the context for later pref and uuid reads, then gives the SDK the bundled
        // data_cloud_config.json as local config.
        CloudControlConfigSdk.getInstance().setupLocalConfig(mContext, false, "data_cloud_config.json");

    }


    public void initNetwork(Context context) {
        LogUtil.logWarn(TAG, "initConfigNetworkManager");
        mContext = context;
        // The initial state comes from SysUtil because no front/back event has arrived yet.
        isBackground = SysUtil.isAppBackground();
        BaseParamInfo baseParamInfo = new BaseParamInfo();
        baseParamInfo.setBackground(isBackground);
        baseParamInfo.setOverSeaPackage(PackageUtils.isPackageVariant());
        // getCurrentServerConfig is called twice, once for the discover cloud url (used as the
        // operating url) and once for the dev cloud url (used as the device url).
        String operatingBaseUrl = ConfigManager.getInstance().getCurrentServerConfig().getDiscoverCloudBaseUrl();
        baseParamInfo.setOperatingBaseUrl(operatingBaseUrl);
        baseParamInfo.setDeviceBaseUrl(ConfigManager.getInstance().getCurrentServerConfig().getDevCloudBaseurl());
        baseParamInfo.setBuCode("magic-home");


        // Callbacks and listeners are registered only after initialize. Each further call to
        // initNetwork adds another set of them.
        CloudControlConfigSdk.getInstance().initialize(mContext, baseParamInfo, false);
        setListen();
        registerAppFrontBackChange();
        registerAccount();
        LogUtil.logDebug(TAG, "baseParam：" + GsonUtil.toJson5(baseParamInfo));
    }


}
