/*
 * Holds a comma-separated list of product ids plus an optional version range, and answers whether
 * a given id, or an id and version, matches. Both query methods first call checkAndInitCache,
 * which splits the id string into prdIdsCache only while the cache is empty, so the split happens
 * at most once per successful fill. Version bounds are kept as strings and parsed on each version
 * query.
 */
package com.hihonor.magichome.ConfigInfoManager.devcontrolbusiness.configcontent.bean;

import androidx.annotation.Keep;

import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.NumberUtils;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Keep
public class HideCategoryConfig {

    /**
     * 这是一个逗号隔开的PrdIds字符串
     */
    private String prdIds;

    private String lowVersion;

    private String maxVersion;

    /**
     * 将 prdIds 缓存到此列表中用于快速匹配
     */
    private final List<String> prdIdsCache = new ArrayList<>();

    /**
     * 缓存为空时按逗号拆分 prdIds 并填充缓存
     */
    private synchronized void checkAndInitCache() {
        // Splitting keeps surrounding spaces, so "a, b" caches "a" and " b", and a query for "b"
        // does not match.
        if (prdIdsCache.isEmpty() && StringUtil.isNotEmpty(prdIds)) {
            try {
                // Arrays.asList gives a fixed-size view of the split array; addAll copies its
                // items into the mutable cache.
                List<String> prdList = Arrays.asList(prdIds.split(","));

                prdIdsCache.addAll(prdList);
            } catch (Exception e) {
                LogUtil.logWarn("HideCategoryConfig",
                    "checkAndInitCache has Exception:" + e.getMessage());
            }
        }
    }

    public String getLowVersion() {
        return lowVersion;
    }

    public String getMaxVersion() {
        return maxVersion;
    }

    public String getPrdIds() {
        return prdIds;
    }

    /**
     * 判断是否有匹配的prdId和版本号
     *
     * @param prdId   设备型号id
     * @param version 版本号
     * @return true表示有匹配项, false表示没有匹配项
     */
    public final boolean hasMatchingConfig(String prdId, long version) {
        checkAndInitCache();
        // Match is exact string equality; a null prdId gives false because split never produces
        // null entries.
        boolean hasContains = prdIdsCache.contains(prdId);

        LogUtil.logInfo("HideCategoryConfig",
            "hasMatchingConfig prdId:" + SecurityUtil.maskContact(prdId) + ",version:" + version
                + ",hasContains:" + hasContains);
        if (hasContains) {
            // A version of 0 means the caller has no version to check, so an id match alone is
            // enough.
            if (version == 0) {
                return true;
            }

            // An absent or unparsable bound falls back to the 0 passed here, and 0 means that side
            // is unbounded.
            long lowVer = NumberUtils.parseLong(lowVersion, 0L);
            long maxVer = NumberUtils.parseLong(maxVersion, 0L);

            LogUtil.logInfo("HideCategoryConfig",
                "hasMatchingConfig prdId:" + prdId + ",version:" + version + ",lowVer:" + lowVer
                    + ",maxVer:" + maxVer);

            // Bounds are inclusive; for example lowVer 0 and maxVer 500 give true for version 500
            // and false for 600.
            if (lowVer == 0 && maxVer == 0) {
                return true;
            } else if (lowVer == 0) {
                return version <= maxVer;
            } else if (maxVer == 0) {
                return version >= lowVer;
            } else {
                return version >= lowVer && version <= maxVer;
            }
        }
        return false;
    }

    /**
     * 判断是否有匹配的prdId
     *
     * @param prdId 设备型号id
     * @return true表示有匹配项, false表示没有匹配项
     */
    public final boolean hasMatchingPrdId(String prdId) {
        checkAndInitCache();
        boolean hasContains = prdIdsCache.contains(prdId);

        LogUtil.logInfo("HideCategoryConfig", "hasMatchingPrdId hasContains:" + hasContains);
        return hasContains;
    }

    public void setLowVersion(String lowVersion) {
        this.lowVersion = lowVersion;
    }

    public void setMaxVersion(String maxVersion) {
        this.maxVersion = maxVersion;
    }

    public void setPrdIds(String prdIds) {
        this.prdIds = prdIds;
    }

    @Override
    public String toString() {
        return "HideCategoryConfig{" + "prdIds='" + prdIds + '\'' + ", lowVersion='" + lowVersion
            + '\'' + ", maxVersion='" + maxVersion + '\'' + '}';
    }
}
