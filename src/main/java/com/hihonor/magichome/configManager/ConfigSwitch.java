/*
 * Holds on/off switches fetched from cloud control config as strings and persists them as JSON.
 * saveConfigSwitch asks CloudControlConfigSdk for five item keys under the group
 * get_config_switch. It copies each returned value into a fresh instance through the matching
 * setter, serializes that instance with GsonUtil, and stores the text in secure preferences under
 * PREF_CONFIG_SWITCH. The is...Open checks read the fields of whichever instance they are called
 * on. getInstance returns one shared instance whose fields stay null until its setters are called.
 */
package com.hihonor.magichome.configManager;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.hihonor.magichome.cloudcontrolconfig.manager.CacheKeyBean;
import com.hihonor.magichome.cloudcontrolconfig.manager.CacheValueBean;
import com.hihonor.magichome.cloudcontrolconfig.manager.CloudControlConfigSdk;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * config 开关型配置
 *
 */
@Keep
public class ConfigSwitch {
    /**
     * Group key shared by every CacheKeyBean built in saveConfigSwitch; each item key below is
     * paired with it.
     */
    public static final String GET_CONFIG_SWITCH = "get_config_switch";
    /**
     * Switch values as held in the fields: "1" means on.
     */
    public static final String SWITCH_OPEN = "1";
    public static final String SWITCH_CLOSE = "0";
    /**
     * Item keys serve both as cloud config lookup keys and as JSON names through SerializedName,
     * so the stored JSON uses the same names as the cloud items.
     */
    private static final String DISCOVER_CACHE_SWITCH = "discover_cache_switch";
    private static final String NETWORK_KIT_LITE_SWITCH = "network_kit_lite_switch";
    private static final String HA_OPTIMIZE_SWITCH = "ha_optimize_switch";
    private static final String SCENE_QUESTIONNAIRE = "scene_questionnaire";
    private static final String DEV_QUESTIONNAIRE = "dev_questionnaire";
    /**
     * Has a JSON name, getter and setter, but its key is not among those fetched in
     * saveConfigSwitch, so a saved snapshot leaves it unset.
     */
    @SerializedName("devices_optimize_switch")
    private String devicesOptimizeSwitch;
    // 卡片解析开关
    @SerializedName(DISCOVER_CACHE_SWITCH)
    private String discoverCacheSwitch;
    //  家庭服务开关
    @SerializedName(HA_OPTIMIZE_SWITCH)
    private String haOptimizeSwitch;
    // Kit开关
    @SerializedName(NETWORK_KIT_LITE_SWITCH)
    private String networkKitLiteSwitch;

    // 分场景问卷开关
    @SerializedName(SCENE_QUESTIONNAIRE)
    private String sceneQuestionnaire;

    // 专卖店、现货产品问卷
    @SerializedName(DEV_QUESTIONNAIRE)
    private String devQuestionnaire;

    /**
     * Private, so instances come from the holder or from saveConfigSwitch; Gson can still build
     * one reflectively when parsing.
     */
    private ConfigSwitch() {}

    /**
     * Returns the holder's single instance; the JVM creates it on first access of SingleTonHolder,
     * which makes creation lazy and thread-safe.
     */
    public static final ConfigSwitch getInstance() {
        return ConfigSwitch.SingleTonHolder.getInstance();
    }

    public String getDevQuestionnaire() {
        return devQuestionnaire;
    }

    public String getDevicesOptimizeSwitch() {
        return devicesOptimizeSwitch;
    }

    public String getDiscoverCacheSwitch() {
        return discoverCacheSwitch;
    }

    public String getHaOptimizeSwitch() {
        return haOptimizeSwitch;
    }

    public String getNetworkKitLiteSwitch() {
        return networkKitLiteSwitch;
    }

    public String getSceneQuestionnaire() {
        return sceneQuestionnaire;
    }

    /**
     * Null or empty counts as open, so a switch missing from config defaults to on; "1" is open
     * and any other text, e.g. "0" or "true", is closed.
     */
    public boolean isDevicesOptimizeSwitchOpen() {
        return TextUtils.isEmpty(devicesOptimizeSwitch) || TextUtils.equals(devicesOptimizeSwitch, SWITCH_OPEN);
    }

    public boolean isDiscoverCacheSwitchOpen() {
        return TextUtils.isEmpty(discoverCacheSwitch) || TextUtils.equals(discoverCacheSwitch, SWITCH_OPEN);
    }

    /**
     * Same rule as the other checks, but logs the raw value at warn level on every call.
     */
    public boolean isHaOptimizeSwitchOpen() {
        LogUtil.logWarn("ConfigSwitch", "ha_optimize_switch：" + haOptimizeSwitch);
        return TextUtils.isEmpty(haOptimizeSwitch) || TextUtils.equals(haOptimizeSwitch, SWITCH_OPEN);
    }

