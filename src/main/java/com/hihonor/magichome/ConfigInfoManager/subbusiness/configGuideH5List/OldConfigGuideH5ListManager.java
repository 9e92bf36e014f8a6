/*
 * Answers whether a product id appears in the online or offline whitelist of a remote JSON list.
 * The list is fetched through the base config-file manager with memory and local caching and no
 * asset fallback. checkProductSupported moves main-thread calls onto the thread pool,
 * fetchConfigGuideList fetches the list, handleListResult checks the product id against both
 * lists, and notifyResult delivers the boolean. One shared instance comes from the holder class,
 * and preload starts a fetch ahead of any check.
 */
package com.hihonor.magichome.ConfigInfoManager.subbusiness.configGuideH5List;

import com.hihonor.magichome.ConfigInfoManager.devcontrolbusiness.configGuideH5List.ConfigGuideH5ListInfo;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.base.AbsConfigFileManager;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.base.ConfigCacheParam;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.base.ConfigInfoCallback;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.base.ConfigParamExt;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

import java.util.function.Consumer;

@Deprecated
public class OldConfigGuideH5ListManager extends AbsConfigFileManager {

    public OldConfigGuideH5ListManager() {
        // The cache category is the same string as the cache key used in fetchConfigGuideList.
        super(new ConfigCacheParam.Builder().setCategory(getCacheName()).setMemoryEnabled(true)
            .setLocalEnabled(true).setAssetEnabled(false).setExpireTime(1209600000L).build());
    }

    /**
     * 获取缓存名称
     *
     * @return 缓存名称
     */
    public static String getCacheName() {
        return "configGuideH5List";
    }

    /**
     * 缓存文件路径
     *
     * @return 缓存文件路径
     */
    public static String getCacheFilePath() {
        return getCacheName() + "/config_guide_h5_list.json";
    }

    /**
     * 获取文件云端路径
     *
     * @return 文件云端路径
     */
    public static String getRemoteFilePath() {
        return "configguide" + "/config_guide_h5_list.json";
    }

    /**
     * 获取单例
     *
     * @return OldConfigGuideH5ListManager 实例
     */
    public static OldConfigGuideH5ListManager getInstance() {
        return SingleTonHolder.getInstance();
    }

    @Override
    public void preload() {
        // The base preload runs before the list fetch starts, and that fetch is given a null
        // callback.
        super.preload();
        fetchConfigGuideList(null);
    }

    @Override
    public Object parseContent(String key, String str) {
        // Turns the JSON text into a ConfigGuideH5ListInfo that holds the online and offline
        // product lists.
        return GsonUtil.fromJson5(str, ConfigGuideH5ListInfo.class);
    }

    /**
     * 检测产品配网指引在线白名单、离线白名单
     *
     * @param productId product_id
     * @param callback  回调 true 配网指引在白名单否则不在白名单
     */
    public void checkProductSupported(String productId, Consumer<Boolean> callback) {
        // A null callback ends the check at once, before any thread hop or fetch, because the
        // answer could not be delivered.
        if (callback == null) {
            LogUtil.logInfoFormatted(logTag, "callback is null");
            return;
        }

        // On the main thread the check is posted to the thread pool, where
        // runCheckProductSupported calls this method again and, now off the main thread, takes the
        // fetch branch.
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(() -> runCheckProductSupported(productId, callback));
        } else {
            fetchConfigGuideList((resultCode, data) -> handleListResult(callback, productId, resultCode, data));
        }
    }

    public final void fetchConfigGuideList(ConfigInfoCallback<ConfigGuideH5ListInfo> callback) {
        String filePath = getRemoteFilePath();
        String cacheFilePath = getCacheFilePath();
        String cacheKey = getCacheName();
        ConfigParamExt configParamExt = new ConfigParamExt();
        configParamExt.setDownloadSource(StringUtil.joinWithArrow(OldConfigGuideH5ListManager.class.getSimpleName(),"get"));
        // The remote file configguide/config_guide_h5_list.json is cached locally at
        // configGuideH5List/config_guide_h5_list.json under the key configGuideH5List.
        fetchConfig(filePath, cacheFilePath, null, cacheKey, "configGuideH5List", configParamExt, callback);
    }

    public final void runCheckProductSupported(String productId, Consumer callback) {
        checkProductSupported(productId, callback);
    }

    public final void handleListResult(Consumer callback, String productId, int resultCode, ConfigGuideH5ListInfo data) {
        // A null list answers false, so the callback is still called.
        if (data == null) {
            notifyResult(callback, false);
            return;
        }
        // The online list is checked first, then the offline one, and membership in either is
        // enough. Example: a product id found only in the offline list fails this test and returns
        // true at the next one.
        if (ListUtil.isNotEmpty(data.getOnlinePrdList()) && data.getOnlinePrdList().contains(productId)) {
            notifyResult(callback, true);
            return;
        }

        if (ListUtil.isNotEmpty(data.getOfflinePrdList()) && data.getOfflinePrdList().contains(productId)) {
            notifyResult(callback, true);
            return;
        }

        notifyResult(callback, false);
    }

    public final void notifyResult(Consumer<Boolean> callback, boolean param) {
        // A null callback is logged and the result is dropped.
        if (callback == null) {
            LogUtil.logInfoFormatted(logTag, "notifyResult, callback is null");
            return;
        }
        callback.accept(param);
    }

    /**
     * The holder's static field is created when the JVM first initialises the holder class, which
     * it does once, so getInstance always returns the same manager.
     */
    public static final class SingleTonHolder {
        public static final OldConfigGuideH5ListManager INSTANCE = new OldConfigGuideH5ListManager();

        public static OldConfigGuideH5ListManager getInstance() {
            return SingleTonHolder.INSTANCE;
        }
    }
}
