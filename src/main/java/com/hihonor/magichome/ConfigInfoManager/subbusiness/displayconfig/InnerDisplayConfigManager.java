/*
 * Resolves display configuration values for each product: for a prdId it fetches a remote
 * display_config.json through the base config-file manager, caches the parsed DisplayConfigInfo in
 * memory and locally, and reads fields by DisplayConfigKey. The async getters share
 * fetchDisplayConfig, whose callbacks run parseValueFromInfo. There, ext entries take precedence
 * over base entries once the product's plugin is downloaded. The local getters read only the
 * memory cache. Batch sync removes duplicate ids, fetches each on the thread pool, and waits on a
 * CountDownLatch for up to 10 seconds. It then notifies PRODUCT_INFO observers if any result had
 * code 2, and finally reports to its callback.
 */
package com.hihonor.magichome.ConfigInfoManager.subbusiness.displayconfig;

import android.text.TextUtils;

import com.hihonor.magichome.ConfigInfoManager.subbusiness.base.AbsConfigFileManager;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.base.ConfigCacheParam;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.base.ConfigInfoCallback;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.base.ConfigParamExt;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.displayconfig.bean.DisplayConfigInfo;
import com.hihonor.magichome.devicemanager.data.DisplayTypeInfo;
import com.hihonor.magichome.devicemanager.FlowableFactory;
import com.hihonor.magichome.devicemanager.data.AppProxyUtil;
import com.hihonor.magichome.pluginmanager.PluginApiManager;
import com.hihonor.magichome.profile.QuickMenuInfo;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/**
 * 显示配置查询接口
 */
public class InnerDisplayConfigManager extends AbsConfigFileManager implements IDisplayConfigApi {

    /**
     * Memory and local caching are on and asset fallback is off; the category displayConfig is
     * also the top folder used by getLocalFilePath.
     */
    public InnerDisplayConfigManager() {
        super(new ConfigCacheParam.Builder().setCategory("displayConfig").setMemoryEnabled(true).setLocalEnabled(true)
            .setAssetEnabled(false).setExpireTime(1209600000L)
            .build());
    }

    /**
     * 获取内存缓存key值
     *
     * @param prdId prdId
     * @return key值
     */
    public static String getCacheKey(String prdId) {
        // The key is the product id itself, or an empty string for null; example: abc gives abc.
        String cacheKey = "{prdId}";
        return cacheKey.replace("{prdId}", prdId == null ? "" : prdId);
    }

    /**
     * 获取本地文件地址
     *
     * @param prdId prdId
     * @return 本地文件地址
     */
    public static String getLocalFilePath(String prdId) {
        // Example: prdId abc gives displayConfig/abc/display_config.json, and null gives
        // displayConfig//display_config.json.
        String cacheFilePath = "displayConfig/{prdId}/display_config.json";
        return cacheFilePath.replace("{prdId}", prdId == null ? "" : prdId);
    }

    /**
     * 获取文件云端路径
     *
     * @param prdId prdId
     * @return 获取文件云端路径
     */
    public static String getRemoteFilePath(String prdId) {
        // Example: prdId abc gives abc/display_config.json.
        String remoteFilePath = "{prdId}/display_config.json";
        return remoteFilePath.replace("{prdId}", prdId == null ? "" : prdId);
    }

    /**
     * 获取单例
     *
     * @return InnerDisplayConfigManager 实例
     */
    public static InnerDisplayConfigManager getInstance() {
        return InnerDisplayConfigManager.SingleTonHolder.getInstance();
    }

    /**
     * 判断两个typeId是否对应
     *
     * @param typeId   typeId
     * @param typeInfo typeInfo
     * @return 结果
     */
    public static boolean isExtTypeMatch(DisplayConfigKey typeId, DisplayTypeInfo typeInfo) {
        // A null entry never matches, and typeId must be non-null because its getType is read. The
        // match compares the key's field string with the entry id.
        if (typeInfo == null) {
            return false;
        }
        return StringUtil.isSameString(typeId.getType(), typeInfo.getId());
    }

    /**
     * 判断两个typeId是否对应
     *
     * @param typeId   typeId
     * @param typeInfo typeInfo
     * @return 结果
     */
    public static boolean isTypeMatch(DisplayConfigKey typeId, DisplayTypeInfo typeInfo) {
        // Uses the same comparison as isExtTypeMatch, but for the base displayConfig list rather
        // than the ext list.
        if (typeInfo == null) {
            return false;
        }
        return StringUtil.isSameString(typeId.getType(), typeInfo.getId());
    }