    /**
     * A null map from the SDK ends the method with nothing written. Keys absent from the map are
     * skipped and leave their field null. A key mapped to null ends the method before saving, so
     * values already copied are not stored either. The result goes to preferences only; the shared
     * instance from getInstance is not changed.
     */
    public void saveConfigSwitch(Context context) {
        List<CacheKeyBean> cacheKeyBeanList = new ArrayList<>();
        cacheKeyBeanList.add(new CacheKeyBean(GET_CONFIG_SWITCH, NETWORK_KIT_LITE_SWITCH));
        cacheKeyBeanList.add(new CacheKeyBean(GET_CONFIG_SWITCH, DISCOVER_CACHE_SWITCH));
        cacheKeyBeanList.add(new CacheKeyBean(GET_CONFIG_SWITCH, HA_OPTIMIZE_SWITCH));
        cacheKeyBeanList.add(new CacheKeyBean(GET_CONFIG_SWITCH, SCENE_QUESTIONNAIRE));
        cacheKeyBeanList.add(new CacheKeyBean(GET_CONFIG_SWITCH, DEV_QUESTIONNAIRE));
        Map<CacheKeyBean, CacheValueBean> map = CloudControlConfigSdk.getInstance().getCacheValues(cacheKeyBeanList);
        if (map == null) {
            return;
        }
        // A new object rather than this, so the stored JSON holds only this fetch's values.
        ConfigSwitch mConfigSwitch = new ConfigSwitch();
        for (CacheKeyBean cacheKeyBean : cacheKeyBeanList) {
            if (map.containsKey(cacheKeyBean)) {
                CacheValueBean cacheValueBean = map.get(cacheKeyBean);
                if (cacheValueBean == null) {
                    return;
                }
                String itemKey = cacheKeyBean.getItemKey();
                String configValue = cacheValueBean.getConfigValue();
                // Dispatch on item key; an item key matching none of the five leaves every field
                // unchanged.
                if (NETWORK_KIT_LITE_SWITCH.equals(itemKey)) {
                    mConfigSwitch.setNetworkKitLiteSwitch(configValue);
                } else if (DISCOVER_CACHE_SWITCH.equals(itemKey)) {
                    mConfigSwitch.setDiscoverCacheSwitch(configValue);
                } else if (HA_OPTIMIZE_SWITCH.equals(itemKey)) {
                    mConfigSwitch.setHaOptimizeSwitch(configValue);
                } else if (SCENE_QUESTIONNAIRE.equals(itemKey)) {
                    mConfigSwitch.setSceneQuestionnaire(configValue);
                } else if (DEV_QUESTIONNAIRE.equals(itemKey)) {
                    mConfigSwitch.setDevQuestionnaire(configValue);
                }
            }
        }

        // Example: if only network_kit_lite_switch came back, as "0", that field carries "0" and
        // the other fields stay null.
        String mConfigSwitchString = GsonUtil.toJson(mConfigSwitch);
        LogUtil.logDebug("ConfigSwitch", "queryConfigSwitch mConfigSwitch: " + mConfigSwitchString);
        PrefManager.putSecureStringPref(context, PrefType.PREF_CONFIG_SWITCH, mConfigSwitchString);
    }

    public void setDevQuestionnaire(String devQuestionnaire) {
        this.devQuestionnaire = devQuestionnaire;
    }

    public void setDevicesOptimizeSwitch(String devicesOptimizeSwitch) {
        this.devicesOptimizeSwitch = devicesOptimizeSwitch;
    }

    public void setDiscoverCacheSwitch(String discoverCacheSwitch) {
        this.discoverCacheSwitch = discoverCacheSwitch;
    }

    public void setHaOptimizeSwitch(String haOptimizeSwitch) {
        this.haOptimizeSwitch = haOptimizeSwitch;
    }

    /**
     * Returns this for chaining, unlike the other setters, which return void.
     */
    public ConfigSwitch setNetworkKitLiteSwitch(String networkKitLiteSwitch) {
        this.networkKitLiteSwitch = networkKitLiteSwitch;
        return this;
    }

    public void setSceneQuestionnaire(String sceneQuestionnaire) {
        this.sceneQuestionnaire = sceneQuestionnaire;
    }

    /**
     * Holder class; INSTANCE is built when this class is first initialized, not when ConfigSwitch
     * loads.
     */
    public static final class SingleTonHolder {
        public static final ConfigSwitch INSTANCE = new ConfigSwitch();

        public static ConfigSwitch getInstance() {
            return INSTANCE;
        }
    }
}
