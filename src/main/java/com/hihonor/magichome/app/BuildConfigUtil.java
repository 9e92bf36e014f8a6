package com.hihonor.magichome.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.hihonor.magichome.mmkv.HnMMKVConfig;
import com.hihonor.magichome.mmkv.HnMMKVManager;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.utils.ApkUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.agreement.DeviceUtilNew;

/**
 * Process-wide holder of build settings. Fields stay null, 0 or false until init() is called, and
 * the context-based checks fall back to versionType while context is null.
 */
public class BuildConfigUtil {
    private static final String TAG = BuildConfigUtil.class.getSimpleName();

    @SuppressLint({"StaticFieldLeak"})
    public static volatile BuildConfigUtil sInstance;

    public int channelType;
    public int versionType;
    public int versionCode;
    public String appId;
    public Context context;
    public boolean isSandbox;
    public boolean isPublicTestFlag;
    public boolean isPrivacyMode;
    public String homeId;

    public @interface VERSION_TYPE {

    }

    public @interface CHANNEL_TYPE {

    }

    /**
     * Double-checked locking. The volatile field makes sure other threads see a fully built
     * instance.
     */
    public static BuildConfigUtil getInstance() {
        if (sInstance == null) {
            synchronized (BuildConfigUtil.class) {
                if (sInstance == null) {
                    sInstance = new BuildConfigUtil();
                }
            }
        }

        return sInstance;
    }

    public int getVersionType() {
        return resolveVersionType(false);
    }

    public int getChannelType() {
        // Raw channel 4 is reported as 2. isTestChannel() still checks the raw value.
        return channelType == 4 ? 2 : channelType;
    }

    /**
     * versionType 1 always gives 1. Otherwise a stored plugin environment of 2..4 overrides
     * versionType, and any other stored value is ignored. Example: stored 3 with versionType 2
     * gives 3; stored 0 gives 2.
     */
    public int resolvePluginType() {
        if (BuildConfigUtil.getInstance().isDebugVersion()) {
            return 1;
        } else {
            int pluginType = versionType;
            if (context != null) {
                int configType = PrefManager.getInt(context, PrefType.PREF_APP_PLUGIN_MARKET_ENV);
                LogUtil.logInfo(TAG, "configPluginType :" + configType + " ," + versionType);
                pluginType = configType > 1 && configType <= 4
                        ? configType : pluginType;
            }
            return pluginType;
        }
    }

    /**
     * 是否商用版本
     *
     * @return true or false
     */
    public boolean isCommercialVersion() {
        return versionType == 1 || versionType == 2;
    }

    public boolean isTestChannel() {
        return channelType == 4;
    }

    public boolean isInternalVersion() {
        return versionType == 3;
    }

    /**
     * True only when the stored REST API type is 4. It returns false with no context or with a
     * stored value outside 1..4.
     */
    public boolean isDevAccount() {// dev环境

        if (context == null) {
            return false;
        }

        int type = getRestApiType();
        LogUtil.logInfo(TAG, "isDevAccount :" + type + " ," + versionType);
        if (type < 1 || type > 4) {
            return false;

        }
        return type == 4;
    }

    /**
     * versionType 1 counts as prod whatever is stored. Otherwise only a stored type of 1 does.
     */
    public boolean isProdAccount() {
        if (versionType == 1) {
            return true;
        } else {
            if (context == null) {
                return false;
            }

            int type = getRestApiType();
            LogUtil.logInfo(TAG, "isPrdAccout :" + type + " ," + versionType);
            if (type < 1 || type > 4) {
                return false;

            }
            return type == 1;
        }
    }

    /**
     * A stored type of 1..4 wins, and 1 or 2 means prod. Without a context or a valid stored type,
     * versionType 1 or 2 decides.
     */
    public boolean isUseProdAccount() {
        boolean isUseProdAccount = false;
        if (context == null) {
            LogUtil.logInfo(TAG, "getVersionType USE_PROD_ACCOUNT:" + versionType);
            isUseProdAccount = versionType == 1 || versionType == 2;
        } else {
            int type = getRestApiType();
            LogUtil.logInfo(TAG, "getUseProdAccount :" + type + " ," + versionType);
            if (type >= 1 && type <= 4) {
                isUseProdAccount = type == 1 || type == 2;
            } else {
                LogUtil.logInfo(TAG, "getVersionType USE_PROD_ACCOUNT:" + versionType);
                isUseProdAccount = versionType == 1 || versionType == 2;
            }
        }
        return isUseProdAccount;
    }

