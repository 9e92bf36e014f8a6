/*
 * Fetches a remote text file holding a JSON list of key and content entries, caches it in memory
 * and locally with asset fallback off and expiry time 0, and looks up the content for a key.
 * getConfigContentSync fetches the list and hands the result to handleContentListResult. That
 * method checks the fetched list is non-empty, reads the content through getContentByKey from the
 * memory cache, and has notifyResult report success and content. preload starts the same fetch,
 * and one shared instance comes from the holder class.
 */
package com.hihonor.magichome.ConfigInfoManager.subbusiness.configcontent;

import android.text.TextUtils;

import com.hihonor.magichome.ConfigInfoManager.devcontrolbusiness.configcontent.Callback;
import com.hihonor.magichome.ConfigInfoManager.devcontrolbusiness.configcontent.ConfigContentBean;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.base.AbsConfigFileManager;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.base.ConfigCacheParam;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.base.ConfigInfoCallback;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.base.ConfigParamExt;
import com.hihonor.magichome.utils.DataUtil;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

import java.util.List;

@Deprecated
public class OldConfigContentManager extends AbsConfigFileManager {

    public OldConfigContentManager() {
        super(new ConfigCacheParam.Builder()
                .setCategory(getCacheName())
                .setMemoryEnabled(true)
                .setLocalEnabled(true)
                .setAssetEnabled(false)
                .setExpireTime(0L)
                .build());
    }

    /**
     * 获取缓存的名称 (内存缓存、本地缓存、asset目录，统一的id)
     *
     * @return 缓存的名称
     */
    public static String getCacheName() {
        return "configContent";
    }

    /**
     * 获取本地缓存文件相对路径
     *
     * @return 本地缓存文件相对路径
     */
    public static String getCacheFilePath() {
        return getCacheName() + "/config_content.txt";
    }

    /**
     * 获取文件云端路径
     * @return 文件云端路径
     */
    public static String getRemoteFilePath(){
        return "config_content" + "/config_content.txt";
    }

    /**
     * 获取单例
     *
     * @return OldConfigContentManager 实例
     */
    public static OldConfigContentManager getInstance() {
        return OldConfigContentManager.SingleTonHolder.getInstance();
    }

    @Override
    public void preload() {
        super.preload();
        // The list fetch starts with a null callback once the base preload has run.
        fetchConfigContentList(null);
    }

    @Override
    public Object parseContent(String key, String str) {
        // The anonymous TypeToken subclass keeps the full generic type List<ConfigContentBean> at
        // runtime, so parsing yields a typed list.
        return GsonUtil.fromJsonType(str, new GsonUtil.MyTypeToken<List<ConfigContentBean>>() {
        }.getType());
    }

    public final void fetchConfigContentList(ConfigInfoCallback<List<ConfigContentBean>> callback) {
        String filePath = getRemoteFilePath(); // 云侧文件路径
        String cacheFilePath = getCacheFilePath(); // 端侧缓存文件路径
        String cacheKey = getCacheName(); // 缓存key值
        ConfigParamExt configParamExt = new ConfigParamExt(); // 配置参数扩展
        configParamExt.setDownloadSource(StringUtil.joinWithArrow(OldConfigContentManager.class.getSimpleName(), "get"));
        // Cache key and category are both configContent, which is the key getContentByKey later
        // reads from the memory cache.
        fetchConfig(filePath, cacheFilePath, null, cacheKey, "configContent", configParamExt, callback);
    }

    /**
     * 同步获取配置内容
     *
     * @param key      key
     * @param callback 回调
     */
    public synchronized void getConfigContentSync(String key, Callback callback) {
        LogUtil.logInfoFormatted(logTag, "do getConfigContentSync");
        // The fetched list is passed along, but the key itself is resolved inside
        // handleContentListResult.
        fetchConfigContentList((resultCode, data) -> handleContentListResult(callback, key, resultCode, data));
    }

    /**
     * 根据key获取内容
     *
     * @param key key
     * @return 内容
     */
    public String getContentByKey(String key) {
        // Only the memory cache under configContent is read, with an unchecked cast to the list
        // type. Nothing is fetched here, so an empty memory cache gives null.
        List<ConfigContentBean> configContentList = (List<ConfigContentBean>) getMemoryCache(getCacheName());
        if (configContentList == null) {
            return null;
        }

        if (DataUtil.isEmptyList(configContentList)) {
            return null;
        }

        // Returns the content of the first entry whose key matches and skips null entries.
        // TextUtils.equals treats two nulls as equal, so a null key matches an entry whose key is
        // null. Example: entries (a, x) and (a, y) looked up with key a give x.
        for (ConfigContentBean itemData : configContentList) {
            if (itemData == null) {
                continue;
            }
            if (TextUtils.equals(key, itemData.getKey())) {
                return itemData.getContent();
            }
        }
        return null;
    }

    public final void handleContentListResult(Callback callback, String key, int resultCode, List<ConfigContentBean> data) {
        // A null or empty fetched list ends with false and null content.
        if (DataUtil.isEmptyList(data)) {
            LogUtil.logInfoFormatted(logTag, "getConfigContentSync, configContentList is null");
            notifyResult(callback, false, null);
            return;
        }

        // The lookup reads the memory cache, not data, so a hit depends on the memory cache
        // holding the list under configContent. A matching entry whose content is null also
        // reports false.
        String content = getContentByKey(key);
        if (content == null) {
            LogUtil.logInfoFormatted(logTag, "getConfigContentSync, configContentList is null");
            notifyResult(callback, false, null);
            return;
        }

        LogUtil.logInfoFormatted(logTag, "getConfigContentSync, read success");
        notifyResult(callback, true, content);
    }

    public final void notifyResult(Callback callback, boolean success, String data) {
        // A null callback is logged and the result is dropped.
        if (callback == null) {
            LogUtil.logInfoFormatted(logTag, "notifyResult, callback is null");
            return;
        }
        callback.onResult(success, data);
    }

    /**
     * The JVM initialises this holder class once, on first use, which gives one shared manager.
     */
    public static final class SingleTonHolder {
        public static final OldConfigContentManager INSTANCE = new OldConfigContentManager();

        public static OldConfigContentManager getInstance() {
            return SingleTonHolder.INSTANCE;
        }
    }
}
