/*
 * Resolves the IoT cloud addresses used by the router plugin through a lazily built singleton
 * whose constructor calls DomainUtil.putDomainCache() once, when the instance is first created.
 * getCloudHostServer and getHostIndex both parse the same JSON config string from ProxyCommonUtil,
 * reading its "cloudUrl" and "index" fields. isCommercialSelected turns that index into a
 * commercial-or-test choice, which getHilinkHostPluginUrl uses to pick a plugin market domain.
 * getCloudUrlRootPath works apart from that config: it takes a host from GrsUtilsManager, or from
 * a string resource when that is empty, and appends the guide subpath.
 */
package com.hihonor.comp.common.lib.constants;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.base.App;
import com.hihonor.comp.common.lib.proxy.ProxyCommonUtil;
import com.hihonor.comp.common.lib.utils.DomainUtil;
import com.hihonor.comp.common.lib.utils.GrsUtilsManager;
import com.hihonor.routerplugin.R;

/**
 * iot 云端的域名
 */
public class IotHostManager {
    /**
     * 默认值
     */
    private static final int DEFAULT_VALUE = 0;

    /**
     * 灰度云端的索引值
     */
    private static final int GRAY_CLOUD_INDEX = 1;

    /**
     * web 服务器域名后面的 IOT 服务端的子路径
     */
    private static final String IOT_HOST_ADDR_SUBPATH = "router/device/guide/";

    private static final Object LOCK = new Object();

    /**
     * Volatile so that the unlocked null check in getInstance sees a fully constructed instance
     * once another thread has published it.
     */
    private static volatile IotHostManager sInstance;

    private IotHostManager() {
        DomainUtil.putDomainCache();
    }

    /**
     * 获取单例的实例
     *
     * @return 返回单例实例
     */
    public static IotHostManager getInstance() {
        if (sInstance == null) {
            synchronized (LOCK) {
                // Checked again under the lock because another thread may have created the
                // instance between the first check and acquiring the lock.
                if (sInstance == null) {
                    sInstance = new IotHostManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 获取当前选择的 Iot 云服务器地址
     *
     * @return 返回当前选择的 Iot 服务器地址
     */
    public String getCloudHostServer() {
        String cloudUrlCfg = ProxyCommonUtil.getCloudUrlConfig();
        // An empty or missing config gives an empty string rather than null.
        String cloudServerUrl = "";
        if (!TextUtils.isEmpty(cloudUrlCfg)) {
            cloudServerUrl = ProxyCommonUtil.getStringFromJson(cloudUrlCfg, "cloudUrl");
        }
        return cloudServerUrl;
    }

    /**
     * 获取云请求地址根路径
     *
     * @return iot 服务器请求路径
     */
    public String getCloudUrl() {
        return getCloudHostServer();
    }

    /**
     * 获取 IOT 云服务器地址的跟路径, 地址示例：${host}/router/device/guide/
     *
     * @return 返回 IOT 云服务地址
     */
    public String getCloudUrlRootPath() {
        String rootPath = GrsUtilsManager.getMagicIotCloudFromCloudServer();
        String rootHost = rootPath;
        // An empty result from the cloud server falls back to the bundled default domain resource.
        if (TextUtils.isEmpty(rootPath)) {
            rootHost =
                    App.getAppContext()
                            .getString(R.string.aar_url_iot_domain_default);
        }
        // The subpath is appended directly with no separator added, so a host "h" yields
        // "h/router/device/guide/".
        return rootHost + IOT_HOST_ADDR_SUBPATH;
    }

    /**
     * 获取插件市场的域名地址
     */
    public String getHilinkHostPluginUrl() {
        String url;

        if (isCommercialSelected()) {
            url = DomainUtil.getDomain("domain_home_plugin_store") + "/hwmarket";
        } else {
            url =
                    DomainUtil.getDomain("domain_home_plugin_test_cloud") + ":39443/hwmarket3";
        }
        return url;
    }

    /**
     * 获取当前IOT云平台加载的HOST配置数组对应的索引值
     */
    public int getHostIndex() {
        // With no config the index stays 0, which isCommercialSelected counts as the commercial
        // cloud.
        int hostIndex = DEFAULT_VALUE;
        String cloudUrlCfg = ProxyCommonUtil.getCloudUrlConfig();
        if (!TextUtils.isEmpty(cloudUrlCfg)) {
            hostIndex = ProxyCommonUtil.getIntFromJson(cloudUrlCfg, "index");
        }
        return hostIndex;
    }

    /**
     * 是否正式云
     *
     * @return true 正式云, false 非正式云
     */
    public boolean isCommercialSelected() {
        int index = getHostIndex();
        // Index 0 (also the value when config is missing) and index 1 (gray) both count as
        // commercial; for example, index 2 selects the test plugin market in
        // getHilinkHostPluginUrl.
        return index == DEFAULT_VALUE || index == GRAY_CLOUD_INDEX;
    }
}