    /**
     * 灰度测试版
     */
    public boolean isMarketBeta() {
        // Goes through getChannelType(), so raw channel 4 also counts as channel 2 here.
        boolean isMarketBeta = getChannelType() == 2 && isBeta();
        LogUtil.logInfoFormatted(TAG, true, "isMarketBeta = {}", String.valueOf(isMarketBeta));
        return isMarketBeta;
    }

    public boolean isMarketInternal() {
        return getInstance().getChannelType() == 3;
    }

    public boolean isDebugVersion() {
        return versionType == 1;
    }

    /**
     * A stored type of 1..4 decides, and only 2 is beta. Otherwise versionType 2 means beta.
     */
    public boolean isBeta() {
        if (context == null) {
            LogUtil.logInfo(TAG, "getVersionType IS_BETA:" + versionType);
            return versionType == 2;
        } else {
            int type = getRestApiType();
            LogUtil.logInfo(TAG, "isBeta :" + type + " ," + versionType);
            if (type >= 1 && type <= 4) {
                return type == 2;
            } else {
                LogUtil.logInfo(TAG, "getVersionType IS_BETA:" + versionType);
                return versionType == 2;
            }
        }
    }


    /**
     * Passing true returns the raw versionType. versionType 1 is never overridden. Otherwise a
     * stored type of 1..4 replaces it. Example: versionType 3 with stored 2 gives 2; stored 7
     * gives 3.
     */
    public int resolveVersionType(boolean isResolvePlugin) {
        if (isResolvePlugin) {
            return versionType;
        }
        int type = versionType;
        if (type == 1) {
            return versionType;
        }
        if (context != null) {
            int configType = getRestApiType();
            if (configType >= 1 && configType <= 4) {
                type = configType;
            }
        } else {
            LogUtil.logInfo(TAG, "context is null");
        }
        return type;
    }

    public void init(Context context, int channelType, int versionType, int versionCode,
                     String appId, boolean isSandbox, boolean isPublicTestFlag, boolean isPrivacyMode, String homeId) {
        LogUtil.logInfo(TAG, "init ChannelType :" + channelType);
        this.context = context;
        this.channelType = channelType;
        this.versionType = versionType;
        this.appId = appId;
        this.versionCode = versionCode;
        this.isSandbox = isSandbox;
        this.isPublicTestFlag = isPublicTestFlag;
        this.isPrivacyMode = isPrivacyMode;
        this.homeId = homeId;
    }

    public final int getRestApiType() {
        return loadRestApiType(context);
    }

    /**
     * MMKV is read first. A value equal to the default is treated as unset, so the pref value is
     * read and copied into MMKV. A real value equal to the default therefore causes a pref read on
     * every call.
     */
    public int loadRestApiType(Context context) {
        PrefType rootPref = PrefType.PREF_APP_REST_API_URL;
        int restApiSpType = HnMMKVManager.getInstance().getMMKV(HnMMKVConfig.MMKVFile.OLD_MMKV_FILE)
                .getInt(rootPref.getPrefKey(), rootPref.getDefaultIntValue());
        if (restApiSpType == rootPref.getDefaultIntValue()) {
            int restApiXmlType = PrefManager.getInt(context, rootPref);
            HnMMKVManager.getInstance().getMMKV(HnMMKVConfig.MMKVFile.OLD_MMKV_FILE)
                    .putInt(rootPref.getPrefKey(), restApiXmlType);
            return restApiXmlType;
        }
        return restApiSpType;
    }

    /**
     * Writes both stores so that later MMKV reads and pref fallbacks agree.
     */
    public void setRestApiType(int type) {
        PrefManager.putInt(context, PrefType.PREF_APP_REST_API_URL, type);
        HnMMKVManager.getInstance().getMMKV(HnMMKVConfig.MMKVFile.OLD_MMKV_FILE)
                .putInt(PrefType.PREF_APP_REST_API_URL.getPrefKey(), type);
    }

    public boolean isPublicTestFlag() {
        return isPublicTestFlag;
    }

