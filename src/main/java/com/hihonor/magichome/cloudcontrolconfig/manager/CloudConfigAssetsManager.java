/*
 * Loads the bundled default config from an assets JSON file, normalizes each item against its
 * group, keeps the items in an in-memory list and seeds CloudConfigManager's cache with them, each
 * item's configValue set to its defaultValue. getCodeList later filters that list by source and
 * target. loadAssets must run before getCodeList, since it fills the list and also sets the
 * strictMode flag that makes validation failures throw.
 */
package com.hihonor.magichome.cloudcontrolconfig.manager;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.magichome.cloudcontrolconfig.util.GsonUtil;
import com.hihonor.magichome.cloudcontrolconfig.util.JsonUtil;
import com.hihonor.magichome.cloudcontrolconfig.util.ListUtil;
import com.hihonor.magichome.cloudcontrolconfig.util.LogUtil;
import com.hihonor.magichome.cloudcontrolconfig.util.MyCustomException;
import com.hihonor.magichome.cloudcontrolconfig.util.SysUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

public class CloudConfigAssetsManager {
    private static final String TAG = "CloudConfigAssetsManager";
    /**
     * Lazily created with double-checked locking; volatile makes the fully constructed instance
     * visible to other threads.
     */
    public static volatile CloudConfigAssetsManager instance;
    public final List<CacheValueBean> assets = new ArrayList<>();
    public boolean strictMode;

    public static CloudConfigAssetsManager getInstance() {
        if (instance == null) {
            synchronized (CloudConfigAssetsManager.class) {
                if (instance == null) {
                    instance = new CloudConfigAssetsManager();
                }
            }
        }
        return instance;
    }

    public final boolean isValidTarget(String target) {
        return "inChina".equals(target) || "oversea".equals(target) || "all".equals(target);
    }

    public final void failIfStrict(String message) {
        if (!strictMode) {
            return;
        }
        // Throws only in strict mode. The checked MyCustomException is caught and rethrown as an
        // unchecked RuntimeException, whose message is TAG plus the original text, so callers need
        // no throws clause.
        try {
            throw new MyCustomException(message);
        } catch (MyCustomException e) {
            throw new RuntimeException(TAG + " MyCustomException：" + e.getMessage());
        }
    }

    public List<CacheValueBean> getAssets() {
        return assets;
    }

    public List<String> getCodeList(int currType, String target) {
        List<String> codeList = new ArrayList<>();
        if (ListUtil.isNotEmpty(assets)) {
            for (CacheValueBean valueBean : assets) {
                // Keeps an item when its source equals currType and its target equals the
                // requested one or is "all"; e.g. target "oversea" keeps items tagged "oversea" or
                // "all" but not "inChina".
                if (valueBean.getSource() == currType &&
                    (Objects.equals(target, valueBean.getTarget()) || Objects.equals(valueBean.getTarget(), "all"))) {
                    codeList.add(valueBean.getCode());
                }
            }
        }
        LogUtil.debug(TAG, "getCodeList.size = " + codeList.size());
        // An empty result, as when loadAssets has not yet filled the list, throws in strict mode;
        // otherwise the empty list is returned.
        if (ListUtil.isEmpty(codeList)) {
            failIfStrict("please pre load assets config");
        }
        // Several itemKeys can share one code, so duplicates are dropped; distinct keeps the
        // first-seen order.
        codeList = codeList.stream().distinct().collect(Collectors.toList());
        return codeList;
    }

    public void loadAssets(Context context, boolean strictMode, String assetsFileName) {
        this.strictMode = strictMode;
        LogUtil.debug(TAG, "loadAssetsConfig  start");
        String assetsData = SysUtil.readAssetFile(context, assetsFileName);
        // Empty or null content returns early, leaving the list and CloudConfigManager's cache
        // untouched.
        if (TextUtils.isEmpty(assetsData)) {
            LogUtil.debug(TAG, "loadAssetsConfig  fail");
            return;
        }
        List<CloudConfigAssetsData> finalList = JsonUtil.parseArray(assetsData, CloudConfigAssetsData.class);
        if (finalList == null) {
            LogUtil.verbose(TAG, "parse fail");
        } else {
            LogUtil.verbose(TAG, finalList.size() + "   " + GsonUtil.toJson4(finalList));
        }
        if (ListUtil.isNotEmpty(finalList)) {
            for (CloudConfigAssetsData configAssetsData : finalList) {
                List<CacheValueBean> finalCacheValueBeanList = configAssetsData.getContent();
                for (CacheValueBean cacheValueBean : finalCacheValueBeanList) {
                    // Each item is stored as a fresh bean with group defaults applied, not as the
                    // parsed JSON object.
                    CacheValueBean valueBean = normalizeBean(configAssetsData, cacheValueBean);
                    assets.add(valueBean);
                }
            }
        }
        LogUtil.debug(TAG, "loadAssetsConfig  end assets.size：" + assets.size());
        // Items with the same code and itemKey collapse into one entry, with the later item in the
        // file replacing the earlier one.
        Map<CacheKeyBean, CacheValueBean> map = new HashMap<>(); //下文保证使用默认配置
        for (int i = 0; i < assets.size(); i++) {
            CacheValueBean valueBean = assets.get(i);
            valueBean.setConfigValue(valueBean.getDefaultValue()); //如果取不到持久化，也这样使用
            CacheKeyBean keyBean = new CacheKeyBean(valueBean.getCode(), valueBean.getItemKey());
            map.put(keyBean, valueBean);
        }
        LogUtil.verbose(TAG, "loadAssetsConfig ：" + GsonUtil.toJson4(map));
        CloudConfigManager.getInstance().updateCache(map, false, false);
    }

    public final CacheValueBean normalizeBean(CloudConfigAssetsData configAssetsData, CacheValueBean cacheValueBean) {
        CacheValueBean valueBean = new CacheValueBean();
        valueBean.setCode(cacheValueBean.getCode());
        valueBean.setItemKey(cacheValueBean.getItemKey());
        valueBean.setDefaultValue(cacheValueBean.getDefaultValue());
        valueBean.setConfigValue(cacheValueBean.getDefaultValue()); //如果取不到持久化，也这样使用
        // Item-level target and expireTime win when non-empty; otherwise the group's values are
        // inherited, while source always comes from the group.
        if (!TextUtils.isEmpty(cacheValueBean.getTarget())) {
            valueBean.setTarget(cacheValueBean.getTarget());
        } else {
            valueBean.setTarget(configAssetsData.getTarget());
        }
        if (!TextUtils.isEmpty(cacheValueBean.getExpireTime())) {
            valueBean.setExpireTime(cacheValueBean.getExpireTime());
        } else {
            valueBean.setExpireTime(configAssetsData.getExpireTime());
        }
        valueBean.setSource(configAssetsData.getSource());
        // 校验资源文件
        if (strictMode) {
            // All five checks must pass: non-empty code, itemKey and expireTime, a non-zero
            // source, and a target of inChina, oversea or all. Outside strict mode nothing is
            // checked and incomplete beans are kept.
            if (TextUtils.isEmpty(valueBean.getCode()) ||
                TextUtils.isEmpty(valueBean.getItemKey()) ||
                TextUtils.isEmpty(valueBean.getExpireTime()) ||
                valueBean.getSource() == 0 ||
                !isValidTarget(valueBean.getTarget())) {
                String msg = "assets config miss params：" + GsonUtil.toJson4(valueBean);
                failIfStrict(msg);
            }
        }
        return valueBean;
    }
}