    @Override
    public Object parseContent(String key, String str) {
        // Parsing goes through the proxy from AppProxyUtil, and each cache entry holds the parsed
        // config of one product.
        return AppProxyUtil.getProxy().fromJson(str, DisplayConfigInfo.class);
    }

    @Override
    public void getValueAsync(String prdId, DisplayConfigKey key, String path, ConfigInfoCallback<String> callback) {
        // needDefault is true here, so a missing value arrives as an empty string, never null.
        getValueAsyncWithDefault(prdId, key, path, true, callback);
    }

    @Override
    public void getValuesAsync(String prdId, DisplayConfigKey[] keys, String path, ConfigInfoCallback<String[]> callback) {
        List<String> keyTypeList = new ArrayList<>();
        // keys must be non-null, and the field strings are collected only for the log line.
        for (DisplayConfigKey key : keys) {
            keyTypeList.add(key.getType());
        }
        LogUtil.logInfoFormatted(logTag, true, "getValueAsync, prdId is {}, keys is {}, path is {}", prdId,
            GsonUtil.toJson5(keyTypeList), path);
        // The download source is path joined with getValueAsync, and onValuesLoaded then reads
        // every key from the fetched config.
        fetchDisplayConfig(prdId, StringUtil.joinWithArrow(path, "getValueAsync"),
            (resultCode, data) -> onValuesLoaded(keys, prdId, callback, resultCode, data));
    }

    /**
     * 同步数据
     *
     * @param prdIdList 需要更新的prdIdList
     * @param path      请求path
     * @param callback  回调
     */
    @Override
    public void batchSyncDisplayConfig(List<String> prdIdList, String path, ConfigInfoCallback<Boolean> callback) {
        // An empty list answers false with result code -1 at once, without touching the thread
        // pool.
        if (ListUtil.isEmpty(prdIdList)) {
            if (callback != null) {
                callback.onSuccess(-1, false);
            }
            return;
        }
        // Duplicates are dropped and first-seen order is kept, so each product is fetched once and
        // the latch in runBatchSync counts distinct ids. Example: [a, b, a] becomes [a, b].
        List<String> distinctList = prdIdList.stream().distinct().collect(Collectors.toList());
        // runBatchSync blocks for up to 10 seconds, so it runs on the thread pool rather than on
        // the caller's thread.
        ThreadPoolManager.getInstance().execute(() -> runBatchSync(distinctList, path, callback));
    }

    public final void fetchDisplayConfig(String prdId, String path, ConfigInfoCallback<DisplayConfigInfo> callback) {
        String remoteFilePath = getRemoteFilePath(prdId);
        String cacheFilePath = getLocalFilePath(prdId);
        String cacheKey = getCacheKey(prdId);
        ConfigParamExt configParamExt = new ConfigParamExt();
        // A non-empty path becomes the download source; otherwise the class simple name joined
        // with get is used.
        if (!TextUtils.isEmpty(path)) {
            configParamExt.setDownloadSource(path);
        } else {
            configParamExt.setDownloadSource(StringUtil.joinWithArrow(
                InnerDisplayConfigManager.class.getSimpleName(), "get"));
        }
        fetchConfig(remoteFilePath, cacheFilePath, null, cacheKey, "displayConfig", configParamExt, callback);
    }

    @Override
    public String[] getValuesFromLocal(String prdId, DisplayConfigKey[] keys) {
        LogUtil.logInfoFormatted(logTag, true, "getValueFromLocal, prdId is {}, key is {}", prdId, GsonUtil.toJson5(keys));
        // Only the memory cache is read, and no fetch is started.
        DisplayConfigInfo displayConfigSync = getDisplayConfigLocal(prdId);
        String[] valueArr = new String[keys.length];
        // Gives one value per key, in the same order. Keys with no match stay null here, unlike
        // getValueFromLocal, which turns null into an empty string.
        for (int i = 0; i < keys.length; i++) {
            valueArr[i] = parseValueFromInfo(prdId, keys[i], displayConfigSync);
        }
        LogUtil.logInfoFormatted(logTag, true, "getValueFromLocal, valueArr is {}", GsonUtil.toJson5(valueArr));
        return valueArr;
    }

    public final DisplayConfigInfo getDisplayConfigLocal(String prdId) {
        // Reads the memory cache with the raw prdId, which equals getCacheKey(prdId) for any
        // non-null id; returns null when nothing is cached.
        DisplayConfigInfo displayConfigInfo = (DisplayConfigInfo) getMemoryCache(prdId);
        if (displayConfigInfo == null) {
            return null;
        }
        return displayConfigInfo;
    }

