/*
 * Keeps one process-wide map from domain label to domain, used by getDomain. It is filled either
 * by setDomainMap or once from a shared-preference JSON cache by putDomainCache.
 * isNeedRequestDomain loads that cache first and reports a fetch as needed only in the Chinese
 * area, with no map yet and a cloud root path configured. sIsHasDomainMap records that a non-empty
 * map has been set.
 */
package com.hihonor.comp.common.lib.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.TypeReference;
import com.hihonor.comp.common.lib.base.App;
import com.hihonor.comp.common.lib.constants.IotHostManager;
import com.hihonor.comp.common.lib.json.FastJsonUtils;
import com.hihonor.comp.common.lib.log.LogUtil;

import java.util.HashMap;

public class DomainUtil {
    /**
     * 域名获取失败之后备份域名使用的 url SP key
     */
    public static final String DOMAIN_LIST_KEY = "DomainList";

    /**
     * dev 云的全部请求使用开发云
     */
    private static final int DEVELOPMENT_CLOUD_INDEX = 3;

    /**
     * 灰度云 如果获取域名失败所有域名均用正式域名
     */
    private static final int GRAY_CLOUD_INDEX = 1;

    private static final int DEFAULT_VALUE = 0;

    private static final int INIT_SIZE = 30;

    private static final String TAG = DomainUtil.class.getSimpleName();

    private static HashMap<String, String> sDomainMap = new HashMap<>(INIT_SIZE);

    private static boolean sIsHasDomainMap;

    private static boolean sIsLoadCache;

    private DomainUtil() {
    }

    /**
     * 通过 label 获取域名
     *
     * @param label 域名标签
     * @return 对应的域名
     */
    public static String getDomain(String label) {
        LogUtil.info(TAG, "getDomain label:", label);
        if (TextUtils.isEmpty(label) || sDomainMap == null) {
            return "";
        }
        LogUtil.info(TAG, "getDomain label:", sDomainMap.size());
        // A label that is not in the map returns null, not an empty string.
        return sDomainMap.get(label);
    }

    /**
     * 域名是否需要请求 http dns
     * <p>
     * 只有国内需要请求
     */
    public static boolean isNeedRequestDomain() {
        if (!App.isChineseArea()) {
            return false;
        }
        if (sIsHasDomainMap) {
            return false;
        }
        // Loading the cache here means a non-empty cached map makes a network request unnecessary.
        putDomainCache();
        if (null != sDomainMap && !sDomainMap.isEmpty()) {
            return false;
        }
        // With no map, a request is needed only if a cloud root path is configured.
        return !TextUtils.isEmpty(IotHostManager.getInstance().getCloudUrlRootPath());
    }

    /**
     * 如果是灰度或者开发者服务全部用正式域名
     *
     * @return 当前环境既不是默认、灰度也不是开发云时为 true
     */
    public static boolean isTrustAllCloud() {
        // Indexes 0, 1 and 3 return false; every other index returns true.
        int hostIndex = IotHostManager.getInstance().getHostIndex();
        return hostIndex != DEFAULT_VALUE
                && hostIndex != GRAY_CLOUD_INDEX
                && hostIndex != DEVELOPMENT_CLOUD_INDEX;
    }

    /**
     *  增加获取接口失败的容灾处理，域名获取成功后，把域名映射列表关联到常量 {@link #DOMAIN_LIST_KEY} 的
     *  SP 下，当成功获取接口请求失败时，启用
     *  在应用重启时，获取一次容灾的 SP 域名映射列表
     */
    public static void putDomainCache() {
        // Runs at most once per process, even when the stored string is empty or fails to parse.
        if (sIsLoadCache) {
            return;
        }
        sIsLoadCache = true;
        String table = HonorRouterSharePreferenceUtil.getString(DOMAIN_LIST_KEY, "");
        if (!TextUtils.isEmpty(table)) {
            LogUtil.info(TAG, "putDomainCache success");
            // A parse that returns null replaces the map with null, after which getDomain returns
            // "" for every label.
            sDomainMap = FastJsonUtils.parseObject(
                table,
                new TypeReference<HashMap<String, String>>() {
                }
            );
            if (sDomainMap != null && !sDomainMap.isEmpty()) {
                sIsHasDomainMap = true;
            }
        }
    }

    /**
     * 添加域名暂存
     *
     * @param oriDomainMap 域名映射列表
     */
    public static void setDomainMap(HashMap<String, String> oriDomainMap) {
        if (oriDomainMap == null) {
            return;
        }
        // Keeps the caller's map itself. An empty map replaces the current one but does not set
        // sIsHasDomainMap.
        sDomainMap = oriDomainMap;
        if (!sDomainMap.isEmpty()) {
            sIsHasDomainMap = true;
        }
    }
}
