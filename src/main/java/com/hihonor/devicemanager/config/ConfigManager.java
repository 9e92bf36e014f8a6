/*
 * A lazily created, process-wide singleton that keeps the environment value, country code and
 * context. URL and host-name lookups go to one UrlConfig. init stores these settings and passes
 * them to UrlConfig, and the getters then return whatever UrlConfig resolved. Calling a URL getter
 * before init reads UrlConfig in its uninitialised state.
 */
package com.hihonor.devicemanager.config;

import android.content.Context;

import com.hihonor.devicemanager.config.url.UrlConfig;

import java.util.List;
import java.util.stream.Collectors;

/**
 * ConfigManager
 *
 */
public class ConfigManager {
    public static final String TAG = "CfgMgr";
    /**
     * Created by getInstance and only read or written while holding lock.
     */
    public static ConfigManager instance;
    public static final Object lock = new Object();
    public final UrlConfig urlConfig = new UrlConfig();

    public Context context;
    public int envValue;
    public String countryCode;

    /**
     * 获取ConfigManager实例
     *
     * @return ConfigManager实例
     */
    public static ConfigManager getInstance() {
        // Every call locks, so concurrent first calls still create exactly one instance.
        synchronized (lock) {
            if (instance == null) {
                instance = new ConfigManager();
            }
            return instance;
        }
    }

    /**
     * init
     *
     * @param context context
     * @param envValue envValue
     * @param countryCode countryCode
     */
    public void init(Context context, int envValue, String countryCode) {
        // init can be called again. Each call overwrites these fields and re-initialises
        // urlConfig.
        this.context = context;
        this.envValue = envValue;
        this.countryCode = countryCode;

        urlConfig.init(context, envValue, countryCode);
    }

    /**
     * 获取https url
     *
     * @return httpsUrl
     */
    public String getHttpsUrl() {
        return urlConfig.getHttpsUrl();
    }

    /**
     * 获取hota url
     *
     * @return hotaUrl
     */
    public String getHotaUrl() {
        return urlConfig.getHotaUrl();
    }

    /**
     * 获取dfx url
     *
     * @return DfxUrl
     */
    public String getDfxUrl() {
        return urlConfig.getDfxUrl();
    }

    /**
     * 获取mqtt url
     *
     * @return mqttUrl
     */
    public String getMqttUrl() {
        return urlConfig.getMqttUrl();
    }

    /**
     * 获取环境值
     *
     * @return envValue
     */
    public int getEnvValue() {
        return envValue;
    }

    /**
     * 获取国家码
     *
     * @return countryCode
     */
    public String getCountryCode() {
        return countryCode;
    }

    /**
     * 获取域名列表
     *
     * @return HostNameList
     */
    public List<String> getHostNameList() {
        List<String> hostNameList = urlConfig.getHostNameList();
        return hostNameList.stream().map(hostName -> hostName.replace("https://", ""))
            .collect(Collectors.toList());
    }

    /**
     * 验证域名是否在列表中
     *
     * @param hostNameToVerify hostNameToVerify
     * @return boolean
     */
    public boolean verifyHostNameValid(String hostNameToVerify) {
        // Checks against UrlConfig's own list, not the stripped list that getHostNameList returns.
        return urlConfig.verifyHostNameValid(hostNameToVerify);
    }
}