    public String getAppId() {
        return appId;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public boolean isSandbox() {
        return isSandbox;
    }

    public boolean isPrivacyMode() {
        return isPrivacyMode;
    }

    public String getHomeId() {
        return homeId;
    }

    /**
     * The home pages group devices by category (the category list and device pages are part of
     * this build).
     */
    public boolean isDeviceCategoryEnabled() {
        return true;
    }

    /**
     * The home list and details are kept in the local cache and read from it when offline.
     */
    public boolean isHomeCacheEnabled() {
        return true;
    }


    /**
     * 获取公测标识
     *
     * 算法逻辑：
     * 1.公测标识默认为false
     * 2.升级到新的公测标识版本，则保留读取当前公测标识，新的公测标识通过逻辑3判断
     * 3.读取到新的公测标识就修改当前的公测标识
     *
     * 例：
     * 不满足逻辑2，满足逻辑3，可以通过新的公测标识
     * 满足逻辑2，不满足逻辑3，可以保留读取当前公测标识
     */
    public boolean refreshPublicTestFlag() {
        // Runs the update only when versionCode is higher than the stored one. The |= means the
        // flag can be turned on but never cleared. Example: stored true and a non-test build still
        // gives true.
        int lastVersionCode = PrefManager.getInt(context, PrefType.PREF_PREV_VERSION_CODE);
        boolean isPublicTest = PrefManager.getBoolean(context, PrefType.PREF_IS_PUBLIC_TEST);

        if (versionCode > lastVersionCode) {
            String prePublicTestMark = PrefManager.getString(context,
                    PrefType.PREF_PRE_MARK_PUBLIC_TEST_VERSION);
            String currentVersion = ApkUtil.getVersionName(context);

            boolean isCurrentBuildIsPublicTest = currentVersion.startsWith(prePublicTestMark);

            boolean isPublicTestModeNewValue = isPublicTestFlag || isCurrentBuildIsPublicTest;

            isPublicTest |= isPublicTestModeNewValue;
            PrefManager.putBoolean(context, PrefType.PREF_IS_PUBLIC_TEST, isPublicTest);
            // Storing the current code makes later calls in the same version skip this block.
            PrefManager.putInt(context, PrefType.PREF_PREV_VERSION_CODE, versionCode);
        }

        return isPublicTest;
    }

    /**
     * 证书是否被签名
     * 根据证书来判断是否签约
     * 
     * @param context 上下文
     * @return boolean 是否有签约
     */
    public boolean isUserPrivacyAccepted(Context context) {
        if (DeviceUtilNew.isDemoDevice()) {
            return true;
        }
        boolean isSigned = HnMMKVManager.getInstance().getMMKV(HnMMKVConfig.MMKVFile.OLD_MMKV_FILE)
                .getBoolean(PrefType.PREF_USER_PRIVACY_ACCEPTED.getPrefKey(),
                        PrefType.PREF_USER_PRIVACY_ACCEPTED.getDefaultBooleanValue());
        if (isSigned == PrefType.PREF_USER_PRIVACY_ACCEPTED.getDefaultBooleanValue()) {
            isSigned = PrefManager.getBooleanByKey(context, PrefType.PREF_USER_PRIVACY_ACCEPTED.getPrefKey(),
                    PrefType.PREF_USER_PRIVACY_ACCEPTED.getDefaultBooleanValue());
            setUserPrivacyAccepted(isSigned);
        }
        return isSigned;
    }

    /**
     * 证书是否被签名
     * 直接根据证书来判断签约结果，不判断协议版本与渠道
     *
     * @param context 上下文
     * @return boolean 是否有签约
     */
    public boolean isUserPrivacySigned(Context context) {
        if (DeviceUtilNew.isDemoDevice()) {
            return true;
        }
        String userPrivacySign = PrefManager.getString(context, PrefType.PREF_USER_PRIVACY_ACCEPTED_SIGN);
        if (TextUtils.isEmpty(userPrivacySign)) {
            LogUtil.logInfo(TAG, "user not sign license.");
            return false;
        }
        return true;
    }

    public void setUserPrivacyAccepted(boolean userPrivacyAccepted) {
        HnMMKVManager.getInstance().getMMKV(HnMMKVConfig.MMKVFile.OLD_MMKV_FILE)
                .putBoolean(PrefType.PREF_USER_PRIVACY_ACCEPTED.getPrefKey(), userPrivacyAccepted);
        HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.PREF_MGR_FILE)
                .putBoolean(PrefType.PREF_USER_PRIVACY_ACCEPTED.getPrefKey(),
                        userPrivacyAccepted);
    }

    /**
     * Returns true only when the MARKET_CHANNEL meta-data equals 10006. Missing meta-data or a
     * lookup failure is caught and gives false.
     */
    public boolean isPreinstall() {
        if (context != null) {
            PackageManager packageManager = context.getPackageManager();
            try {
                ApplicationInfo info = packageManager.getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA);
                int channelId = info.metaData.getInt("MARKET_CHANNEL");
                Log.i(TAG, "isPreinstall, market_channel = " + channelId);
                if (channelId == 10006) { //  10006 是预安装
                    return true;
                }
            } catch (Exception e) {
                Log.e(TAG, "isPreinstall, get meta data error, " + e.getLocalizedMessage());
            }
        }
        Log.i(TAG, "isPreinstall, mContext = null");
        return false;
    }
}