    @Override
    public void getValueAsyncWithDefault(String prdId, DisplayConfigKey key, String path, boolean needDefault, ConfigInfoCallback<String> callback) {
        LogUtil.logInfoFormatted(logTag, true, "getValueAsync, prdId is {}, key is {}, path is {}, needDefault is {}",
            prdId, key.getType(), path, String.valueOf(needDefault));
        fetchDisplayConfig(prdId, StringUtil.joinWithArrow(path, "getValueAsync"),
            (resultCode, data) -> onValueLoaded(prdId, key, needDefault, callback, resultCode, data));
    }

    @Override
    public void getQuickMenuAsync(String prdId, String path, ConfigInfoCallback<List<QuickMenuInfo>> callback) {
        LogUtil.logInfoFormatted(logTag, true, "getQuickMenuAsync, prdId is {}", prdId);
        fetchDisplayConfig(prdId, StringUtil.joinWithArrow(path, "getQuickMenu"),
            (resultCode, data) -> onQuickMenuLoaded(prdId, callback, resultCode, data));
    }

    public final void onBatchSyncResult(String prdId, boolean[] isNeedUpdate, CountDownLatch countDownLatch, int resultCode, DisplayConfigInfo data) {
        // 结果码2表示数据读取自网络
        if (resultCode == 2) {
            LogUtil.logInfoFormatted(logTag, true, "batchSyncDisplayConfigInfo, the data of {} read from network", prdId);
            // isNeedUpdate is a one-element array, so this callback can set the flag shared by all
            // tasks of one batch; it is only ever set to true.
            isNeedUpdate[0] = true;
        }
        // The latch counts down for every result code, so it reaches zero once every product has
        // reported. Writes made before countDown are visible in runBatchSync after await returns
        // true.
        countDownLatch.countDown();
    }

    @Override
    public String getValueFromLocal(String prdId, DisplayConfigKey key) {
        LogUtil.logInfoFormatted(logTag, true, "getValueFromLocal, prdId is {}, key is {}", prdId, key.getType());
        String value = parseValueFromInfo(prdId, key, getDisplayConfigLocal(prdId));
        LogUtil.logInfoFormatted(logTag, true, "getValueFromLocal, value is {}", value);
        // A missing value becomes an empty string, so callers never get null from this method.
        return value == null ? "" : value;
    }

    public final void syncOneDisplayConfig(String prdId, String path, boolean[] isNeedUpdate, CountDownLatch countDownLatch) {
        fetchDisplayConfig(prdId, path, (resultCode, data) -> onBatchSyncResult(prdId, isNeedUpdate, countDownLatch, resultCode, data));
    }

    public final void submitSyncTask(String path, boolean[] isNeedUpdate, CountDownLatch countDownLatch, String prdId) {
        // Each product is fetched from its own thread pool task, so the fetches can run side by
        // side, each reporting to onBatchSyncResult.
        ThreadPoolManager.getInstance().execute(() -> syncOneDisplayConfig(prdId, path, isNeedUpdate, countDownLatch));
    }

    public final void runBatchSync(List<String> prdIdList, String path, ConfigInfoCallback<Boolean> callback) {
        LogUtil.logInfoFormatted(logTag, true, "batchSyncDisplayConfigInfo, prodIdList size is {}", String.valueOf(prdIdList.size()));
        // The latch count equals the number of distinct products; example: three ids give a latch
        // of 3, and each onBatchSyncResult lowers it by one.
        CountDownLatch countDownLatch = new CountDownLatch(prdIdList.size());
        boolean[] isNeedUpdate = {false};
        prdIdList.forEach(prdId -> submitSyncTask(path, isNeedUpdate, countDownLatch, prdId));

        try {
            // Waits at most 10 seconds. On timeout, await returns false and the method carries on
            // with whatever results have arrived.
            boolean await = countDownLatch.await(10, TimeUnit.SECONDS);
            LogUtil.logInfoFormatted(logTag, true, "batchSyncDisplayConfigInfo, await is {}", String.valueOf(await));
        } catch (InterruptedException e) {
            LogUtil.logError(logTag, "batchSyncDisplayConfigInfo, countDownLatch.await exception");
        }

        // Observers get PRODUCT_INFO only if at least one product reported result code 2. Example:
        // of three ids, two with other codes and one with code 2 still trigger the notice.
        if (isNeedUpdate[0]) {
            FlowableFactory.notifyObservers(new String[]{"PRODUCT_INFO"});
        }

        // The callback receives true with code -1 in every case, even after a timeout.
        if (callback != null) {
            callback.onSuccess(-1, true);
        }
    }

    public final void onQuickMenuLoaded(String prdId, ConfigInfoCallback<List<QuickMenuInfo>> callback, int resultCode, DisplayConfigInfo data) {
        // With data present, the quick menu list is passed on as it is, which may itself be null.
        // Without data, the callback gets null with the same result code.
        if (data != null) {
            List<QuickMenuInfo> quickMenuList = data.getQuickmenu();
            LogUtil.logInfoFormatted(logTag, true, "getQuickMenuAsync prdId is {}, size is {}",
                prdId, String.valueOf(ArrayUtils.sizeOf(quickMenuList)));
            if (callback != null) {
                callback.onSuccess(resultCode, quickMenuList);
            }
            return;
        }

        LogUtil.logInfoFormatted(logTag, "getQuickMenuAsync displayConfigSync is null");
        if (callback != null) {
            callback.onSuccess(resultCode, null);
        }
    }

    public final void onValueLoaded(String prdId, DisplayConfigKey key, boolean needDefault,
        ConfigInfoCallback<String> callback, int resultCode, DisplayConfigInfo data) {
        String value = parseValueFromInfo(prdId, key, data);
        LogUtil.logDebugFormatted(logTag, true, "getValueAsync, value is {}", value);
        // needDefault only turns a null value into an empty string; a value that was found is
        // passed on unchanged.
        if (value == null && needDefault) {
            value = "";
        }

        // With no callback, the parsed value is only logged.
        if (callback == null) {
            return;
        }
        callback.onSuccess(resultCode, value);
    }

    public final void onValuesLoaded(DisplayConfigKey[] keys, String prdId, ConfigInfoCallback<String[]> callback, int resultCode, DisplayConfigInfo data) {
        // Each key maps to a value in order, and a null stays null because no default applies
        // here.
        String[] valueArr = new String[keys.length];
        for (int i = 0; i < keys.length; i++) {
            valueArr[i] = parseValueFromInfo(prdId, keys[i], data);
        }
        LogUtil.logInfoFormatted(logTag, true, "getValueAsync, valueArr is {}", GsonUtil.toJson5(valueArr));

        if (callback == null) {
            return;
        }
        callback.onSuccess(resultCode, valueArr);
    }

    /**
     * 解析键里面的数据
     *
     * @param prdId  prdId
     * @param typeId typeId
     * @param data   显示配置数据
     * @return data
     */
    public final String parseValueFromInfo(String prdId, DisplayConfigKey typeId, DisplayConfigInfo data) {
        // With no config, every key gives null.
        if (data == null) {
            return null;
        }

        List<DisplayTypeInfo> displayConfigExt = data.getDisplayConfigExt();
        // The ext list is consulted first, but only when it is non-empty and the plugin for prdId
        // is downloaded.
        if (ListUtil.isNotEmpty(displayConfigExt) && PluginApiManager.getInstance().isPluginDownloaded(prdId)) {
            LogUtil.logInfoFormatted(logTag, "parseValueFromDisplayConfig from ext");
            if (!ArrayUtils.isEmptyCollection(displayConfigExt)) {
                Optional<DisplayTypeInfo> displayTypeOptional = displayConfigExt.stream()
                    .filter(displayTypeInfo -> isExtTypeMatch(typeId, displayTypeInfo))
                    .findFirst();
                // Only the first ext entry with a matching id is checked; if its value is null,
                // later ext matches are not tried and the base list decides. Example: ext uiType 2
                // and base uiType 1 give 2 when the plugin is downloaded and 1 when it is not.
                if (displayTypeOptional.isPresent() && displayTypeOptional.get().getValue() != null) {
                    return displayTypeOptional.get().getValue();
                }
            }
        }
        List<DisplayTypeInfo> displayConfigList = data.getDisplayConfig();
        if (!ArrayUtils.isEmptyCollection(displayConfigList)) {
            Optional<DisplayTypeInfo> displayTypeOptional = displayConfigList.stream()
                .filter(displayTypeInfo -> isTypeMatch(typeId, displayTypeInfo))
                .findFirst();
            // The first matching base entry's value is returned here even if it is null.
            if (displayTypeOptional.isPresent()) {
                return displayTypeOptional.get().getValue();
            }
        }
        return null;
    }

    /**
     * The JVM initialises this holder class once, on first use, which gives the single shared
     * manager.
     */
    public static final class SingleTonHolder {
        public static final InnerDisplayConfigManager INSTANCE = new InnerDisplayConfigManager();

        public static InnerDisplayConfigManager getInstance() {
            return InnerDisplayConfigManager.SingleTonHolder.INSTANCE;
        }
    }
}
